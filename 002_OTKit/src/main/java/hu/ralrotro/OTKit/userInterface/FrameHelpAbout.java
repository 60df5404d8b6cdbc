/*
 * Builds and immediately shows a fixed-size about window in the inherited background panel: five
 * text labels stacked above a centered Close button, with the frame itself listening for that
 * button and closing on it.
 */
package hu.ralrotro.OTKit.userInterface;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class produces an "about" (short help) window in OT Kit.
 */
public class FrameHelpAbout extends OTKFrame {
	
	private static final long serialVersionUID = 1L;        // not really used here
	
	public FrameHelpAbout() {
		super(350,270,"About");
		JLabel L1, L2, L3, L4, L5;
		GridLayout aboutlist = new GridLayout(6, 1);
		background.setLayout(aboutlist);
		L1 = new JLabel("OTKit");
		background.add(L1);
		L2 = new JLabel("By Pat Sample");
		background.add(L2);
		L3 = new JLabel("Date: "+Impressum.date);
		background.add(L3);
		L4 = new JLabel("Version: "+Impressum.version);
		background.add(L4);
		L5 = new JLabel("More information: "+Impressum.urlWebsite);
		background.add(L5);
		JButton closeButton = new JButton("Close");
		closeButton.setActionCommand("close");
		closeButton.addActionListener(this);
		// GridLayout stretches each child to fill its cell, so the button sits in its own
		// FlowLayout panel, which keeps it at its preferred size and centers it.
		JPanel placeCloseButton = new JPanel();
		FlowLayout layoutButton = new FlowLayout(FlowLayout.CENTER, 10, 5);
		placeCloseButton.add(closeButton);
		placeCloseButton.setLayout(layoutButton);
		background.add(placeCloseButton);
		add(background);
		setVisible(true);
	}
	
	@Override
	public void actionPerformed(ActionEvent evt) {
		String what = evt.getActionCommand();
		
		// Sending a WINDOW_CLOSING event through processEvent closes the frame the same way the
		// title-bar close box does.
		if (what.equals("close")) processEvent
		( new WindowEvent(this, WindowEvent.WINDOW_CLOSING) );
	}
}
