package examples;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.TimeUnit;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import timeselector.TimeSelectionField;

public class TimeSelectionDemo extends JFrame {
	TimeSelectionField starttime;
	TimeSelectionField endtime;
	
	public static void main(String[] args) {
		// The GUI is built on the event dispatch thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				createAndShowGUI();
			}
		});
	}       

	private static void createAndShowGUI() {
		try {
			UIManager.setLookAndFeel(
				UIManager.getSystemLookAndFeelClassName());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// The constructor shows the frame itself, so no reference needs to be kept.
		new TimeSelectionDemo();
	}

	public TimeSelectionDemo() {
		super("Time Selection Demo");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setPreferredSize(new Dimension(600, 200));
		setLayout(new BoxLayout(getContentPane(), BoxLayout.PAGE_AXIS));

		//GUI for the topPanel that has start time and end time
		JPanel topPanel = new JPanel();
		topPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		JLabel startLabel = new JLabel("Start time: ");
		starttime = new TimeSelectionField();
		topPanel.add(startLabel);
		topPanel.add(starttime);
		
		JLabel endLabel = new JLabel("End time: ");
		endtime = new TimeSelectionField();
		topPanel.add(endLabel);
		topPanel.add(endtime);
		
		//GUI for the Compute button
		JButton btnCompute = new JButton("Compute time duration");
		// ButtonListener is an inner class so it can read the starttime and endtime fields when
		// clicked.
		btnCompute.addActionListener(new ButtonListener() );
		
		//GUI for the frame
		add(topPanel);
		add(Box.createVerticalGlue());
		add(btnCompute);
		add(Box.createVerticalGlue());
		// pack runs before setLocationRelativeTo so the frame is centred using its final size.
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}
	class ButtonListener implements ActionListener {
        public void actionPerformed(ActionEvent ae) {
			// do the Compute
			
            long diffInMillies = endtime.getSelectedTime().getTime() - starttime.getSelectedTime().getTime();
			// Convert truncates toward zero, so 09:30 to 11:05 gives 95 minutes, and an end
			// earlier than the start gives a negative count. Both times are parsed from the same
			// HH:mm text, so only the time of day counts.
			long duration = TimeUnit.MINUTES.convert(diffInMillies, TimeUnit.MILLISECONDS);
            JOptionPane.showMessageDialog(null, ""+duration+" minutes.", "Duration",
                    JOptionPane.INFORMATION_MESSAGE);
        }
    }
}
