/*
 * Shows the general settings held in static fields of OTKit as editable text fields and writes
 * them back on demand. These are the default directory and the symbols for table columns, row
 * ends, the pointing hand and the bang. The fields are filled once, when the window is built.
 * Apply copies them into OTKit, OK copies them and then closes the window, and Cancel closes it
 * without copying. Get help hands the explanatory text to OTKit.help.
 */
package hu.ralrotro.OTKit.userInterface;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The Options for OT Kit.<br>
 * This window displays the current settings: the default directory
 * and the symbols used in tables and tableaux.
 */
public class FrameOptions extends OTKFrame {

	private static final long serialVersionUID = 1L;        // not really used here

	/**
	 * Each field takes OTKit's value at construction, so a window that stays open while the
	 * settings change elsewhere still shows the older values, and Apply would write those back.
	 */
	JTextField defaultDirectory = new JTextField(OTKit.defaultDirectory);
	JTextField separator = new JTextField(OTKit.separator);
	JTextField end_of_row = new JTextField(OTKit.end_of_row);
	JTextField hand = new JTextField(OTKit.hand_symbol);
	JTextField bang = new JTextField(OTKit.bang);
	
	String helpText = "Help on the Options window:\n\nIn this window, you can set a number of useful details, including:\n\n"+
	"Default directory:        \t The directory that is used whenever you open or save a file.\n"+
	"Column separator symbol:  \t Symbol to be used to separate columns in tables and tableaux. The default\n"+
	"                          \t\t setting '&' is most useful for LaTeX users. MS Office users can use the \n"+
	"                          \t\t \"convert text to table\" function with '&' as the separator (\"separate text at\"\n"+
	"                          \t\t  => \"other\" => type '&'). For plain text format, you may prefer setting '|'.\n"+
	"End of row symbol:        \t Most users will leave this field empty, and thus a new line will represent a \n"+
	"                          \t\t row. Yet, LaTeX users might also want to have '\\\\' or '\\cr \\hline' added.\n"+
	"Pointing hand symbol:     \t Symbol used to point to the best candidate in a tableau.\n"+
	"Bang symbol:              \t Symbol used to highlight the fatal violation in a tableau. Some wish to leave this field empty.\n\n"+
	"Pressing the 'ok' button will both save the settings ('apply') and close this window ('cancel').\n";

	/**
	 * Seven grid rows (two headers and five settings) at 22 pixels each give a 154-pixel height
	 * cap for the options panel.
	 */
	final static int number_rows = 7;
	final static int opt_height = number_rows*22;
	final static int but_height = 60;

	public FrameOptions() {
		super(400,294,"Options");
		
		JPanel options = new JPanel();
		// Zero rows lets the grid grow a row at a time as components arrive. With two columns,
		// each label pairs with the component added after it, so header rows need an empty label
		// to fill the right-hand cell.
		options.setLayout(new GridLayout(0,2));
		options.setMaximumSize(new Dimension(400,opt_height));
		background.add(options);
		options.add(new JLabel("Basics:"));
		options.add(new JLabel());
		options.add(new JLabel("Default directory: "));
		options.add(defaultDirectory);
		options.add(new JLabel("Tables, tableaux:"));
		options.add(new JLabel());
		options.add(new JLabel("Column separator symbol: "));
		options.add(separator);
		options.add(new JLabel("End of row symbol: "));
		options.add(end_of_row);
		options.add(new JLabel("Pointing hand symbol: "));
		options.add(hand);
		options.add(new JLabel("Bang symbol: "));
		options.add(bang);
		background.add(new JLabel(" "));

		JPanel buttons = new JPanel();
		buttons.setMaximumSize(new Dimension(400,but_height));
		// Four buttons in two columns give a 2 by 2 grid with 10-pixel gaps: Apply and OK on top,
		// Cancel and Get help below.
		buttons.setLayout(new GridLayout(0,2,10,10));
		background.add(buttons);
		JButton closeButton = new JButton("Apply");
		closeButton.setActionCommand("apply");
		closeButton.addActionListener(this);
		buttons.add(closeButton);
		
		JButton okButton = new JButton("OK");
		okButton.setActionCommand("ok");
		okButton.addActionListener(this);
		buttons.add(okButton);
		
		JButton cancelButton = new JButton("Cancel");
		cancelButton.setActionCommand("cancel");
		cancelButton.addActionListener(this);
		buttons.add(cancelButton);
		
		JButton helpButton = new JButton("Get help");
		helpButton.setActionCommand("help");
		helpButton.addActionListener(this);
		buttons.add(helpButton);
		
		add(background);
		setVisible(true);
	}

	/**
	 * Procedure enabling one to set the options afresh.
	 */
	void set_options() {
		// Text is copied as typed, without trimming or checks, so an emptied field sets that
		// setting to an empty string, as the help text suggests for the end-of-row and bang
		// symbols.
		OTKit.defaultDirectory = defaultDirectory.getText();
		OTKit.separator = separator.getText();
		OTKit.end_of_row = end_of_row.getText();
		OTKit.hand_symbol = hand.getText();
		OTKit.bang = bang.getText();
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		String what = evt.getActionCommand();

		// Each command string matches exactly one of these separate ifs. OK calls set_options
		// before sending the closing event, so the values are stored before the window goes.
		if (what.equals("cancel")) processEvent
		(new WindowEvent(this, WindowEvent.WINDOW_CLOSING) );

		if (what.equals("apply")) set_options();
		
		if (what.equals("ok")) {
			set_options();
			processEvent
			(new WindowEvent(this, WindowEvent.WINDOW_CLOSING) );
		}

		if (what.equals("help")) OTKit.help(helpText);
	}
}
