/*
 * Lets the user edit the eight single-character symbols that OTKit keeps for metrical phonology,
 * and builds MetricalStress objects that carry the current symbols. The text fields show OTKit's
 * values as of construction. Apply stores them, OK stores them and closes, Cancel only closes, and
 * Get help passes the help text to OTKit.help. The two static factories read the same OTKit
 * fields, so objects made after an Apply get the new symbols, while objects made earlier keep the
 * ones they were given.
 */
package hu.ralrotro.OTKit.userInterface;

import hu.ralrotro.OTKit.grammarExamples.MetricalStress;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Options related to metrical phonology of OT Kit.
 */
public class FrameOptionsMetrPhon extends OTKFrame {

	private static final long serialVersionUID = 1L;        // not really used here

	/**
	 * Concatenating with an empty string turns each char setting into a one-character string for
	 * its field.
	 */
	JTextField eos = new JTextField(""+OTKit.metr_EOS);
	JTextField bof = new JTextField(""+OTKit.metr_BOF);
	JTextField eof = new JTextField(""+OTKit.metr_EOF);
	JTextField prs = new JTextField(""+OTKit.metr_PRS);
	JTextField scs = new JTextField(""+OTKit.metr_SCS);
	JTextField lon = new JTextField(""+OTKit.metr_LONG);
	JTextField mor = new JTextField(""+OTKit.metr_MORA);
	JTextField syl = new JTextField(""+OTKit.metr_SYLL);
	
	/**
	 * Handed unchanged to OTKit.help; its note on the first non-blank character describes what
	 * set_options does.
	 */
	String helpText = "Help on the Metrical Phonology Options window:\n\nIn this window, you can set a number of options for models of metrical phonology:\n"+
	"  End-of-syllable:     \t Character used to delineate syllables in the middle of words.\n"+
	"  Beginning-of-foot:   \t Character representing the opening bracket of a foot.\n"+
	"  End-of-foot:         \t Character representing the closing bracket of a foot.\n"+
	"  Primary stress:      \t Character appearing before the first segment of a syllable with primary stress.\n"+
	"  Secondary stress:    \t Character appearing before the first segment of a syllable with secondary stress.\n"+
	"  Long segment:        \t Character whose meaning is that the previous vowel is long or consonant is a geminate.\n"+
	"  Mora:                \t Character denoting one mora.\n"+
	"  Syllable:            \t Character denoting one syllable.\n\n"+
	" Note that whenever a symbol is a single character, then the first (non-blank) character appearing in the text field will be used.\n\n"+
	" Pressing the 'ok' button will both save the settings ('apply') and close this window ('cancel').\n";

	/**
	 * opt_height is 8 × 22 = 176 pixels and caps the options panel's height, while but_height caps
	 * the button panel at 60 pixels.
	 */
	final static int number_rows = 8;
	final static int opt_height = number_rows*22;
	final static int but_height = 60;

	public FrameOptionsMetrPhon() {
		super(400,316,"Options for Metrical Phonology");
		
		JPanel options = new JPanel();
		// Two columns pair each label with the next component, so the header row gets an empty
		// label and the first setting starts on a fresh row.
		options.setLayout(new GridLayout(0,2));
		options.setMaximumSize(new Dimension(400,opt_height));
		background.add(options);
		options.add(new JLabel("Metrical Phonology:"));
		options.add(new JLabel());
		options.add(new JLabel("End-of-syllable symbol: "));
		options.add(eos);
		options.add(new JLabel("Beginning-of-foot symbol: "));
		options.add(bof);
		options.add(new JLabel("End-of-foot symbol: "));
		options.add(eof);
		options.add(new JLabel("Primary stress symbol: "));
		options.add(prs);
		options.add(new JLabel("Secondary stress symbol: "));
		options.add(scs);
		options.add(new JLabel("Long phoneme symbol: "));
		options.add(lon);
		options.add(new JLabel("Mora symbol: "));
		options.add(mor);
		options.add(new JLabel("Syllable symbol: "));
		options.add(syl);
		background.add(new JLabel(" "));

		JPanel buttons = new JPanel();
		buttons.setMaximumSize(new Dimension(400,but_height));
		// Same 2 by 2 button grid as the general options window: Apply and OK on top, Cancel and
		// Get help below.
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
		// Only the first non-blank character counts: " ab" gives 'a'. Because trim strips spaces
		// and control characters, these cannot be chosen as symbols. The current symbol is put
		// after the text, so an empty or all-blank field keeps it.
		OTKit.metr_EOS  = ((eos.getText().trim()+OTKit.metr_EOS).charAt(0));
		// Worked example for the beginning-of-foot field: text " [x" with current '(' trims to
		// "[x", becomes "[x(", and yields '['.
		OTKit.metr_BOF  = ((bof.getText().trim()+OTKit.metr_BOF).charAt(0));
		OTKit.metr_EOF  = ((eof.getText().trim()+OTKit.metr_EOF).charAt(0));
		OTKit.metr_PRS  = ((prs.getText().trim()+OTKit.metr_PRS).charAt(0));
		OTKit.metr_SCS  = ((scs.getText().trim()+OTKit.metr_SCS).charAt(0));
		OTKit.metr_LONG = ((lon.getText().trim()+OTKit.metr_LONG).charAt(0));
		OTKit.metr_MORA = ((mor.getText().trim()+OTKit.metr_MORA).charAt(0));
		OTKit.metr_SYLL = ((syl.getText().trim()+OTKit.metr_SYLL).charAt(0));
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		String what = evt.getActionCommand();

		// Each command string matches exactly one branch. OK stores the symbols before sending the
		// closing event.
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
	
	/**
	 * Replaces the vacuous creation of a java object with
	 * the characters set in the settings of OT Kit.
	 */
	public static final MetricalStress newMetricalStress() {
		// The no-argument constructor runs first, and then all eight symbol fields are
		// overwritten, so whatever it put there is replaced. The chars are copied by value, so
		// later changes to OTKit do not reach this object.
		MetricalStress stress = new MetricalStress();
		stress.EOS = OTKit.metr_EOS;
		stress.BOF = OTKit.metr_BOF;
		stress.EOF = OTKit.metr_EOF;
		stress.PRS = OTKit.metr_PRS;
		stress.SCS = OTKit.metr_SCS;
		stress.LONG = OTKit.metr_LONG;
		stress.MORA = OTKit.metr_MORA;
		stress.SYLL = OTKit.metr_SYLL;
		return stress;
	}

	/**
	 * Replaces the vacuous creation of a java object with
	 * the characters set in the settings of OT Kit.
	 */
	public static final MetricalStress newMetricalStress(
		char[] vowels,
		char[] consonants) {
		
		// Works like the overload above, except that the vowel and consonant arrays go to the
		// two-argument constructor before the symbols are overwritten.
		MetricalStress stress = new MetricalStress(vowels,consonants);
		stress.EOS = OTKit.metr_EOS;
		stress.BOF = OTKit.metr_BOF;
		stress.EOF = OTKit.metr_EOF;
		stress.PRS = OTKit.metr_PRS;
		stress.SCS = OTKit.metr_SCS;
		stress.LONG = OTKit.metr_LONG;
		stress.MORA = OTKit.metr_MORA;
		stress.SYLL = OTKit.metr_SYLL;
		return stress;
	}
}
