package jaltetor.resources;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * Manage students: adds a student's row to the grade sheet or removes the selected one
 */
public class ManageStudents extends JDialog {

	private JTable table;
	private JTextField fieldName;
	private JLabel labelMessage;

	public ManageStudents(Frame parent, boolean modal) {
		super(parent, modal);
		// The parent must be a GradeSheet; any other Frame fails this cast.
		table = ((GradeSheet) parent).getGradeTable();
		initComponents();
		pack();
		setLocationRelativeTo(parent);
	}

	/**
	 * Builds the Name field, the Add and Remove buttons and the message line
	 */
	private void initComponents() {
		setTitle("Manage Students");
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		fieldName = new JTextField(16);
		fieldName.setName("fieldName");
		JButton add = new JButton("Add");
		add.setName("buttonAdd");
		add.addActionListener(e -> addStudent());
		JButton remove = new JButton("Remove");
		remove.setName("buttonRemove");
		remove.addActionListener(e -> removeStudent());
		JPanel fields = new JPanel(new FlowLayout());
		fields.add(new JLabel("Name"));
		fields.add(fieldName);
		fields.add(add);
		fields.add(remove);
		add(fields, BorderLayout.CENTER);

		labelMessage = new JLabel(" ");
		labelMessage.setName("labelMessage");
		labelMessage.setBorder(BorderFactory.createEmptyBorder(0, 8, 4, 8));
		add(labelMessage, BorderLayout.SOUTH);
	}

	/**
	 * Inserts the student just above the five statistic rows, with no score yet
	 */
	private void addStudent() {
		DefaultTableModel model = (DefaultTableModel) table.getModel();
		Object[] row = new Object[model.getColumnCount()];
		// An empty name is stored as null, not as "".
		row[0] = fieldName.getText().isEmpty() ? null : fieldName.getText();
		for (int item = 1; item < row.length; item++) {
			row[item] = "-";
		}
		// With 17 rows the student goes in at row 12, and the statistic rows move to 13-17.
		model.insertRow(model.getRowCount() - 5, row);
		fieldName.setText("");
		labelMessage.setText(" ");
	}

	/**
	 * Removes the selected row when it is a student's, not a label or statistic row
	 */
	private void removeStudent() {
		DefaultTableModel model = (DefaultTableModel) table.getModel();
		// The view row is converted, so a sorted view still removes the selected student. With
		// nothing selected the row is -1, which the next check rejects.
		int row = table.getSelectedRow() < 0 ? -1 : table.convertRowIndexToModel(table.getSelectedRow());
		// Rows 0 and 1 are the category and name, and the last five are statistics.
		if (row < 2 || row >= model.getRowCount() - 5) {
			labelMessage.setText("Select a student's row in the grade sheet first.");
			return;
		}
		model.removeRow(row);
		labelMessage.setText(" ");
	}
}
