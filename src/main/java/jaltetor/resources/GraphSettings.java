package jaltetor.resources;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Graph settings: the width in points of the ranges that Histogram and PieChart count scores in
 */
public class GraphSettings extends JFrame {

	public GraphSettings() {
		initComponents();
		pack();
		setLocationRelativeTo(null);
	}

	/**
	 * Builds the bin width spinner and the OK and Cancel buttons
	 */
	private void initComponents() {
		setTitle("Graph Settings");
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// The spinner starts at the width now in use and is held to 1 to 100 in steps of 1, so its
		// value is an Integer and countScores never divides by zero.
		JSpinner binWidth = new JSpinner(new SpinnerNumberModel(Histogram.binWidth, 1, 100, 1));
		binWidth.setName("spinnerBinWidth");
		JPanel fields = new JPanel(new FlowLayout());
		fields.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		fields.add(new JLabel("Bin width (points)"));
		fields.add(binWidth);
		add(fields, BorderLayout.CENTER);

		JButton ok = new JButton("OK");
		ok.setName("buttonOk");
		ok.addActionListener(e -> {
			try {
				// Takes a typed width even when the field has not lost focus yet
				binWidth.commitEdit();
			} catch (ParseException ex) {
				// Text that is no width from 1 to 100 leaves the last valid one
			}
			// The width is kept in the static field, which a graph reads when it is opened.
			Histogram.binWidth = (Integer) binWidth.getValue();
			dispose();
		});
		JButton cancel = new JButton("Cancel");
		cancel.setName("buttonCancel");
		// Cancel leaves the width as it was.
		cancel.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout());
		buttons.add(ok);
		buttons.add(cancel);
		add(buttons, BorderLayout.SOUTH);
	}
}
