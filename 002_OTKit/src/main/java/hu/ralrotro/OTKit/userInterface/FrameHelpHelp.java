package hu.ralrotro.OTKit.userInterface;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * This help window displays an HTML help page
 * and follows the hyperlinks in it.
 */
public class FrameHelpHelp extends OTKFrame implements HyperlinkListener {

	private static final long serialVersionUID = 1L;        // not really used here
	
	private JEditorPane helpText = new JEditorPane();
	private URL fullURL;
	private JTextField webaddress = new JTextField();
	private JLabel webaddress2 = new JLabel();
	
	/**
	 * Constructor for the window.
	 */
	public FrameHelpHelp(URL url, String title) {
		super(550, 700, title);
		setBackground(Color.white);
		fullURL = url;

		//
		// Laying out the header.
		//
		FlowLayout main = new FlowLayout(FlowLayout.LEFT, 10, 10);
		background.setLayout(main);
		JPanel leftbox = new JPanel();
		leftbox.setLayout(new GridLayout(1,0,10,10));
		background.add(leftbox);
		
		// The address field shows the current page and is not editable
		webaddress.setEditable(false);
		// The address field shows only the path of the start page, but it shows the full URL after
		// a link has been followed.
		webaddress.setText(fullURL.getPath());
		background.add(webaddress);
		JPanel rightbox = new JPanel();
		background.add(rightbox);
		background.add(webaddress2);
		
		//
		// Laying out the buttons separately at the top.
		//
		JButton backButton = new JButton("Home");
		backButton.setActionCommand("back");
		backButton.addActionListener(this);
		leftbox.add(backButton);
		
		JButton closeButton = new JButton("Close");
		closeButton.setActionCommand("close");
		closeButton.addActionListener(this);
		leftbox.add(closeButton);
		
		//
		// Putting the actual main box on the window.
		//
		helpText.addHyperlinkListener(this);
		JScrollPane scrollPane = new JScrollPane(helpText);
		scrollPane.setMinimumSize(new Dimension(20,20));
		scrollPane.setPreferredSize(new Dimension(500,550));
		rightbox.add(scrollPane, BorderLayout.CENTER);
		
		//
		// The main text on the screen.
		//
		try {
			// If loading fails, the window still opens with an empty pane, and the error appears
			// in its own window.
			helpText.setPage(fullURL);
		} catch (IOException e) {
			OTKit.error("Unable to load "+fullURL);
		}
		// A JEditorPane fires hyperlink events only while it is not editable, so following links
		// depends on this line.
		helpText.setEditable(false);
		rightbox.add(scrollPane);
		setVisible(true);
	}
	
	@Override
	public void actionPerformed(ActionEvent evt) {
		String what = evt.getActionCommand();
		
		if (what.equals("close")) processEvent
			( new WindowEvent(this, WindowEvent.WINDOW_CLOSING) );
		
		else if (what.equals("back")) {
			try {
				// Home reloads the URL given to the constructor. No other history is kept.
				helpText.setPage(fullURL);
				webaddress.setText(fullURL.getPath());
			} catch (IOException e) {
				OTKit.error("Unable to load "+fullURL);
			}
		}
	}
	
	/**
	 * Processes the hyperlinks in the help page:
	 * shows the address of the link under the mouse
	 * and follows an activated link.
	 */
	public void hyperlinkUpdate(HyperlinkEvent event) {
		// Every event first shows the link address (as written, when it resolves to no URL), and
		// EXITED then clears it. The label therefore holds an address only while the mouse is over
		// a link.
		webaddress2.setText(event.getURL() != null ? event.getURL().toString() : event.getDescription());
		
		if(event.getEventType() == HyperlinkEvent.EventType.EXITED) {
			webaddress2.setText("");
		}
		if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
			try {
				// An activated link replaces the page in this same pane.
				helpText.setPage(event.getURL());
				webaddress.setText(event.getURL().toString());
			} catch (IOException ioe) {
				OTKit.error("Unable to load "+event.getURL());
			}
		}
	}
}
