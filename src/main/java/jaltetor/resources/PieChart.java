package jaltetor.resources;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;

/**
 * Pie chart of the same scores and ranges as the Histogram, one slice for each range that has
 * scores
 */
public class PieChart extends Histogram {

	public PieChart(Frame parent, boolean modal) {
		super(parent, modal);
	}

	@Override
	String graphName() {
		return "Pie Chart";
	}

	/**
	 * Slices sized by their share of all the scores, with a legend of range and count
	 */
	@Override
	void paintGraph(Graphics g, int width, int height) {
		int total = 0;
		for (int count : counts) {
			total += count;
		}
		g.setColor(Color.BLACK);
		// With no scores, the angle below would divide by zero.
		if (total == 0) {
			g.drawString("There are no scores to graph.", 20, 30);
			return;
		}
		// This leaves 200 pixels at the right for the legend. A 600 by 320 panel gives min(400,
		// 320) - 20 = 300.
		int size = Math.min(width - 200, height) - 20;
		int sum = 0;
		int angle = 0;
		int line = 0;
		for (int bin = 0; bin < counts.length; bin++) {
			if (counts[bin] == 0) {
				continue;
			}
			// Angles come from the running sum, so rounding leaves no gap and the last slice
			// closes the circle
			sum += counts[bin];
			// For counts 1, 1 and 1, the slices end at 120, 240 and 360.
			int end = Math.round(360f * sum / total);
			// Hues a golden-ratio step apart stay distinct however many slices there are
			g.setColor(Color.getHSBColor(line * 0.618f, 0.6f, 0.9f));
			g.fillArc(10, 10, size, size, angle, end - angle);
			// line counts only the drawn slices, so the legend has no gaps and the colours step
			// once per slice.
			int y = 20 + line++ * 18;
			g.fillRect(size + 30, y - 10, 10, 10);
			g.setColor(Color.BLACK);
			g.drawString(range(bin) + ": " + counts[bin], size + 46, y);
			angle = end;
		}
	}
}
