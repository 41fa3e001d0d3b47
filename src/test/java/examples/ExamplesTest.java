/*
 * Runs each example program through its main, finds its frame by title, picks times with the
 * helpers of TimeSelectionFieldTest and checks the message of the dialog that follows.
 */
package examples;

import static org.junit.Assert.assertEquals;
import static timeselector.TimeSelectionFieldTest.dialogMessage;
import static timeselector.TimeSelectionFieldTest.find;
import static timeselector.TimeSelectionFieldTest.onEdt;
import static timeselector.TimeSelectionFieldTest.pick;

import java.awt.Frame;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

import timeselector.TimeSelectionField;

/** Starts each example program through its main and reads the dialog it shows. */
public class ExamplesTest {

	@Test
	public void demoComputesDurationBetweenFields() throws Exception {
		TimeSelectionDemo.main(new String[0]);
		TimeSelectionDemo demo = (TimeSelectionDemo) frame("Time Selection Demo");
		JButton compute = (JButton) demo.getContentPane().getComponent(2);
		// Start 09:30 and end 14:05, since row 1, column 2 is hour 12 + 2; the gap is 275 minutes.
		pick(demo.starttime, 0, 9, 3, 0);
		pick(demo.endtime, 1, 2, 0, 5);
		// invokeLater lets this thread go on to poll for the dialog the click opens, while the
		// click itself waits on the event thread.
		SwingUtilities.invokeLater(compute::doClick);
		assertEquals("275 minutes.", dialogMessage("Duration"));
		// A 15:00 start is after the 14:05 end, so the duration comes out negative, -55.
		pick(demo.starttime, 1, 3, 0, 0);
		SwingUtilities.invokeLater(compute::doClick);
		assertEquals("-55 minutes.", dialogMessage("Duration"));
		onEdt(demo::dispose);
	}

	@Test
	public void listenerShowsSelectedTime() throws Exception {
		onEdt(() -> TimeSelectorListener.main(new String[0]));
		JFrame frame = frame("Time Selector Listener Demo");
		pick(find(frame, TimeSelectionField.class, null), 0, 8, 2, 7);
		assertEquals("Selected time is: 08:27", dialogMessage("Info"));
		onEdt(frame::dispose);
	}

	/**
	 * Polls up to 100 rounds, about 100 ms apart, for a showing frame with this title, as the
	 * frame may appear only after main has returned.
	 */
	private static JFrame frame(String title) throws Exception {
		for (int tries = 0; tries < 100; tries++) {
			for (Window window : Window.getWindows()) {
				if (window instanceof Frame && window.isShowing() && title.equals(((Frame) window).getTitle())) {
					return (JFrame) window;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no frame " + title);
	}
}
