package timeselector;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class TimeSelectionField extends JPanel{
	private JTextField timeField;
	private JButton btnSelect;  //dropdown list
    private TimeSelectionPanel timePopup;  //has the GUI for hour, tenminute and minute
    private JPopupMenu popupMenu;   //contains the popup window
	private ArrayList<ActionListener> actionListenerList;  //for anyone who cares to find out when we're done
    
	private final ImageIcon iconDown;
	private final ImageIcon iconUp;
	private static final String downFile = "icons/down_arrow.png";
    private static final String upFile = "icons/up_arrow.png";
    private static final int kTextLength = 80;  //Time is HH:MM
    private static final int kPopupOffset = 30;
	/**
	 * One formatter is shared by every field. The HH pattern gives the 24-hour hours 00 to 23.
	 */
	private static final DateFormat formatter = new SimpleDateFormat("HH:mm");
	
	public TimeSelectionField() {
		URL fileurl = getClass().getClassLoader().getResource(downFile);
		iconDown = new ImageIcon(fileurl);
		fileurl = getClass().getClassLoader().getResource(upFile);
		iconUp = new ImageIcon(fileurl);
		
        // Creates the dropdown widget
        JPanel timePanel = new JPanel();
        timePanel.setLayout(new BoxLayout(timePanel, BoxLayout.LINE_AXIS));
        // The same Calendar sets the initial text and the popup's initial selection, so the two
        // agree when opened.
        Calendar currentCal = Calendar.getInstance();
        Date currentTime = currentCal.getTime();

		timeField = new JTextField(formatter.format(currentTime));
        timeField.setPreferredSize(new Dimension(TimeSelectionField.kTextLength, 24));
        timeField.setEditable(false);
        // The field is disabled so the text changes only through the popup; the disabled colour
        // keeps it readable.
        timeField.setEnabled(false);
        timeField.setDisabledTextColor(Color.DARK_GRAY);

        // Register a listener for the dropdown button
        btnSelect = new JButton("", iconDown);
        btnSelect.addActionListener(new DropdownListener());
        btnSelect.setMargin(new Insets(0,0,0,0));
        // The combo box's mark keeps a press on the button from cancelling the popup, so
        // showPopup sees it open and a second press hides it.
        btnSelect.putClientProperty("doNotCancelPopup", new JComboBox<>().getClientProperty("doNotCancelPopup"));
        
        timePanel.add(timeField);
        timePanel.add(btnSelect);
        add(timePanel);
		setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		
		// Attach a PopupMenu to button
        popupMenu = new JPopupMenu();
        popupMenu.setLayout(new BorderLayout());
        timePopup = new TimeSelectionPanel(popupMenu, currentCal);
        popupMenu.add(timePopup);
        popupMenu.addPopupMenuListener(new MyPopupListener());
	}
	
	/**
	 * The list is created on first use, and adding the same listener twice has no effect.
	 */
	public void addActionListener(ActionListener listener) {
        if (actionListenerList == null) {
            actionListenerList = new ArrayList<>();
        }
        if (!actionListenerList.contains(listener)) {
            actionListenerList.add(listener);
        }
    }

    public void removeActionListener(ActionListener listener) {
        if (actionListenerList != null) {
            if (actionListenerList.contains(listener)) {
                actionListenerList.remove(listener);
            }
        }
    }
	
	public String getText() {
		//returns HH:MM
		return timeField.getText();
	}
	
	/**
	 * Parsing HH:mm gives a Date on the first day of 1970 in the default time zone, so only the
	 * time of day is meaningful. If parsing fails, the current date and time are returned after
	 * logging.
	 */
	public Date getSelectedTime() {
		//convert the time string into a Date()
		String timeString = getText();
		Calendar result = Calendar.getInstance();
		Date ourTime = result.getTime();
		try {
			ourTime = formatter.parse(timeString);
		} catch (ParseException ex) {
			Logger.getLogger(TimeSelectionField.class.getName()).log(Level.SEVERE, null, ex);
		}
		
		return ourTime;
	}
	
	class DropdownListener implements ActionListener {
        public void actionPerformed(ActionEvent ae) {
			showPopup();
        }
    }
	/**
	 * The button toggles the popup: a second press hides it.
	 */
	private void showPopup() {
        if (popupMenu.isVisible()) {
            popupMenu.setVisible(false);
        } else {
            // Calculate the starting location
            Point fieldLocation = timeField.getLocation();
            // The x position is shifted left by the text width so the popup starts under the text
            // field instead of under the button.
            popupMenu.show(btnSelect, fieldLocation.x-TimeSelectionField.kTextLength, fieldLocation.y+kPopupOffset);
        }
    }
	
	class MyPopupListener implements PopupMenuListener {
        /**
         * This runs on every close, including a cancel, so listeners are notified each time the
         * popup hides.
         */
        public void popupMenuWillBecomeInvisible(PopupMenuEvent pme) {
            Calendar resultCal = timePopup.getSelectedTime();
            String displayTime = formatter.format(resultCal.getTime());
            timeField.setText(displayTime);
            btnSelect.setIcon(iconDown);
			
			if (actionListenerList != null) {
				ArrayList<ActionListener> list;
				synchronized (this) {
					// Listeners are called on a copy, so one may add or remove listeners while
					// they are being called.
					list = (ArrayList) actionListenerList.clone();
				}
				final ActionEvent doneEvent = new ActionEvent(timeField, 0, "");
				for (final ActionListener listener : list) {
					// Listeners run later on the event thread, after the popup has finished
					// closing.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							listener.actionPerformed(doneEvent);
						}
					});
				}
			}
        }
        public void popupMenuWillBecomeVisible(PopupMenuEvent pme) {
            btnSelect.setIcon(iconUp);
        }
        public void popupMenuCanceled(PopupMenuEvent pme) {
			btnSelect.requestFocus();
        }
    }
}
