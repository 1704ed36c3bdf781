package jaltetor.resources;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * Item explorer: shows or hides each graded item's column of the grade sheet
 */
public class ItemExplorer extends JDialog {

	public ItemExplorer(Frame parent, boolean modal) {
		super(parent, modal);
		initComponents((GradeSheet) parent);
		pack();
		setLocationRelativeTo(parent);
	}

	/**
	 * Builds a check box for each graded item in the table as it is now, and the Close button
	 */
	private void initComponents(GradeSheet sheet) {
		setTitle("Show/Hide Items");
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		JTable table = sheet.getGradeTable();
		JPanel items = new JPanel(new GridLayout(0, 1));
		items.setBorder(BorderFactory.createEmptyBorder(8, 12, 8, 12));
		// Model column 0 holds the row labels and gets no box.
		for (int item = 1; item < table.getModel().getColumnCount(); item++) {
			// Every model column needs a view column here, since convertColumnIndexToView gives -1
			// for one that has none.
			TableColumn column = table.getColumnModel().getColumn(table.convertColumnIndexToView(item));
			// The box starts ticked unless the column was hidden, which leaves a maximum width of
			// 0.
			JCheckBox box = new JCheckBox(String.valueOf(table.getModel().getValueAt(1, item)), column.getMaxWidth() > 0);
			box.setName("item" + item);
			box.addActionListener(e -> showColumn(column, box.isSelected()));
			items.add(box);
		}
		add(items, BorderLayout.CENTER);

		JButton close = new JButton("Close");
		close.setName("buttonClose");
		close.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout());
		buttons.add(close);
		add(buttons, BorderLayout.SOUTH);
	}

	/**
	 * A hidden column keeps a maximum width of 0, so it can't be dragged wider
	 */
	private static void showColumn(TableColumn column, boolean show) {
		if (show) {
			// TableColumn keeps the width between the minimum and maximum. Showing raises the
			// maximum first so the new minimum is not capped at 0. Hiding lowers the minimum first
			// so the maximum can reach 0.
			column.setMaxWidth(Integer.MAX_VALUE);
			column.setMinWidth(15);
		} else {
			column.setMinWidth(0);
			column.setMaxWidth(0);
		}
		column.setPreferredWidth(show ? 75 : 0);
	}
}
