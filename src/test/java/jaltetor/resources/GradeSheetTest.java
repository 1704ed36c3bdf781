/*
 * Drives the grade sheet end to end: each test starts the program through its main method, waits
 * for the sheet window, and reaches every dialog by clicking the sheet's named buttons or menu
 * items. The table as started has two label rows (category and item name), ten student rows and
 * five statistic rows, and the asserted indexes depend on that shape. Helpers find components by
 * name, click on the event thread and read labels back. Every window is disposed after each test,
 * so the next one starts from a new sheet.
 */
package jaltetor.resources;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Each job through the grade sheet's own buttons and menu items, in a real window
 */
class GradeSheetTest {

	private GradeSheet sheet;
	private JTable table;

	@BeforeEach
	void start() throws Exception {
		// binWidth is static and outlives a test, so a width changed through Graph Settings would
		// otherwise change every later graph's ranges.
		Histogram.binWidth = 10;
		GradeSheet.main(new String[0]);
		sheet = waitFor(GradeSheet.class);
		table = find(sheet, "tableGrades", JTable.class);
	}

	@AfterEach
	void closeAll() throws Exception {
		// Windows left showing could be returned by waitFor in the next test.
		SwingUtilities.invokeAndWait(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
	}

	/** Waits for a showing window of exactly this class */
	private static <T extends Window> T waitFor(Class<T> type) throws Exception {
		// Polls up to 200 times, 25 ms apart, so about five seconds pass before the test fails.
		for (int i = 0; i < 200; i++) {
			for (Window window : Window.getWindows()) {
				// Exact class rather than isInstance, so waiting for a Histogram never picks up a
				// PieChart, which extends it.
				if (window.getClass() == type && window.isShowing()) {
					return type.cast(window);
				}
			}
			Thread.sleep(25);
		}
		throw new AssertionError("no " + type.getSimpleName() + " showing");
	}

	/** Clicks a button or menu item of the sheet, whose dialog may be modal, and waits for the dialog */
	private <T extends Window> T open(String name, Class<T> type) throws Exception {
		// invokeLater rather than invokeAndWait: showing a modal dialog blocks the click's event
		// until the dialog closes, so waiting for it would hang the test.
		SwingUtilities.invokeLater(find(sheet, name, AbstractButton.class)::doClick);
		return waitFor(type);
	}

	/** Finds a component by name, in menus too */
	private static <T extends Component> T find(Component parent, String name, Class<T> type) {
		if (name.equals(parent.getName()) && type.isInstance(parent)) {
			return type.cast(parent);
		}
		// A JMenu keeps its items in its popup, where getComponents does not reach them;
		// getMenuComponents does.
		Component[] children = parent instanceof JMenu ? ((JMenu) parent).getMenuComponents()
				: parent instanceof Container ? ((Container) parent).getComponents() : new Component[0];
		for (Component child : children) {
			T found = find(child, name, type);
			if (found != null) {
				return found;
			}
		}
		// Null when nothing matches, so a wrong name shows up as a NullPointerException in the
		// caller.
		return null;
	}

	private static void click(Component parent, String name) throws Exception {
		// Waits until the click's handlers finish, so the assertions after it see their effect.
		SwingUtilities.invokeAndWait(find(parent, name, AbstractButton.class)::doClick);
	}

	private static void type(Component parent, String name, String text) {
		find(parent, name, JTextField.class).setText(text);
	}

	private static String text(Component parent, String name) {
		return find(parent, name, JLabel.class).getText();
	}

	@Test
	void mainShowsTheGradeTable() {
		assertTrue(sheet.isShowing());
		// 17 = 2 label rows + 10 students + 5 statistic rows; 12 = the row label column + 11
		// items.
		assertEquals(17, table.getRowCount());
		assertEquals(12, table.getColumnCount());
	}

	@Test
	void saveShowsModalConfirmationThatOkCloses() throws Exception {
		SaveSuccessful dialog = open("jButton1", SaveSuccessful.class);
		assertTrue(dialog.isModal());
		click(dialog, "buttonOk");
		assertFalse(dialog.isDisplayable());
	}

	@Test
	void graphCountsTheSelectedItemsScores() throws Exception {
		SwingUtilities.invokeAndWait(() -> table.changeSelection(3, 1, false, false));
		Histogram histogram = open("jButton4", Histogram.class);
		assertEquals("Histogram: Moon Lander", histogram.getTitle());
		// Ten ranges, since (100 + 9) / 10 = 10; eight numeric scores land in 0-9, 40-49, 80-89
		// and five in 90-100.
		assertArrayEquals(new int[] { 1, 0, 0, 0, 1, 0, 0, 0, 1, 5 }, histogram.counts);
	}

	@Test
	void graphWithNothingSelectedCountsEveryScore() throws Exception {
		Histogram histogram = open("jMenuItem29", Histogram.class);
		assertEquals("Histogram: All items", histogram.getTitle());
		// With nothing selected, item columns 1 to 11 of every student row are counted.
		assertEquals(102, Arrays.stream(histogram.counts).sum());
	}

	@Test
	void graphSettingsWidthAppliesToLaterGraphs() throws Exception {
		GraphSettings settings = open("jMenuItem35", GraphSettings.class);
		find(settings, "spinnerBinWidth", JSpinner.class).setValue(20);
		click(settings, "buttonOk");
		assertFalse(settings.isDisplayable());
		// Width 20 gives (100 + 19) / 20 = 5 ranges in the histogram built after OK.
		assertEquals(5, open("jButton4", Histogram.class).counts.length);
	}

	@Test
	void pieChartCountsAsHistogramDoes() throws Exception {
		SwingUtilities.invokeAndWait(() -> table.changeSelection(5, 4, false, false));
		Histogram histogram = open("jButton4", Histogram.class);
		click(histogram, "buttonClose");
		PieChart pie = open("jMenuItem27", PieChart.class);
		assertEquals("Pie Chart: Chapter 1", pie.getTitle());
		// The pie chart inherits the counting, so its ranges and counts match the histogram's.
		assertArrayEquals(histogram.counts, pie.counts);
	}

	@Test
	void showHideHidesAndShowsColumns() throws Exception {
		ItemExplorer explorer = open("jButton3", ItemExplorer.class);
		click(explorer, "item2");
		// Hiding sets the column's maximum width to 0, which shrinks its width at once.
		assertEquals(0, table.getColumnModel().getColumn(2).getWidth());
		click(explorer, "buttonClose");
		explorer = open("jButton3", ItemExplorer.class);
		// The new explorer builds each box from its column's maximum width, so it shows item 2 as
		// hidden.
		assertFalse(find(explorer, "item2", JCheckBox.class).isSelected());
		click(explorer, "item2");
		// Showing only raises the preferred width; the width itself grows when the table lays out
		// its columns again.
		SwingUtilities.invokeAndWait(table::doLayout);
		assertTrue(table.getColumnModel().getColumn(2).getWidth() > 0);
	}

	@Test
	void manageStudentsAddsAndRemovesStudents() throws Exception {
		ManageStudents students = open("menuManageStudents", ManageStudents.class);
		type(students, "fieldName", "Ada");
		// The row goes in at 17 - 5 = 12, pushing the first statistic row, Data Pts, down to 13.
		click(students, "buttonAdd");
		assertEquals("Ada", table.getValueAt(12, 0));
		assertEquals("Data Pts", table.getValueAt(13, 0));
		assertEquals("-", table.getValueAt(12, 11));
		SwingUtilities.invokeAndWait(() -> table.changeSelection(12, 0, false, false));
		click(students, "buttonRemove");
		assertEquals(17, table.getRowCount());
		assertEquals("Data Pts", table.getValueAt(12, 0));
	}

	@Test
	void removeWithoutStudentSelectedKeepsRows() throws Exception {
		ManageStudents students = open("menuManageStudents", ManageStudents.class);
		// First with nothing selected, then with statistic row 13; both are outside student rows 2
		// to 11, so nothing is removed.
		click(students, "buttonRemove");
		SwingUtilities.invokeAndWait(() -> table.changeSelection(13, 1, false, false));
		click(students, "buttonRemove");
		assertEquals(17, table.getRowCount());
		assertEquals("Select a student's row in the grade sheet first.", text(students, "labelMessage"));
	}

	@Test
	void gradedItemsAddsAColumn() throws Exception {
		GradedItemsModal items = open("menuGradedItems", GradedItemsModal.class);
		// An empty name is refused and the dialog stays open with its message.
		click(items, "buttonAdd");
		assertEquals(12, table.getColumnCount());
		assertEquals("Enter the item's name.", text(items, "labelMessage"));
		type(items, "fieldCategory", "Quizzes");
		type(items, "fieldName", "Quiz 4");
		click(items, "buttonAdd");
		assertFalse(items.isDisplayable());
		assertEquals(13, table.getColumnCount());
		assertEquals("Quizzes", table.getValueAt(0, 12));
		assertEquals("Quiz 4", table.getValueAt(1, 12));
		// Only student rows 2 to 11 get "-"; the statistic rows of the new column are left null.
		for (int row = 2; row < 12; row++) {
			assertEquals("-", table.getValueAt(row, 12));
		}
	}

	@Test
	void predictorWeighsTheGradeSoFar() throws Exception {
		GradePredictor predictor = open("jMenuItem30", GradePredictor.class);
		// 80 × 50 / 100 + 100 × 50 / 100 = 40 + 50 = 90.0, the lowest A.
		assertEquals("Predicted final grade: 90.0% (A)", predict(predictor, "80", "50", "100"));
		assertEquals("Enter a number in each field.", predict(predictor, "abc", "50", "100"));
	}

	@Test
	void predictorLetterBoundaries() throws Exception {
		GradePredictor predictor = open("jMenuItem30", GradePredictor.class);
		// With 100% graded the expected score drops out and the grade equals the current one: 89.9
		// is a B, 90 an A, 59.9 an F.
		assertEquals("Predicted final grade: 89.9% (B)", predict(predictor, "89.9", "100", "0"));
		assertEquals("Predicted final grade: 90.0% (A)", predict(predictor, "90", "100", "0"));
		assertEquals("Predicted final grade: 59.9% (F)", predict(predictor, "59.9", "100", "0"));
	}

	/**
	 * Fills the three fields, clicks Predict and returns the result line's text.
	 */
	private static String predict(GradePredictor predictor, String current, String graded, String expected) throws Exception {
		type(predictor, "fieldCurrent", current);
		type(predictor, "fieldGraded", graded);
		type(predictor, "fieldExpected", expected);
		click(predictor, "buttonPredict");
		return text(predictor, "labelResult");
	}
}
