package hu.ralrotro.OTKit.userInterface;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * This window shows an error.
 * @see OTKit#error
 */
public class FrameError extends OTKFrame {

	private static final long serialVersionUID = 1L;        // not really used here

	/* Constructor: the key thing here is that it is the constructor
	 * that actually displays the error. JTextArea is useful because
     * it wraps long lines. Otherwise, many errors will be truncated.
     */
	public FrameError(String errorMessage) {
        super(200, 150, "Error");
        
        JPanel panel = new JPanel();
        // The blank lines pad the message inside the text area. A null message shows as the word
        // "null".
        JTextArea text = new JTextArea("\n\n Error: " + errorMessage + "\n\n");
        text.setEditable(false);
        // Wrapping on word boundaries keeps long messages inside the fixed 200 by 150 frame
        // instead of cutting them off.
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        text.setAutoscrolls(true);
        
        JButton closeButton = new JButton("OK");
        closeButton.setActionCommand("ok");
        closeButton.addActionListener(this);
        closeButton.setBorder(BorderFactory.createLineBorder(Color.black, 1));
        
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.add(text);
        panel.add(closeButton);
        
        add(panel);
        setAlwaysOnTop(true);
        setVisible(true);
    }

	/* Processing in the small window with an error:
	 * the user clicks OK and the window closes. (Very little
     * to say about this :-)))
     */
	@Override
	public void actionPerformed(ActionEvent evt) {
        String actionCommand = evt.getActionCommand();
        
        // Sending WINDOW_CLOSING through processEvent closes the window the same way as its
        // title-bar button does, so window listeners and the default close operation still run.
        if (actionCommand.equals("ok")) processEvent
            ( new WindowEvent(this, WindowEvent.WINDOW_CLOSING) );
    }

}
