package jaltetor.resources;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Histogram of the scores of the graded item selected in the grade sheet, or of all items
 */
public class Histogram extends JDialog {

	/** Width of a range in points, set by GraphSettings for every graph opened afterwards */
	static int binWidth = 10;

	/** How many scores fall in each range */
	final int[] counts;

	public Histogram(Frame parent, boolean modal) {
		super(parent, modal);
		JTable table = ((GradeSheet) parent).getGradeTable();
		// Column 0 holds row labels, so selecting it, or nothing, graphs every item
		int column = table.getSelectedColumn();
		// The view index is converted, so a column dragged elsewhere still graphs its own item.
		int item = column < 0 ? 0 : table.convertColumnIndexToModel(column);
		counts = countScores(table.getModel(), item);
		// Row 1 holds the item's name.
		initComponents(item == 0 ? "All items" : String.valueOf(table.getModel().getValueAt(1, item)));
		pack();
		setLocationRelativeTo(parent);
	}

	/**
	 * Counts the students' scores of one item's column (every item's for 0) into ranges of
	 * binWidth points. The top range takes 100 and above, the first anything below 0.
	 */
	static int[] countScores(TableModel model, int item) {
		// This is 100 divided by the width and rounded up. A width of 10 gives 10 ranges, and 30
		// gives 4 (0-29, 30-59, 60-89, 90-100).
		int[] counts = new int[(100 + binWidth - 1) / binWidth];
		int first = item == 0 ? 1 : item;
		// Item 0 spans model columns 1 to the last one, hidden columns included.
		int last = item == 0 ? model.getColumnCount() - 1 : item;
		// This skips the category and name rows at the top and the five statistic rows at the
		// bottom.
		for (int row = 2; row < model.getRowCount() - 5; row++) {
			for (int col = first; col <= last; col++) {
				try {
					// A null cell becomes the text "null" here, which fails to parse and is
					// skipped.
					double score = Double.parseDouble(String.valueOf(model.getValueAt(row, col)).trim());
					// Floor sends negative scores to -1, which is clamped to the first range. With
					// a width of 10, a score of 100 lands in 10 and is clamped to 9.
					counts[Math.max(0, Math.min(counts.length - 1, (int) Math.floor(score / binWidth)))]++;
				} catch (NumberFormatException e) {
					// "-", empty cells and other text are no score
				}
			}
		}
		return counts;
	}

	/**
	 * The label of a range, such as 0-9, or 90-100 for the top one
	 */
	String range(int bin) {
		// With a width of 10, bin 0 is "0-9" and bin 9 is "90-100". With a width of 30, bin 3 is
		// "90-100".
		return bin * binWidth + "-" + (bin == counts.length - 1 ? 100 : (bin + 1) * binWidth - 1);
	}

	/**
	 * Builds the drawing and the Close button
	 */
	private void initComponents(String graphed) {
		setTitle(graphName() + ": " + graphed);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		JPanel graph = new JPanel() {
			@Override
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				// Drawing goes through paintGraph, so a subclass replaces the bars.
				paintGraph(g, getWidth(), getHeight());
			}
		};
		graph.setName("graph");
		graph.setBackground(Color.WHITE);
		graph.setPreferredSize(new Dimension(600, 320));
		add(graph, BorderLayout.CENTER);

		JButton close = new JButton("Close");
		close.setName("buttonClose");
		close.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout());
		buttons.add(close);
		add(buttons, BorderLayout.SOUTH);
	}

	/**
	 * PieChart overrides this for its title.
	 */
	String graphName() {
		return "Histogram";
	}

	/**
	 * One bar a range, its height in proportion to its count, with the count above it and the
	 * range below
	 */
	void paintGraph(Graphics g, int width, int height) {
		// Starting at 1 keeps all-zero counts from dividing by zero.
		int most = 1;
		for (int count : counts) {
			most = Math.max(most, count);
		}
		// Integer division can leave a few pixels unused at the right.
		int barWidth = (width - 20) / counts.length;
		int top = 30;
		int bottom = height - 30;
		for (int bin = 0; bin < counts.length; bin++) {
			int x = 10 + bin * barWidth;
			int barHeight = counts[bin] * (bottom - top) / most;
			g.setColor(new Color(70, 120, 190));
			g.fillRect(x + 2, bottom - barHeight, barWidth - 4, barHeight);
			g.setColor(Color.BLACK);
			g.drawString(String.valueOf(counts[bin]), x + 4, bottom - barHeight - 4);
			g.drawString(range(bin), x + 2, bottom + 16);
		}
		g.drawLine(10, bottom, 10 + counts.length * barWidth, bottom);
	}
}
