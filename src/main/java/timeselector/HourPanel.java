package timeselector;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;

import javax.swing.JPanel;

public class HourPanel extends JPanel {
	private HoverTable table;
	
	/**
	 * hour is Calendar.HOUR_OF_DAY, 0 to 23: row 0 holds the AM hours, row 1 the PM hours.
	 */
	public HourPanel(int hour) {
		super(new BorderLayout());
		
		String[] columnNames = {"", "", "", "", "", "", "", "", "", "", "", ""};
		String[] hours = {"12", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11"};
		String[][] data = {hours, hours};
		
		// 30 for the AM/PM labels plus 12 columns of 25 is as wide as the ten-minute table.
		table = new HoverTable(data, columnNames, 25);
		table.changeSelection(hour / 12, hour % 12);
		
		add(new AMPMTable(), BorderLayout.WEST);
		add(table, BorderLayout.CENTER);
	}
	
	public void addMouseListener(MouseAdapter adapt) {
		table.addMouseListener(adapt);
	}
	
	public int getSelectedHour() {
		return table.getSelectedRow() * 12 + table.getSelectedColumn();
	}
}
