/*
 * Shows one time field in a frame and reports the chosen time in a dialog each time its popup
 * closes. The field posts each listener call with invokeLater only after it has written the new
 * HH:mm text, so getText here reads the time just picked.
 */
package examples;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import timeselector.TimeSelectionField;

public class TimeSelectorListener  {
    public static void main(String[] args) {
        final JFrame frame = new JFrame("Time Selector Listener Demo");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setPreferredSize(new Dimension(600, 200));
        final TimeSelectionField starttime = new TimeSelectionField();
        // This shows how to attach a listener to the field - it is notified
        // when the popup window is closing
        starttime.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JOptionPane.showMessageDialog(frame, "Selected time is: " + starttime.getText(),
                        "Info", JOptionPane.INFORMATION_MESSAGE);
            }
        });
        frame.add(starttime);
        frame.pack();
        frame.setVisible(true);
    }
}
