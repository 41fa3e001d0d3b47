/*
 * Holds the popup's hour, ten-minute and minute pickers, seeded from a calendar, and keeps the
 * last chosen time in result. A click on the hour or ten-minute picker saves the selection and
 * closes the popup on a double click. Releasing on the minute picker saves and always closes it.
 * Closing the parent popup is what lets its owner read getSelectedTime.
 */
package timeselector;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.border.EtchedBorder;

public class TimeSelectionPanel extends JPanel {
	private HourPanel hrPanel;
	private TenMinuteTable tenminTable;
	private MinuteTable minTable;
	
	private JComponent parent;
	private Calendar result;
	
	public TimeSelectionPanel(JPopupMenu parent, Calendar cal) {
		initComponents(cal);
		this.parent = parent;
		this.result = cal;
	}
	
	private void initComponents(Calendar cal) {
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		
		hrPanel = new HourPanel(cal.get(Calendar.HOUR_OF_DAY));
		// For 14:37 the ten-minute table starts on column 3 and the minute table on 7.
		tenminTable = new TenMinuteTable(cal.get(Calendar.MINUTE)/10);
		minTable = new MinuteTable(cal.get(Calendar.MINUTE)%10);
		
		hrPanel.addMouseListener(new TimeChangedListener());
		tenminTable.addMouseListener(new TimeChangedListener());
		minTable.addMouseListener(new MinuteChangedListener());
		
		hrPanel.setName("hrPanel");
		tenminTable.setName("tenminTable");
		minTable.setName("minTable");
		add(hrPanel);
		add(tenminTable);
		add(minTable);
	}

	public Calendar getSelectedTime() {
		return result;
	}
	
	class TimeChangedListener extends MouseAdapter {
		@Override
		public void mouseClicked(MouseEvent event) {
			// One listener class serves both pickers, so the event source picks out a ten-minute
			// click. resetMinute runs before the save, so the saved sum uses the minute as it
			// stands after that call.
			if (tenminTable.matches(event.getSource())) {
				minTable.resetMinute();
			}
			saveTimeSelection();
			if (event.getClickCount() == 2)	// Double click - user is done with selection 
				parent.setVisible(false);
		}
	}
	
	class MinuteChangedListener extends MouseAdapter {
		@Override
		public void mouseReleased(MouseEvent evt) {
			saveTimeSelection();
			parent.setVisible(false);
		}
	}
	
	private void saveTimeSelection() {
		int hr = hrPanel.getSelectedHour();
		int minutes = tenminTable.getSelectedTenMinute()+minTable.getSelectedMinute();
		
		// A fresh calendar for the current moment is used, so its date and seconds come from now;
		// for example, ten-minute 30 plus minute 7 sets the minute to 37.
		result = Calendar.getInstance();
        result.set(Calendar.HOUR_OF_DAY, hr);
        result.set(Calendar.MINUTE, minutes);		
	}
}
