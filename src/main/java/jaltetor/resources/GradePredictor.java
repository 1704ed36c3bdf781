package jaltetor.resources;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Grade predictor: the final grade from the grade so far and the expected score on the rest
 */
public class GradePredictor extends JFrame {

	private JTextField fieldCurrent;
	private JTextField fieldGraded;
	private JTextField fieldExpected;
	private JLabel labelResult;

	public GradePredictor() {
		initComponents();
		pack();
		setLocationRelativeTo(null);
	}

	/**
	 * Builds the three fields, the Predict button and the result line
	 */
	private void initComponents() {
		setTitle("Grade Predictor");
		// Only the grade sheet ends the program
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// Any number of rows in two columns, so each label sits beside its field.
		JPanel fields = new JPanel(new GridLayout(0, 2, 6, 6));
		fields.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		fieldCurrent = addField(fields, "Current grade (%)", "fieldCurrent");
		fieldGraded = addField(fields, "Course graded so far (%)", "fieldGraded");
		fieldExpected = addField(fields, "Expected score on the rest (%)", "fieldExpected");
		add(fields, BorderLayout.CENTER);

		JButton predict = new JButton("Predict");
		predict.setName("buttonPredict");
		predict.addActionListener(e -> predict());
		// A single space gives the label a line's height, so pack leaves room for the result.
		labelResult = new JLabel(" ");
		labelResult.setName("labelResult");
		JPanel result = new JPanel(new FlowLayout(FlowLayout.LEFT));
		result.add(predict);
		result.add(labelResult);
		add(result, BorderLayout.SOUTH);
	}

	private static JTextField addField(JPanel fields, String label, String name) {
		fields.add(new JLabel(label));
		JTextField field = new JTextField(6);
		field.setName(name);
		fields.add(field);
		return field;
	}

	/**
	 * Weights the current grade by the part graded and the expected score by the rest
	 */
	private void predict() {
		double current, graded, expected;
		try {
			current = Double.parseDouble(fieldCurrent.getText().trim());
			graded = Double.parseDouble(fieldGraded.getText().trim());
			expected = Double.parseDouble(fieldExpected.getText().trim());
		} catch (NumberFormatException e) {
			labelResult.setText("Enter a number in each field.");
			return;
		}
		// The graded share weights the current grade and the rest weights the expected score. For
		// example, 80 with 50 graded and 100 expected gives 80*50/100 + 100*50/100 = 40 + 50 = 90.
		double grade = current * graded / 100 + expected * (100 - graded) / 100;
		// The letter is taken from the unrounded grade, so a grade of 89.96 prints as 90.0% with a
		// B; the bounds are inclusive, so 90 is an A and 59.9 an F.
		String letter = grade >= 90 ? "A" : grade >= 80 ? "B" : grade >= 70 ? "C" : grade >= 60 ? "D" : "F";
		labelResult.setText(String.format("Predicted final grade: %.1f%% (%s)", grade, letter));
	}
}
