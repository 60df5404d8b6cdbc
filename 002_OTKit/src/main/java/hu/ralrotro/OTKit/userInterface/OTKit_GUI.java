/*
 * Builds the main window and turns each menu click or typed command line into an action. Every
 * menu item and the input field report to the single actionPerformed dispatcher, which matches the
 * action-command string. That dispatcher opens a dialog frame, loads or saves through readFile and
 * printToFile, or runs a script. Loaded XML is parsed through XMLstuff and added to the shared
 * OTKit.MyUniverse. Loads and saves also append an equivalent load(...) or save(...) line to the
 * shared OTKit.history string, so a saved history can be replayed as a script.
 */
package hu.ralrotro.OTKit.userInterface;

import hu.ralrotro.OTKit.uiMyElements.Universe;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BoxLayout;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.text.StyledEditorKit;

/**
 * <p>
 * This class implements the graphical user interface.
 * </p>
 */
public class OTKit_GUI extends JFrame implements ActionListener {
    // Serial
	private static final long serialVersionUID = 1L;
	// The GUI elements
	/** The variable that holds the output text field. */
	static javax.swing.JEditorPane output = new JEditorPane();
	/** The variable that holds the input text field. */
	JTextField			 		input = new JTextField();

	/** This function initializes a new instance of the class and makes it visible.
	 * @param title The title of the program window.
	 */
	public OTKit_GUI(String title) {
		super(title);
		// Closing this window ends the whole application, not just the frame; the Exit item relies
		// on this by posting a window-closing event.
		setSize(950,500); setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE); 
		// Impressum is instantiated here only to read its icon field.
		setIconImage(new Impressum().icon);

		// The menu bar: File, MyUniverse, Define, Competence, Performance, Learning, Actions, Options, Help		
		  JMenu file        = new JMenu("File");
		      // Every item follows the same pattern: add it to its menu, give it an action-command
		      // string and register this frame as listener. The string must match a branch in
		      // actionPerformed, or clicking the item has no effect.
		      JMenuItem	loadScript = new JMenuItem("Load script");    file.add(loadScript);    loadScript.setActionCommand("load_script");    loadScript.addActionListener(this);
		      JMenuItem saveH      = new JMenuItem("Save history");   file.add(saveH);         saveH.setActionCommand("save_history");        saveH.addActionListener(this);
		      JMenuItem saveO      = new JMenuItem("Save output");    file.add(saveO);         saveO.setActionCommand("save_output");         saveO.addActionListener(this);
		      JMenuItem exitm      = new JMenuItem("Exit");           file.add(exitm);         exitm.setActionCommand("Exit");                exitm.addActionListener(this);
		  JMenu myuniverse = new JMenu("MyUniverse");
		      JMenuItem loadU      = new JMenuItem("Load");           myuniverse.add(loadU);   loadU.setActionCommand("load_universe");       loadU.addActionListener(this);
		      JMenuItem loadAU     = new JMenuItem("Load all");       myuniverse.add(loadAU);  loadAU.setActionCommand("load_all_universe");  loadAU.addActionListener(this);
		      JMenuItem saveU      = new JMenuItem("Organize & Save"); myuniverse.add(saveU);   saveU.setActionCommand("organize_universe");   saveU.addActionListener(this);
		      JMenuItem saveUA     = new JMenuItem("Save all");       myuniverse.add(saveUA);  saveUA.setActionCommand("save_universe_all");  saveUA.addActionListener(this);
		      JMenuItem clearU     = new JMenuItem("Clear");  myuniverse.add(clearU);	clearU.setActionCommand("clear_univ");			clearU.addActionListener(this);
		      JMenuItem TrashU     = new JMenuItem("Trash Universe"); myuniverse.add(TrashU); TrashU.setActionCommand("trash_universe");	TrashU.addActionListener(this);
		  JMenu DefineMenu = new JMenu("Define");
		      JMenuItem DefTableMenu = new JMenuItem("Table");       DefineMenu.add(DefTableMenu);     DefTableMenu.setActionCommand("DefTable");   DefTableMenu.addActionListener(this);		      
		      JMenuItem DefFormMenu = new JMenuItem("Form");        DefineMenu.add(DefFormMenu);       DefFormMenu.setActionCommand("DefForm");      DefFormMenu.addActionListener(this); 
		      DefineMenu.add(new JSeparator());
		      JMenuItem DefCandMenu = new JMenuItem("Candidate");      DefineMenu.add(DefCandMenu);    DefCandMenu.setActionCommand("DefCand");         DefCandMenu.addActionListener(this);
		      JMenuItem DefGenMenu = new JMenuItem("Gen");            DefineMenu.add(DefGenMenu);      DefGenMenu.setActionCommand("DefGen");           DefGenMenu.addActionListener(this);		      
		      // Topology gets no action command or listener and is disabled, so it shows greyed
		      // out and can never fire an event.
		      JMenuItem DefTopologyMenu = new JMenuItem("Topology");     DefineMenu.add(DefTopologyMenu);    
		      DefTopologyMenu.setEnabled(false);		      
		      JMenuItem DefConstraintMenu = new JMenuItem("Constraint"); DefineMenu.add(DefConstraintMenu); DefConstraintMenu.setActionCommand("DefConstr");    DefConstraintMenu.addActionListener(this);
		      JMenuItem DefHierarchyMenu = new JMenuItem("Hierarchy");           DefineMenu.add(DefHierarchyMenu);	DefHierarchyMenu.setActionCommand("DefHierarchy");	DefHierarchyMenu.addActionListener(this);
		  JMenu CompMenu = new JMenu("Competence");
		      JMenuItem CompetMenu = new JMenuItem("Grammatical outputs");        CompMenu.add(CompetMenu);          CompetMenu.setActionCommand("gramm_outputs");        CompetMenu.addActionListener(this);
		      JMenuItem CompGrjudgMenu = new JMenuItem("Grammaticality judgment"); CompMenu.add(CompGrjudgMenu);      CompGrjudgMenu.setActionCommand("is_gramm");       CompGrjudgMenu.addActionListener(this);
		      JMenuItem CompFullLang = new JMenuItem("Full language");             CompMenu.add(CompFullLang);        CompFullLang.setActionCommand("full_lang");          CompFullLang.addActionListener(this);
		  JMenu PerfMenu = new JMenu("Performance"); 
		      // Disabling a whole JMenu greys out its title, so Performance and Learning cannot be
		      // opened; no items are added to either.
		      PerfMenu.setEnabled(false);
		  JMenu LearningMenu = new JMenu("Learning");
		      LearningMenu.setEnabled(false);
		  JMenu ActionsMenu = new JMenu("Actions");
		      JMenuItem ActionConstr = new JMenuItem("Apply constraint/hierarchy"); ActionsMenu.add(ActionConstr); ActionConstr.setActionCommand("ActionConstr"); ActionConstr.addActionListener(this);
		      JMenuItem ActionTableau = new JMenuItem("Tableau"); ActionsMenu.add(ActionTableau); ActionTableau.setActionCommand("ActionTableau"); ActionTableau.addActionListener(this);
		      // These three items are shown disabled and have no listener, unlike the two above
		      // them.
		      JMenuItem ActionFactTypo = new JMenuItem("Factorial typology"); ActionsMenu.add(ActionFactTypo); ActionFactTypo.setEnabled(false);
		      JMenuItem ActionPerfExp = new JMenuItem("Performance experiment"); ActionsMenu.add(ActionPerfExp); ActionPerfExp.setEnabled(false);
		      JMenuItem ActionLearningExp = new JMenuItem("Learning experiment"); ActionsMenu.add(ActionLearningExp); ActionLearningExp.setEnabled(false);
		  JMenu OptionsMenu = new JMenu("Options");
		      JMenuItem OptOptionsMenu = new JMenuItem("Options"); OptionsMenu.add(OptOptionsMenu); OptOptionsMenu.setActionCommand("Options"); OptOptionsMenu.addActionListener(this);
		      JMenuItem OptMetrMenu = new JMenuItem("Metrical phonology"); OptionsMenu.add(OptMetrMenu); OptMetrMenu.setActionCommand("OptionsMetrPh"); OptMetrMenu.addActionListener(this);
		  JMenu help        = new JMenu("Help");
		      JMenuItem helpm      = new JMenuItem("Help");          help.add(helpm);         helpm.setActionCommand("Help");                 helpm.addActionListener(this);
		      JMenuItem websitem   = new JMenuItem("Website");       help.add(websitem);   websitem.setActionCommand("Website");           websitem.addActionListener(this);
		      JMenuItem exunitem   = new JMenuItem("Load example universe"); help.add(exunitem); exunitem.setActionCommand("Example_univ"); exunitem.addActionListener(this);
		      JMenuItem mtrsitem   = new JMenuItem("Load metrical stress universe"); help.add(mtrsitem); mtrsitem.setActionCommand("Example_MetricalStress"); mtrsitem.addActionListener(this);
		      JMenuItem aboutm     = new JMenuItem("About");         help.add(aboutm);        aboutm.setActionCommand("About");               aboutm.addActionListener(this);
		// Menus appear on the bar from left to right in the order they are added here.
		JMenuBar jmb = new JMenuBar();
			  jmb.add(file); jmb.add(myuniverse); jmb.add(DefineMenu); jmb.add(CompMenu); jmb.add(PerfMenu); jmb.add(LearningMenu); jmb.add(ActionsMenu); jmb.add(OptionsMenu); jmb.add(help);
		  setJMenuBar(jmb);
		
		// User interface
		JPanel infopanel = new JPanel(); BoxLayout InfoPanelLayout = new BoxLayout(infopanel, BoxLayout.Y_AXIS); infopanel.setLayout(InfoPanelLayout);
		  // The infopanel stacks the scrolling output above the input row along its Y axis.
		  JScrollPane scrollPane = new JScrollPane(output);
		  scrollPane.setMinimumSize(new Dimension(20,20));
		  scrollPane.setPreferredSize(new Dimension(500,550));
		  scrollPane.setAutoscrolls(true);
		  infopanel.add(scrollPane, BorderLayout.CENTER);
		    // The styled editor kit is installed before the welcome text is set, so that text goes
		    // into a styled document. The pane is read-only, so the user can type only in the
		    // input field.
		    output.setEditorKit(new StyledEditorKit());
		    output.setEditable(false);
		    output.setText(OTKit.welcome_text);
		  JPanel inputpanel = new JPanel();
		  inputpanel.setLayout(new BoxLayout(inputpanel, BoxLayout.LINE_AXIS));
		  JLabel prompt = new JLabel("Your input: > ");
		  // Pressing Enter in the field fires an ActionEvent with "command_line", handled by the
		  // same dispatcher as the menu clicks.
		  input.setActionCommand("command_line"); input.addActionListener(this); 
		  inputpanel.add(prompt); inputpanel.add(input);
		  infopanel.add(inputpanel);
		add(infopanel);

		// Visibility is set last, after all components are added, so the frame first appears with
		// its full contents.
		setVisible(true);
		
		// We're done. All the interface elements have been built and the window's visible.
	}

	/** Implementation of <code>java.awt.event.ActionListener</code>, handling the actions triggered by the user.
	 * @param evt The event (action) taken by the user.
	 */
	public void actionPerformed(ActionEvent evt) {
		// The dispatch is one if/else chain on this string, and a string matching no branch falls
		// through without effect.
		String what = evt.getActionCommand();

		// File menu
		if (what.equals("Exit")) processEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
		else if (what.equals("load_script")) {
			// readFile returns seven slots; slots 4, 5 and 6 carry the cancel, not-found and I/O
			// messages. All three being null means the read reached slot 0, while Cancel, for
			// example, fills only slot 4 and this branch is skipped silently.
			String[] parts = readFile("Load script", XMLstuff.scriptfilter);
			if (parts[4] == null && parts[5] == null && parts[6] == null) {
				printText("\n* Execution of script "+parts[1]);
				// Both flags are set before execScript, so they apply to the whole run of the file
				// text held in parts[0].
				OTKit_script script = new OTKit_script(); script.error_returned_continuously=true; script.ouptut_returned_continuously=true;
				script.execScript(parts[0]);
			}
		} else if (what.equals("save_history")) printToFile(OTKit.history, "Save history", XMLstuff.scriptfilter);
		else if (what.equals("save_output")) printToFile(output.getText(), "Save output", XMLstuff.outfilter);
		// MyUniverse menu
		else if (what.equals("load_universe")) {
			// The success check is the same as for scripts, but here the content is parsed into a
			// fresh Universe named after the file and shown in an organize window. It is not
			// merged into MyUniverse.
			String[] parts = readFile("Load script", XMLstuff.xmlfilter);
			if (parts[4] == null && parts[5] == null && parts[6] == null) {
				Universe U = new Universe("Universe "+parts[1]); U.fromXML(XMLstuff.string2xml(parts[0]));
				FrameOrganizeUniverse org_univ = new FrameOrganizeUniverse(U);
				// Backslashes become forward slashes, so C:\a\b.otk.xml is recorded as load(
				// "C:/a/b.otk.xml " ), with the space before the closing quote as built here.
				org_univ.scriptinfo = "load( \""+parts[3].replace('\\', '/')+" \" )";
			}
		} else if (what.equals("load_all_universe")) {
			String[] parts = readFile("Load script", XMLstuff.xmlfilter);
			if (parts[4] == null && parts[5] == null && parts[6] == null) {
				// Unlike load_universe, this calls fromXML on the shared MyUniverse itself, so the
				// file's elements are added to what is already there.
				OTKit.MyUniverse.fromXML(XMLstuff.string2xml(parts[0]));
				printText("Universe elements from file "+parts[1]+" have been added to the current MyUniverse.");
				// The command goes into OTKit.history with a trailing newline, so it forms one
				// replayable script line. It is also echoed with "> " like a typed command.
				String h = "load( \""+parts[3].replace('\\', '/')+" \" )";
				OTKit.history = OTKit.history+h+"\n";
				printText("> "+h);
			}
		} else if (what.equals("save_universe_all")) {
			// printToFile returns null on cancel or on a failed write, so the message and the
			// history line are recorded only when the file was written.
			String f = printToFile(XMLstuff.xml2string(OTKit.MyUniverse.toXML()), "Save universe", XMLstuff.xmlfilter);
			if (f != null) {
				printText("MyUniverse successfully saved to file."); String h = "save( \""+f.replace('\\', '/')+" \" )";
				OTKit.history = OTKit.history+h+"\n";
				printText("> "+h);
			}
		} else if (what.equals("organize_universe")) new FrameOrganizeUniverse(OTKit.MyUniverse);
		else if (what.equals("clear_univ")) {OTKit.MyUniverse.clearUniverse();
			printText("MyUniverse emptied.");
			}
		else if (what.equals("trash_universe")) new FrameOrganizeUniverse(OTKit.TrashUniverse);
		// Define menu
		else if (what.equals("DefTable")) new FrameDefineTable(null);
		else if (what.equals("DefForm")) new FrameDefineForm(null);
		else if (what.equals("DefCand")) new FrameDefineCandidate(null);
		else if (what.equals("DefGen")) new FrameDefineGen(null);
		else if (what.equals("DefConstr")) new FrameDefineConstr(null);
		else if (what.equals("DefHierarchy")) new FrameDefineHierarchy(null);
		// Competence menu
		else if (what.equals("gramm_outputs")) new FrameActionGrammatical(OTKit.MyUniverse);
		else if (what.equals("is_gramm")) new FrameActionGrJudgm(OTKit.MyUniverse);
		else if (what.equals("full_lang")) new FrameActionFullLanguage(OTKit.MyUniverse);
		// Actions menu
		else if (what.equals("ActionConstr")) new FrameActionConstr(OTKit.MyUniverse);
		else if (what.equals("ActionTableau")) new FrameActionTableau(OTKit.MyUniverse);
		// Options menu
		else if (what.equals("Options")) new FrameOptions();
		else if (what.equals("OptionsMetrPh")) new FrameOptionsMetrPhon();
		// Help menu
		else if (what.equals("Help")) new FrameHelpHelp(new Impressum().helpfile, "Help");
		else if (what.equals("Website")) new FrameHelpHelp(Impressum.urlWebsite, "OTKit website");
		else if (what.equals("Example_univ")) {
			// cont is replaced by read_f's result. If read_f throws, nothing is merged or added to
			// history, and only the error is reported.
			StringBuffer cont = new StringBuffer();
			try {
				// The example universe is a URL from Impressum, read through the same read_f used
				// for files picked by the user.
				cont = read_f(new Impressum().universefile);
				OTKit.MyUniverse.fromXML(XMLstuff.string2xml(cont.toString()));
				printText("Example universe elements have been added to the current MyUniverse.");
				// The history line uses the URL's toString, so it records the URL form rather than
				// a plain file path.
				String h = "load( \""+new Impressum().universefile.toString()+" \" )";
				OTKit.history = OTKit.history+h+"\n";
				printText("> "+h);
			} catch (FileNotFoundException e) { OTKit.error("No universe loaded. Error: "+e.getMessage());
			} catch (IOException e) { OTKit.error("No universe loaded. Error: "+e.getMessage()); }
		}
		else if (what.equals("Example_MetricalStress")) {
			// This follows the same steps as the example universe, using the metrical stress file.
			StringBuffer cont = new StringBuffer();
			try {
				cont = read_f(new Impressum().metricalstressfile);
				OTKit.MyUniverse.fromXML(XMLstuff.string2xml(cont.toString()));
				printText("Metrical stress universe elements have been added to the current MyUniverse.");
				String h = "load( \""+new Impressum().metricalstressfile.toString()+" \" )";
				OTKit.history = OTKit.history+h+"\n";
				printText("> "+h);
			} catch (FileNotFoundException e) { OTKit.error("No universe loaded. Error: "+e.getMessage());
			} catch (IOException e) { OTKit.error("No universe loaded. Error: "+e.getMessage()); }
		}
		else if (what.equals("About")) new FrameHelpAbout();

		// Main functionality
		else if (what.equals("command_line")) {
			// The typed line is echoed with "> " before it runs, so the command appears in the
			// output above its results.
			String inp = input.getText();
			printText("> "+inp);
			OTKit_script scr = new OTKit_script();
			// execScript returns false on failure, and then the error is passed on. The output is
			// reported in both cases, so output produced before a failure still appears.
			if (!scr.execScript(inp)) OTKit.return_err(scr.error);
			OTKit.return_out(scr.output);
			// The field is cleared only after execution and reporting, ready for the next command.
			input.setText("");
		}
	} // end of actionPerformed()

	
	/** This method Prints text to the output editor panel cummulatively.
	 *  To clear the editor panel use <code>output.setText(...)</code> method before it.
	 * @param text The text to be printed out.
	 */
	public static void printText(String text) {
  	// The whole document is rewritten as the old text plus the new line, so each call costs time
  	// in proportion to all output so far. Every call ends with a newline.
  	output.setText(output.getText()+text+"\n");
	} // end printText()
	
	/** This method prints text to file using the <code>java.awt.FileDialog</code> class.
	 * @param content The content of the file to be printed.
	 * @param title The title of the window.
	 * @param filenamefilter The filename filter (if needed). The default is <code>null</code>.
	 * @return The full path + file name of the saved file.
	 */
	public static String printToFile(String content, String title, FilenameFilter filenamefilter) {
		// filename stays null unless the write completes, and that null is the caller's signal for
		// cancel or failure.
		String filename = null;
		// A new JFrame that is never shown serves only as the owner of the dialog.
		JFrame			ow = new JFrame();
		FileDialog        o = new FileDialog(ow, title, FileDialog.SAVE);
		o.setDirectory(OTKit.defaultDirectory);
	    o.setFilenameFilter(filenamefilter);
		// A FileDialog is modal, so this call blocks until the user picks a file or cancels.
		o.setVisible(true);
		String f = o.getFile();
		String d = o.getDirectory();
		// getFile is null on cancel, and then nothing is written.
		if (f != null) {
			try {
				// The full path is the dialog's directory string followed by the file name.
				File file = new File(d+f);
				FileOutputStream fos = new FileOutputStream(file);
				// getBytes uses the platform default charset, and the stream replaces any existing
				// file content.
				try { fos.write(content.getBytes()); } finally { fos.close(); }
				filename = d+f;
			} catch (FileNotFoundException e) {
			  // Any type of stream problems (e.g. if file cannot be opened for any reason).
			  OTKit.error(e.getMessage()); filename = null;
			} catch (IOException e) {
			  // Input/Output problems (note: this exception excludes the FileNotFound exceptions)
			  OTKit.error(e.getMessage()); filename = null;
			}
		}
		
		// The full path of the written file, or null when nothing was written.
		return filename;
	} // end of printToFile()
	
	/** This method reads a standard input file using the <code>java.awt.FileDialog</code> class
	 * and implements the error handling methods.
	 * @param title The title of the window.
	 * @param filenamefilter The filename filter (if needed). The default is <code>null</code>.
	 * @return The information about the read file. The String array consists of 0:content,
	 *         1:filename, 2:directory, 3:file name+path, 4:cancel message,
	 *         5:file not found message, 6:IO error message.
	 */
	public static String[] readFile(String title, FilenameFilter filenamefilter) {
		// Slots never assigned stay null, and callers test slots 4 to 6 for null to detect
		// success.
		String[] info = new String[7];
		// contents stays empty on cancel or a failed read, so slot 0 is then an empty string
		// rather than null.
		StringBuffer contents = new StringBuffer();
		JFrame ow = new JFrame();
		FileDialog o = new FileDialog(ow, title, FileDialog.LOAD);
		o.setDirectory(OTKit.defaultDirectory);
	    o.setFilenameFilter(filenamefilter);
		o.setVisible(true);
		String f = o.getFile();
		String d = o.getDirectory();
		
		// Cancel is recorded only in slot 4, and no read is attempted.
		if (f == null) info[4] = "User pressed cancel, no file selected;";
	    else {
			try {
	    		// The chosen path is turned into a file: URL so the same read_f serves both dialog
	    		// files and URL resources.
	    		contents = read_f(new URL("file:"+d+f));
				} catch (MalformedURLException e) { System.err.println("Malformed URL exception in OTKit_GUI.readFile."); }
			catch (FileNotFoundException e) { info[5] = e.getMessage(); OTKit.error("Error 3: "+e.getMessage()); }
			catch (IOException e) { info[6] = e.getMessage(); OTKit.error("Error 4: "+e.getMessage()); }
		} // end of file read if there is a file
		
		// These slots are filled even after a cancel, when slot 1 is null. If the directory is
		// also null, slot 3 is the string "nullnull", so callers read slot 3 only after the
		// success check.
		info[0] = contents.toString(); info[1] = f; info[2] = d; info[3] = d+f;
		return info;
	} // end of readFile
	
	/** This method is responsible for reading in a file from a given URL.
	 * @param path The URL of the file to be read.
	 * @return The contents of the file, each line followed by the system line separator.
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	@SuppressWarnings("null")
	static protected StringBuffer read_f(URL path)
	  throws IOException, FileNotFoundException {
	    // Lines are rejoined with the system line separator, so the original line endings are
	    // normalised and the last line always gets one. For example, "a\nb" becomes "a", sep, "b",
	    // sep.
	    StringBuffer contents = new StringBuffer();
	    InputStream is = null;
	    try {
	        is = path.openStream();
		    BufferedReader dis = new BufferedReader(new InputStreamReader(is));
		    String line = null;
		    while ((line = dis.readLine()) != null) {
		        contents.append(line).append(System.getProperty("line.separator"));
		    } // all lines are in the StringBuffer
	    } catch (MalformedURLException mue) { System.err.println("MalformedURLException.");
	    } finally { try { is.close(); } catch (NullPointerException e) {} }
		// An IOException from opening or reading reaches the caller after the finally block has
		// run, so only a completed read gets here.
		return contents;
	} // end read_f()
} // end class OTKit_GUI
