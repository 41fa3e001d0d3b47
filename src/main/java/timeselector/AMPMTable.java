/*
 * Builds a fixed two-row, one-column table labelled AM and PM, drawn bold and centred on a grey
 * background. It is disabled and has no editor, so it only displays.
 */
package timeselector;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public class AMPMTable extends JPanel {
	public AMPMTable() {
		super(new GridLayout(1, 0));
		
		// For 12 hour clocks - AM PM
		String[] columnNames = {""};
		String[][] data = {{"AM"},{"PM"}};
		
		JTable table = new JTable(data, columnNames);
		table.setName("AMPMTable");
		table.setTableHeader(null);		// this has no headers
		
		BoldRenderer boldRenderer = new BoldRenderer();
        boldRenderer.setHorizontalAlignment(JLabel.CENTER);

		TableColumn column = null;
		// The table has exactly one column, so this runs once and fixes that column at 30 pixels.
		for (int i = 0; i < 1; i++) {
			column = table.getColumnModel().getColumn(i);
			column.setMaxWidth(30);
			column.setMinWidth(30);
			column.setCellRenderer(boldRenderer);
		}
		
		table.setForeground(Color.BLACK);
		table.setDefaultEditor(Object.class, null);
		table.setCellSelectionEnabled(true);
		table.setRowHeight(30);
		table.setEnabled(false);
		add(table);
	}
	
	class BoldRenderer extends DefaultTableCellRenderer {
		/**
		 * DefaultTableCellRenderer calls setValue for each painted cell after choosing its
		 * colours, so the grey set here replaces any selection background.
		 */
		public void setValue(Object value) {
			setText((String)value);
			setFont(getFont().deriveFont(Font.BOLD));
			setBackground(new Color (237, 237, 237));
		}
	}	
}
