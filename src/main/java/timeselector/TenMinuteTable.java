/*
 * Shows a single row of six ten-minute marks, from :00 to :50, in a hover table and turns the
 * chosen column into a minute offset.
 */
package timeselector;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;

import javax.swing.JPanel;

public class TenMinuteTable extends JPanel {
	private HoverTable table;
	public static final Color paleBlue = new Color (220, 235, 250);
	
	public TenMinuteTable() {
		super(new GridLayout(1, 0));
		
		String[] columnNames = {"", "", "", "", "", ""};
		String[][] data = {{":00", ":10", ":20", ":30", ":40", ":50"}};
		
		table = new HoverTable(data, columnNames, 55);
		
		add(table);
	}
	
	public TenMinuteTable(int interval) {
		this();
		table.changeSelection(0, interval);
	}
	
	public void addMouseListener(MouseAdapter adapt) {
		table.addMouseListener(adapt);
	}
	
	/**
	 * The column index times ten gives the minutes, so column 3 (":30") gives 30.
	 */
	public int getSelectedTenMinute() {
		return table.getSelectedColumn() * 10;
	}
	
	public boolean matches(Object target) {
		return table.matches(target);
	}
}
