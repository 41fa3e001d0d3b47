/*
 * Wraps a header-less JTable of fixed-width string cells and highlights the cell under the mouse.
 * The mouse adapter records the hovered row and column in shared fields and repaints. The shared
 * renderer reads those fields to dim the hovered cell's text, and draws a selected cell white on
 * blue. Callers select cells through changeSelection and recognise events from the inner table
 * with matches.
 */
package timeselector;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class HoverTable extends JPanel {
	private JTable table;
    /**
     * -1 means no cell is hovered; it never equals a real row or column index, so no cell is
     * dimmed.
     */
    private int hoverRow = -1;
    private int hoverColumn = -1;
    public static final Color normalBkgd = new Color(235, 244, 250);
	public static final Color selectedBkgd = new Color(74, 144, 217);
	
	public HoverTable(String[][] data, String[] columnNames, int colWidth) {
		super(new GridLayout(1, 0));
		table = new JTable(data, columnNames);
		table.setName("HoverTable");
		table.setTableHeader(null);		// this has no headers
		TableCellRenderer cellRenderer = new AttributiveCellRenderer();
		
		TableColumn column = null;
		// The column count is taken from the first row, so data needs at least one row; every
		// column gets the same fixed width.
		for (int i = 0; i < data[0].length; i++) {
			column = table.getColumnModel().getColumn(i);
			column.setMaxWidth(colWidth);
			column.setMinWidth(colWidth);
			column.setCellRenderer(cellRenderer);
		}
		table.setBackground(normalBkgd);
		table.setDefaultEditor(Object.class, null);
		table.setCellSelectionEnabled(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setRowHeight(30);
		
		// add the listeners for mouse in/out
		MyMouseAdapter mouseAdapt = new MyMouseAdapter();
		table.addMouseMotionListener(mouseAdapt);
		table.addMouseListener(mouseAdapt);
		add(table);
	}
		
	/* Used to set the selected cell programmatically */
	public void changeSelection(int rowIndex, int columnIndex) {
		// Clearing the hover stops a cell left over from an earlier mouse move from being drawn
		// dimmed after the selection changes.
		hoverRow = -1;
		hoverColumn = -1;
		table.changeSelection(rowIndex, columnIndex, false, false);
	}
	
	/**
	 * Events from the table carry the inner JTable as their source, not this panel, which is why
	 * matches compares against it. A MouseAdapter argument picks this overload over the inherited
	 * one.
	 */
	public void addMouseListener(MouseAdapter adapt) {
		table.addMouseListener(adapt);
	}
	
	public int getSelectedColumn() {
		return table.getSelectedColumn();
	}
	
	public int getSelectedRow() {
		return table.getSelectedRow();
	}
	
	public boolean matches(Object target) {
		return (table == target);
	}
	
	class MyMouseAdapter extends MouseInputAdapter {
		public void mouseMoved(MouseEvent evt) {
			// Get the coordinates of the mouse
			JTable aTable = (JTable)evt.getSource();
			// rowAtPoint and columnAtPoint give -1 when the point lies outside the cells, so no
			// cell then counts as hovered.
			hoverRow = aTable.rowAtPoint(evt.getPoint());
			hoverColumn = aTable.columnAtPoint(evt.getPoint());
			aTable.repaint();
		}
		public void mouseExited(MouseEvent evt) {
			// Clear the hover position
			hoverRow = -1;
			hoverColumn = -1;
			JTable aTable = (JTable)evt.getSource();
			aTable.repaint();
		}
	}
	
	class AttributiveCellRenderer extends JLabel implements TableCellRenderer {
		public AttributiveCellRenderer() {
			setOpaque(true);
		}
		public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected,
					boolean hasFocus, 
					int row, 
					int column) {
			setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
			
			if (isSelected) {
				setBackground(selectedBkgd);
				setForeground(Color.WHITE);
			} else {
				if ((row == hoverRow) && (column == hoverColumn)) {
					setForeground(Color.LIGHT_GRAY);
				} else {
					setForeground(Color.darkGray);
				}
				setBackground(normalBkgd);
			}
			
			setText((String) value);
			return this;
		}
	}
}
