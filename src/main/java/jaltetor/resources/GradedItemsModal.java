package jaltetor.resources;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Graded items: adds a graded item's column to the grade sheet
 */
public class GradedItemsModal extends JDialog {

	private JTable table;
	private JTextField fieldCategory;
	private JTextField fieldName;
	private JLabel labelMessage;

	public GradedItemsModal(Frame parent, boolean modal) {
		super(parent, modal);
		// The parent must be a GradeSheet; any other Frame fails this cast.
		table = ((GradeSheet) parent).getGradeTable();
		initComponents();
		pack();
		setLocationRelativeTo(parent);
	}

	/**
	 * Builds the Category and Name fields, the message line and the Add and Cancel buttons
	 */
	private void initComponents() {
		setTitle("Graded Items");
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		fieldCategory = new JTextField(16);
		fieldCategory.setName("fieldCategory");
		fieldName = new JTextField(16);
		fieldName.setName("fieldName");
		labelMessage = new JLabel(" ");
		labelMessage.setName("labelMessage");
		labelMessage.setBorder(BorderFactory.createEmptyBorder(0, 8, 4, 8));
		JPanel fields = new JPanel(new GridLayout(0, 2, 6, 6));
		fields.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		fields.add(new JLabel("Category"));
		fields.add(fieldCategory);
		fields.add(new JLabel("Name"));
		fields.add(fieldName);
		add(fields, BorderLayout.NORTH);
		add(labelMessage, BorderLayout.CENTER);

		JButton add = new JButton("Add");
		add.setName("buttonAdd");
		add.addActionListener(e -> addItem());
		JButton cancel = new JButton("Cancel");
		cancel.setName("buttonCancel");
		cancel.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout());
		buttons.add(add);
		buttons.add(cancel);
		add(buttons, BorderLayout.SOUTH);
	}

	/**
	 * Appends the item's column: category and name on top, "-" for each student and empty
	 * statistics
	 */
	private void addItem() {
		// Only the name is required. The category may be empty, and a name of spaces passes.
		if (fieldName.getText().isEmpty()) {
			labelMessage.setText("Enter the item's name.");
			return;
		}
		DefaultTableModel model = (DefaultTableModel) table.getModel();
		// The array is one cell per model row. Row 0 takes the category and row 1 the name, and
		// the last five statistic rows stay null.
		Object[] column = new Object[model.getRowCount()];
		column[0] = fieldCategory.getText();
		column[1] = fieldName.getText();
		// This fills the student rows only. With 17 rows, rows 2 to 11 get "-".
		for (int row = 2; row < column.length - 5; row++) {
			column[row] = "-";
		}
		// Adding the column by hand keeps the other columns' order and hidden widths, which
		// rebuilding every column from the model would reset
		table.setAutoCreateColumnsFromModel(false);
		model.addColumn("", column);
		// The new TableColumn takes the model index of the column just added, so it shows that
		// column wherever the others have been moved.
		table.addColumn(new TableColumn(model.getColumnCount() - 1));
		dispose();
	}
}
