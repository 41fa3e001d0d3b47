package timeselector;

import java.awt.GridLayout;
import java.awt.event.MouseAdapter;

import javax.swing.JPanel;

public class MinuteTable extends JPanel {
	private HoverTable table;
	
	/**
	 * minute is the last digit of the minute, 0 to 9, and is also the column index.
	 */
	public MinuteTable(int minute) {
		super(new GridLayout(1, 0));
		
		String[] columnNames = {"", "", "", "", "", "", "", "", "", ""};
		String[][] data = {{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"}};
		
		table = new HoverTable(data, columnNames, 33);
		table.changeSelection(0, minute);
		
		add(table);
	}
	
	public void addMouseListener(MouseAdapter adapt) {
		table.addMouseListener(adapt);
	}
	
	public int getSelectedMinute() {
		return table.getSelectedColumn();
	}
	
	public void resetMinute() {
		table.changeSelection(0, 0);
	}
}
