package hu.ralrotro.OTKit.userInterface;

import hu.ralrotro.OTKit.uiMyElements.Universe;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JOptionPane;

/** Main class of OTKit. */
public class OTKit {
	/** History of commands. */
	public static String history = "";
	/** Object that stands for the whole Optimality Theory universe. */
	public static Universe MyUniverse = new Universe("MyUniverse"); 
	/** Object that stands for the whole Optimality Theory trash universe. */
	public static Universe TrashUniverse = new Universe("TrashUniverse");
	/** Default directory. */
	public static String defaultDirectory = "";
	/** Separator string. */
	public static String separator = "&";
	/** String that symbolizes the end of a line. Currently always the empty string. */
	public static String end_of_row = "";
	/** Hand symbol. */
	public static String hand_symbol = "==>";
	/** Bang symbol. */
	public static String bang = "!";
	/** Char symbolizing the end of string, for metrical analysis */
	public static char metr_EOS = '.';
	/** Char symbolizing the syllable in matrical IO, for metrical analysis */
	public static char metr_SYLL = '\u03c3';
	/** Char symbolizing the beginning of a foot in matrical IO, for metrical analysis */
	public static char metr_BOF = '[';
	/** Char symbolizing the end of a foot in matrical IO, for metrical analysis */
	public static char metr_EOF = ']';
	/** Char symbolizing primary stress in matrical IO, for metrical analysis */
	public static char metr_PRS = '1';
	/** Char symbolizing secondary stress in matrical IO, for metrical analysis */
	public static char metr_SCS = '2';
	/** Char symbolizing long syllable in matrical IO, for metrical analysis */
	public static char metr_LONG = ':';
	/** Char symbolizing a mora in matrical IO, for metrical analysis */
	public static char metr_MORA = '\u00b5';
	/** Welcome text. */
	public static final String welcome_text = " \n\n Welcome to OTKit version "+Impressum.version+".\n\n"+
	"To get more information type: help()\n\n";
	/** If true, it is a GUI worksession. Otherwise command line worksession. */
	public static boolean gui = false;
	final private static String commandlinehelp = "  OTKit: Tools for Optimality Theory \nUsage:\n"+
	"Without arguments:\n"+
	"  java -jar OTKit.jar               \t starts graphical user interface.\n"+
	"With arguments: user interface not launched, unless argument -u is used.\n"+
	"  java -jar OTKit.jar  -h           \t gets this help.\n"+
	"  java -jar OTKit.jar  -v           \t gets version number.\n"+
	"  java -jar OTKit.jar  -s filename  \t executes script file.\n"+
	"  java -jar OTKit.jar  -l filename  \t loads universe file (OTKit XML format).\n"+
	"  java -jar OTKit.jar  -u           \t launches graphical user interface.\n"+
	"  java -jar OTKit.jar  -S           \t gets overview of scripting language.\n"+
	"For example, to load a universe file, execute two scripts and then launch \n"+
	"the user interface:\n"+
	"  java -jar OTKit.jar -l universe1.xml -s script1.txt -s script2.txt -u\n\n";
	
	public static void main(String[] args) {
		// With no arguments the GUI starts. Otherwise options run strictly left to right, so loads
		// and scripts act in the order given.
		if (args.length != 0) { // there are some options
			for (int i = 0; i < args.length; i++) {
				String arg = args[i];
				if (arg.equals("-v")) {
					System.out.println("Version: "+Impressum.version);
				}
				else if (arg.equals("-l") && args.length > (i+1)) { // load
					StringBuffer text = new StringBuffer();
					try {
						File inputfile = new File(args[i+1]);
						BufferedReader br = new BufferedReader(new FileReader(inputfile));
						String line = null;
						try {
							while ((line = br.readLine()) != null)
								text.append(line).append(System.getProperty("line.separator"));
						} finally { br.close(); }
					} catch (FileNotFoundException e) {
						// Reporting does not stop the loop; the remaining arguments are still
						// processed.
						return_err("Error loading file "+args[i+1]+": "+e.getMessage());
					} catch (IOException e) {
						return_err("Error loading file "+args[i+1]+": "+e.getMessage());
					}
					MyUniverse.fromXML(XMLstuff.string2xml(text.toString()));
					// Skips the consumed filename so the next loop pass does not read it as an
					// option.
					i++;
				}
				else if (arg.equals("-s") && args.length > (i+1)) { // script
					StringBuffer text = new StringBuffer();
					try {
						File inputfile = new File(args[i+1]);
						BufferedReader br = new BufferedReader(new FileReader(inputfile));
						String line = null; 
						try {
							while ((line = br.readLine()) != null)
								text.append(line).append(System.getProperty("line.separator"));
						} finally { br.close(); }
					} catch (FileNotFoundException e) {
						return_err("Error at executing script "+args[i+1]+":"+e.getMessage());
					} catch (IOException e) {
						return_err("Error at executing script "+args[i+1]+":"+e.getMessage());
					}
					OTKit_script script = new OTKit_script(); script.error_returned_continuously=true; script.ouptut_returned_continuously=true;
					script.execScript(text.toString());
					// Skips the consumed script filename, as for -l.
					i++;
				}
				else if (arg.equals("-u")) { // user interface
					// This is set before the window is built and before any later -s runs, so
					// scripts given after -u send their output and errors to the GUI as well.
					gui = true;
					new OTKit_GUI("OTKit");
				}
				else if (arg.equals("-h") || arg.equals("-help") || arg.equals("--help")) {
					System.out.println(commandlinehelp);
				}
				else if (arg.equals("-S") || arg.equals("-help") || arg.equals("--help")) {
					System.out.println("\n"+
					" Help for OTKit scripting: \n\n"+
					" Commands:\n"+
					"    help():              \t returns basic help.\n"+
					"    exit():                \t quits OTKit.\n"+
					"    print(t):            \t\t prints text t to the output.\n"+
					"    history():           \t prints history of commands.\n"+
					"    include(f):          \t executes the content of script file f at this point. "+
				    "Here f is a filename (optionally with path).\n"+
					"    universe():          \t prints everything that is in MyUniverse.\n"+
					"    add2MyUniverse(e1,..., en): \t adds e1,... and en to MyUniverse, where e1,..., en are expressions (see below).\n"+
					"    remove_from_MyUniverse(e1,..., en):   remove expressions e1,... and en from MyUniverse.\n"+
					"    clear_MyUniverse():  \t make MyUniverse empty.\n"+
					"    load(f):             \t loads the content of XML file f to MyUniverse. Here f is a filename (optionally with path) or a url.\n"+
					"    load(f, e1,..., en): \t loads elements/expressions e1, ..., en from XML file (or url) f to MyUniverse. Elements in f \n" +
					"                         \t\t whose name coincides with the name of e1,... or en will be loaded.\n"+
					"    save(f):             \t saves MyUniverse to file f, where f is a filename (optionally with path; in Windows, use / or \\\\).\n"+
					"    save(f, e1,..., en): \t saves elements/expressions e1, ..., en to file f, where f is a filename (optionally with path).\n"+
					"    value(con, cand):    \t applies constraint con to candidate can.\n"+
					"    grammatical_outputs(u, g, h): generates the grammatical output[s] (candidate[s]) corresponding to underlying form u,\n" +
					"                         \t\t Gen function g and hierarchy h.\n"+
					"    grammatical_outputs(u, g, h, n): generates the grammatical output[s] (candidate[s]) corresponding to underlying form u,\n" +					
					"                         \t\t Gen function g and hierarchy h. At most the first n elements of the candidate set are considered.\n"+					
					"    full_language(b, nr_u, g, nr_c, h): \t generates full language for base b, Gen function g and hierarchy h.\n" +
					"                         \t\t Parameters nr_u (number of underlying forms) and nr_c (number of candidates) are optional, but \n" +
					"                         \t\t required (correspondingly) if the base and/or the gen maps unto an infinite set.\n"+					
					"    draw_tableau(u, g, h): \t generates the tableau corresponding to underlying form u,\n" +
					"                         \t\t Gen function g and hierarchy h.\n"+	
					"    draw_tableau(u, g, h, n): \t generates the tableau corresponding to underlying form u,\n" +
					"                         \t\t Gen function g and hierarchy h. At most the first n elements of the candidate set are considered.\n"+					
					"    is_grammatical(c, g, h): \t check if candidate c is grammatical (most harmonic) with respect to Gen function g and hierarchy h.\n"+
					"    is_grammatical(c, g, h, n): \t check if candidate c is grammatical (most harmonic) with respect to Gen function g and hierarchy h.\n"+
					"                         \t\t At most the first n elements of the candidate set are considered.\n"+
					"\n"+
					" Expressions:\n"+	
					"    Candidate(n):       \t candidate in MyUniverse whose name is n.\n"+
					"    Candidate(n, s, p1,..., pn): \t create a new candidate whose name will be n,\n"+
					"                        \t\t and whose scheme is s (check the spelling!). The number of parameters\n" +
					"                        \t\t p1,..., pn is defined by the scheme.\n"+
					"    Cand(str):  \t\t candidate with both name and surface form being string str (underlying form is empty form).\n"+					
					"    Constraint(n):       \t constraint in MyUniverse whose name is n.\n"+
					"    Constraint(n, s, p1,..., pn, sd, ld):  create a new constraint whose name will be n,\n" +			            
					"                        \t\t and whose scheme is s (check the spelling!). The number of parameters\n" +
					"                        \t\t p1,..., pn is defined by the scheme. Long description ld is optional,\n" +
					"                        \t\t as is short description sd (unless long description is specified).\n"+					
					"    Form(n): \t\t form in MyUniverse whose name is n.\n"+
					"    Form(n, s, p1,..., pn):  \t create a new form whose name will be n,\n" +
					"                        \t\t and whose scheme is s (check the spelling!). The number of parameters\n" +
					"                        \t\t p1,..., pn is defined by the scheme.\n"+			            
					"    Hierarchy(n):       \t hierarchy in MyUniverse whose name is n.\n"+
					"    Gen(n):             \t Gen in MyUniverse whose name is n.\n"+
					"    Gen(n, s, p1,..., pn): \t create a new Gen whose name will be n,\n" +
					"                        \t\t and whose scheme is s (check the spelling!). The number of parameters\n" +
					"                        \t\t p1,..., pn is defined by the scheme.\n"+			            
					"    Table(n):           \t table in MyUniverse whose name is n.\n"+
					"    Table(n, r, c, (x11,...,x1c), (x21,...,x2c),...(xr1,...,xrc)): create a table with name n. Number of rows is r,\n" +
					"                        \t\t number of columns is c. Value of each row is put in parenthesis. If there are too\n"+
					"                        \t\t few rows, or too few cells in a row, the rest is filled in with empty strings.\n"+
					"\n"+
					" Everything after a # in a line is a comment.");
				}
				else System.out.println("For help: java -jar OTKit.jar -h");
			}
			// Without -u the process ends here, so the version check below runs only in GUI
			// sessions, whether started with no arguments or with -u.
			if (! gui) System.exit(0);
		}
			else {
				// This is set before the window is constructed so that the error, warning and
				// output helpers route to the GUI from the start.
				gui = true;
				new OTKit_GUI("OTKit");
			}
		try {
			// Any fetched text that lacks the current version triggers the warning. Read failures
			// are ignored so that start-up goes on without the check.
			if (! ((OTKit_GUI.read_f(Impressum.latestVersion).toString()).contains(Impressum.version)))
				warning("New version of OTKit available on website\n"+Impressum.urlWebsite);
		}
		catch (FileNotFoundException e) {} catch (IOException e) {}
	}
	
	/** Prints a message on the standard error stream (System.err), and, 
	 * if in GUI mode, also puts the message in a dialog box. */
	public static void error(String s) {
		// The message always goes to stderr. In GUI mode the dialog is added on top, and being
		// modal it waits until the user closes it.
		System.err.println(s);
		if (gui)
			JOptionPane.showMessageDialog(null, s, "OTKit error", JOptionPane.ERROR_MESSAGE);
	}
	
	/** Prints a message on the standard error stream (System.err), and, 
	 * if in GUI mode, also puts the message in a dialog box. */
	public static void warning(String s) {
		System.err.println(s);
		if (gui)
			JOptionPane.showMessageDialog(null, s, "OTKit warning", JOptionPane.WARNING_MESSAGE);
	}
	
	/** Prints error message. If GUI is on, writes the message to the output. */
	public static void return_err(String s) {
		// Unlike error, this shows no dialog. In GUI mode the message is written into the output
		// area with a "!! " prefix, and stderr always gets it with an "Error: " prefix.
		System.err.println("Error: "+s);
		if (gui) OTKit_GUI.printText("!! "+s);
	}
	
	/** Prints the message to standard output. If GUI is on, writes the message to the output. */
	public static void return_out(String s) {
		// Standard output always gets the text; the GUI output area gets a copy only when gui is
		// true.
		System.out.println(s);
		if (gui) OTKit_GUI.printText(s);
	}
	
	/** Prints text to standard output, or, if GUI is on, to the output. */
	public static void help(String s) {
		// Unlike return_out, the text goes to exactly one place, the GUI output or standard
		// output, never both.
		if (gui) OTKit_GUI.printText(s);
		else System.out.println(s);
	}
}
