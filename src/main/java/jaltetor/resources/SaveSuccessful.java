/*
 * Shows a one-line confirmation that the grades were saved, with an OK button that closes it.
 */
package jaltetor.resources;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Confirmation that the grades were saved
 */
public class SaveSuccessful extends JDialog {

	public SaveSuccessful(Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
		// Sizing comes first so that centering on the parent uses the dialog's final size.
		pack();
		setLocationRelativeTo(parent);
	}

	/**
	 * Builds the message and the OK button
	 */
	private void initComponents() {
		setTitle("Save");
		// Closing from the title bar disposes the dialog just as OK does.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		JLabel message = new JLabel("The grades were saved successfully.");
		message.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		add(message, BorderLayout.CENTER);

		JButton ok = new JButton("OK");
		ok.setName("buttonOk");
		ok.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout());
		buttons.add(ok);
		add(buttons, BorderLayout.SOUTH);
	}
}
