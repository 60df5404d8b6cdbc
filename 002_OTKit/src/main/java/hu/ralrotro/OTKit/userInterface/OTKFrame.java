/*
 * Base for the program's windows: the constructor cascades each new window's position across the
 * screen, sets the logo icon, and installs a padded, vertically stacked background panel for
 * subclasses to fill. Subclasses receive their buttons' events through the abstract
 * actionPerformed.
 */
package hu.ralrotro.OTKit.userInterface;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Superclass of the OTKit-specific JFrames,
 * with some common elements already implemented.
 */
public abstract class OTKFrame extends JFrame implements ActionListener  {

	/**
	 * default serial UID. 
	 */
	private static final long serialVersionUID = 1L;

	/** Static variables to count created windows, so that they will be shifted at every 100 pixels. */
	public static int x = 0,  y = 0;
	
	/** Background jpanel of the frame. */
	JPanel background = new JPanel();

	/** Constructor method.
	 * Sets coordinates and size of window, and declares background etc.
	 * @param width width of the window
	 * @param height height of the window
	 * @param title title of the window
	 */
	public OTKFrame(int width, int height, String title) {
		super("OTKit: " + title);
		// x and y are shared by all windows and step by 100 each time; when the window would pass
		// the screen edge they restart at 75, e.g. width 620 on a 1280-wide screen: x reaches 700
		// > 660, so it becomes 75.
		x += 100;
		if (x >  Toolkit.getDefaultToolkit().getScreenSize().width - width) x = 75;
		y += 100;
		if (y >  Toolkit.getDefaultToolkit().getScreenSize().height - height) y = 75;
		this.setBounds(x, y , width, height );

		// Each window creates its own Impressum, which reruns all its file lookups just to obtain
		// the icon.
		Impressum imp = new Impressum();	
  	this.setIconImage(imp.icon);
  	this.add(background);
  	background.setBorder(BorderFactory.createEmptyBorder(15,15,15,15));
  	background.setLayout(new BoxLayout(background, BoxLayout.Y_AXIS));
	}
	
	 
	/**
	 * Manages the user interaction.
	 * @param e the action event
	 */
	public abstract void actionPerformed(ActionEvent e);

}
