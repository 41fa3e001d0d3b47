/*
 * Tests a TimeSelectionField shown in a fresh frame for each test by sending it synthetic mouse
 * events on the event thread and reading back its popup tables, its text and its listener calls.
 * The static helpers find the popup's tables by component name, open the popup, click cells, pick
 * a whole time and read dialog messages, and ExamplesTest reuses them. A pick goes hour, ten
 * minutes, minute in that order, because the minute click closes the popup.
 */
package timeselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Drives a TimeSelectionField in a shown frame with mouse events, as a user's clicks make them. */
public class TimeSelectionFieldTest {
	private JFrame frame;
	private TimeSelectionField field;

	@Before
	public void showField() throws Exception {
		// The frame is built and shown on the event thread, where every later event is also sent.
		onEdt(() -> {
			frame = new JFrame();
			field = new TimeSelectionField();
			frame.add(field);
			frame.pack();
			frame.setVisible(true);
		});
	}

	@After
	public void closeFrame() throws Exception {
		onEdt(() -> frame.dispose());
	}

	@Test
	public void buttonTogglesPopupUnderFieldOnItsTime() throws Exception {
		JButton button = find(field, JButton.class, null);
		Icon down = button.getIcon();
		JPopupMenu popup = open(field);
		assertTrue(popup.isVisible());
		assertNotSame(down, button.getIcon());
		assertTrue(popup.getLocationOnScreen().y > field.getLocationOnScreen().y);
		JTable hours = table(popup, "hrPanel");
		// The field's text starts with a two-digit hour of day; hour 14 must show as row 14 / 12 =
		// 1, column 14 % 12 = 2.
		int hour = Integer.parseInt(field.getText().substring(0, 2));
		assertEquals(hour / 12, hours.getSelectedRow());
		assertEquals(hour % 12, hours.getSelectedColumn());
		onEdt(button::doClick);
		assertFalse(popup.isVisible());
		assertSame(down, button.getIcon());
	}

	@Test
	public void mousePressOnButtonClosesOpenPopup() throws Exception {
		JButton button = find(field, JButton.class, null);
		JPopupMenu popup = open(field);
		// A raw press and release on the button, instead of doClick, must also close the popup.
		onEdt(() -> {
			button.dispatchEvent(mouse(button, MouseEvent.MOUSE_PRESSED, 5, 5, 1));
			button.dispatchEvent(mouse(button, MouseEvent.MOUSE_RELEASED, 5, 5, 1));
		});
		assertFalse(popup.isVisible());
	}

	@Test
	public void hourClickSelectsAndDoubleClickCloses() throws Exception {
		JPopupMenu popup = open(field);
		JTable hours = table(popup, "hrPanel");
		// A single click only moves the selection; the popup stays open until the double click
		// with count 2.
		click(hours, 0, 7, 1);
		assertTrue(popup.isVisible());
		assertEquals(7, hours.getSelectedColumn());
		click(hours, 0, 7, 2);
		assertFalse(popup.isVisible());
		assertTrue(field.getText().startsWith("07:"));
	}

	@Test
	public void tenMinuteClickResetsMinuteAndDoubleClickCloses() throws Exception {
		JPopupMenu popup = open(field);
		JTable minutes = table(popup, "minTable");
		// Minute 6 is preset so the ten-minute click can be seen resetting it to column 0.
		onEdt(() -> minutes.changeSelection(0, 6, false, false));
		click(table(popup, "tenminTable"), 0, 4, 1);
		assertTrue(popup.isVisible());
		assertEquals(0, minutes.getSelectedColumn());
		click(table(popup, "tenminTable"), 0, 4, 2);
		assertFalse(popup.isVisible());
		assertTrue(field.getText().endsWith(":40"));
	}

	@Test
	public void minuteClosesAndFieldShows24HourTime() throws Exception {
		// Row 1, column 2 is 12 + 2 = 14, giving 14:35; row 1, column 0 gives hour 12 and row 0,
		// column 0 gives hour 00.
		pick(field, 1, 2, 3, 5);
		assertEquals("14:35", field.getText());
		Calendar cal = Calendar.getInstance();
		cal.setTime(field.getSelectedTime());
		assertEquals(14, cal.get(Calendar.HOUR_OF_DAY));
		assertEquals(35, cal.get(Calendar.MINUTE));
		pick(field, 1, 0, 0, 1);
		assertEquals("12:01", field.getText());
		pick(field, 0, 0, 5, 9);
		assertEquals("00:59", field.getText());
	}

	@Test
	public void hoverColoursCellUntilMouseLeaves() throws Exception {
		JPopupMenu popup = open(field);
		for (String name : new String[] {"hrPanel", "tenminTable", "minTable"}) {
			JTable table = table(popup, name);
			// The next column, wrapping through the modulo, is never the selected one, so the
			// hover colour can be told apart from the selection colours.
			int col = (table.getSelectedColumn() + 1) % table.getColumnCount();
			int row = table.getSelectedRow();
			onEdt(() -> table.dispatchEvent(mouseAt(table, MouseEvent.MOUSE_MOVED, row, col, 0)));
			assertEquals(name, Color.LIGHT_GRAY, cell(table, row, col)[0]);
			// Hovering the selected cell leaves it with the selected background rather than the
			// hover colour.
			onEdt(() -> table.dispatchEvent(mouseAt(table, MouseEvent.MOUSE_MOVED, row, table.getSelectedColumn(), 0)));
			assertEquals(name, HoverTable.selectedBkgd, cell(table, row, table.getSelectedColumn())[1]);
			onEdt(() -> table.dispatchEvent(mouseAt(table, MouseEvent.MOUSE_MOVED, row, col, 0)));
			// Leaving the table after hovering a cell returns that cell's foreground to dark gray.
			onEdt(() -> table.dispatchEvent(mouseAt(table, MouseEvent.MOUSE_EXITED, row, col, 0)));
			assertEquals(name, Color.darkGray, cell(table, row, col)[0]);
		}
	}

	@Test
	public void listenersAreCalledOnceAfterTextIsSet() throws Exception {
		AtomicInteger calls = new AtomicInteger();
		AtomicInteger removedCalls = new AtomicInteger();
		String[] seen = new String[1];
		ActionListener listener = e -> {
			calls.incrementAndGet();
			seen[0] = field.getText();
		};
		ActionListener removed = e -> removedCalls.incrementAndGet();
		field.addActionListener(listener);
		// The same listener is added twice and another is added and removed; the asserts below
		// expect a single call in all, made after the text is set.
		field.addActionListener(listener);
		field.addActionListener(removed);
		field.removeActionListener(removed);
		pick(field, 0, 9, 3, 5);
		// An empty task through invokeAndWait returns only once events queued before it have run,
		// so any listener calls the pick queued have happened.
		onEdt(() -> { });
		assertEquals(1, calls.get());
		assertEquals(0, removedCalls.get());
		assertEquals("09:35", seen[0]);
	}

	public static void onEdt(Runnable task) throws Exception {
		SwingUtilities.invokeAndWait(task);
	}

	/**
	 * Depth-first search of the component tree; a null name matches any name, and null comes back
	 * when nothing matches.
	 */
	public static <T extends Component> T find(Container root, Class<T> type, String name) {
		for (Component child : root.getComponents()) {
			if (type.isInstance(child) && (name == null || name.equals(child.getName()))) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type, name);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static JPopupMenu open(TimeSelectionField field) throws Exception {
		onEdt(find(field, JButton.class, null)::doClick);
		// Takes the popup from the first element of the menu selection path set when the button
		// opened it.
		return (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
	}

	public static JTable table(JPopupMenu popup, String name) {
		// Each popup section is a container named hrPanel, tenminTable or minTable, holding a
		// JTable named HoverTable.
		return find(find(popup, Container.class, name), JTable.class, "HoverTable");
	}

	/** Presses, releases and clicks a cell, once for each click count up to clicks. */
	public static void click(JTable table, int row, int col, int clicks) throws Exception {
		onEdt(() -> {
			// A double click is sent as the single-click sequence followed by the same three
			// events with count 2, as real mouse input arrives.
			for (int count = 1; count <= clicks; count++) {
				table.dispatchEvent(mouseAt(table, MouseEvent.MOUSE_PRESSED, row, col, count));
				table.dispatchEvent(mouseAt(table, MouseEvent.MOUSE_RELEASED, row, col, count));
				table.dispatchEvent(mouseAt(table, MouseEvent.MOUSE_CLICKED, row, col, count));
			}
		});
	}

	/** Opens the popup and picks the hour cell, the ten-minute column and the minute. */
	public static void pick(TimeSelectionField field, int hourRow, int hourCol, int tens, int minute) throws Exception {
		JPopupMenu popup = open(field);
		click(table(popup, "hrPanel"), hourRow, hourCol, 1);
		click(table(popup, "tenminTable"), 0, tens, 1);
		click(table(popup, "minTable"), 0, minute, 1);
		assertFalse(popup.isVisible());
	}

	/** Waits for the modal dialog with the title, then gives its message and disposes it. */
	public static String dialogMessage(String title) throws Exception {
		// Tries up to 100 times with 100 ms pauses, about ten seconds, since the dialog may show
		// after the call that triggers it returns.
		for (int tries = 0; tries < 100; tries++) {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle())) {
					String message = String.valueOf(find(window, JOptionPane.class, null).getMessage());
					// Disposing the dialog ends its modal wait so the event thread can go on.
					window.dispose();
					return message;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog " + title);
	}

	private static MouseEvent mouse(Component target, int id, int x, int y, int count) {
		// Only the press carries the button-1-down modifier; release and click have none.
		int mods = (id == MouseEvent.MOUSE_PRESSED) ? InputEvent.BUTTON1_DOWN_MASK : 0;
		return new MouseEvent(target, id, System.currentTimeMillis(), mods, x, y, count, false, MouseEvent.BUTTON1);
	}

	private static MouseEvent mouseAt(JTable table, int id, int row, int col, int count) {
		Rectangle rect = table.getCellRect(row, col, false);
		// Events aim at the cell's centre so the table maps them back to that row and column.
		return mouse(table, id, rect.x + rect.width / 2, rect.y + rect.height / 2, count);
	}

	/** The cell's foreground and background, read on the event thread that also paints them. */
	private static Color[] cell(JTable table, int row, int col) throws Exception {
		Color[] colours = new Color[2];
		onEdt(() -> {
			Component label = table.prepareRenderer(table.getCellRenderer(row, col), row, col);
			colours[0] = label.getForeground();
			colours[1] = label.getBackground();
		});
		return colours;
	}
}
