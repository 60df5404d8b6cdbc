/*
 * Tests OTKit_script by running script text through execScript and checking the universes, the
 * collected output and error strings, and OTKit.history. Before each test, fresh MyUniverse and
 * TrashUniverse objects are installed in OTKit, and a small OT grammar is built: a candidate table
 * with a gen over it, the form /pat/, three constraints, and a hierarchy ranking NoCoda 3, Max 2,
 * Dep 1. The helper run asserts execScript's boolean result and shows the collected error text
 * when it differs. Some tests write temporary files for save, load and include, and one starts a
 * separate JVM.
 */
package hu.ralrotro.OTKit.userInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import hu.ralrotro.OTKit.otBuildingBlocks.Constraint;
import hu.ralrotro.OTKit.otBuildingBlocks.Hierarchy;
import hu.ralrotro.OTKit.uiMyElements.MyConstraint;
import hu.ralrotro.OTKit.uiMyElements.MyHierarchy;
import hu.ralrotro.OTKit.uiMyElements.Universe;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs every command family of the scripting language through execScript. */
public class OTKit_scriptTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	Universe U, T;

	/** MyUniverse: candidates pat, pa, pata; an OT hierarchy NoCoda >> Max >> Dep, so /pat/ gives pata. */
	@Before
	public void setUp() {
		// Both universes are replaced rather than cleared, and the test keeps references to the
		// new objects as U and T.
		OTKit.MyUniverse = U = new Universe("MyUniverse");
		OTKit.TrashUniverse = T = new Universe("TrashUniverse");
		OTKit.history = "";
		ok("add2MyUniverse( Table( \"cands\", 3, 1, (\"pat\"), (\"pa\"), (\"pata\") ) )\n"
			+ "add2MyUniverse( Gen( \"G\", \"candidates in table P1\" , \"cands\" ) )\n"
			+ "add2MyUniverse( Form( \"pat\", \"simple string\" , \"pat\" ) )\n"
			+ "add2MyUniverse( Constraint( \"NoCoda\", \"no final P1\" , \"t\" ), Constraint( \"Max\", \"no deletion\" ), Constraint( \"Dep\", \"no insertion\" ) )");
		Hierarchy h = new Hierarchy();
		h.name = "H"; h.type = "OT";
		String[] c = {"NoCoda", "Max", "Dep"};
		for (int i = 0; i < c.length; i++) {
			h.addConstraint(Constraint.empty(c[i]));
			h.set(c[i], "rank", 3-i);
		}
		// The hierarchy goes in directly through addMeToHash rather than through a script; the
		// loop gives ranks 3, 2 and 1 to NoCoda, Max and Dep.
		new MyHierarchy(h).addMeToHash(U);
		// Blanked again so the setup lines do not show up in any test's history.
		OTKit.history = "";
	}

	private OTKit_script run(String script, boolean ok) {
		OTKit_script s = new OTKit_script();
		// s.error is the assertion message, so a mismatch shows the script's collected errors.
		assertEquals(s.error, ok, s.execScript(script));
		return s;
	}

	private OTKit_script ok(String script) {
		return run(script, true);
	}

	private File write(String name, String content) throws Exception {
		File f = tmp.newFile(name);
		FileOutputStream o = new FileOutputStream(f);
		o.write(content.getBytes());
		o.close();
		return f;
	}

	@Test
	public void elementsAndHistoryReplay() {
		// Exercises comment lines, a blank line, a trailing comment, an empty argument, a quoted
		// description holding a comma, parentheses, # and a newline, and the Cand shorthand.
		String script = "# comments and blank lines are skipped\n\n"
			+ "add2MyUniverse( Constraint( \"C\", \"no initial P1\" , \"p\" , , \"long, (with) # and\nsecond line\" ), Cand(\"ba\") )  # comment\n"
			+ "add2MyUniverse( Table( \"t\", 2, 2, (\"a\") ) )\n"
			+ "add2MyUniverse( Form( \"pat\", \"simple string\" , \"pata\" ) )\n"
			+ "remove_from_MyUniverse(  Form(\"pat\"), Candidate(\"ba\")  )\n"
			+ "universe()";
		OTKit_script s = ok(script);
		MyConstraint c = U.MyConstraints.get("C");
		assertEquals("p", c.params.get(0));
		// The empty argument between the two commas leaves short_descr null rather than "".
		assertNull(c.short_descr);
		assertEquals("long, (with) # and\nsecond line", c.long_descr);
		assertEquals("", T.MyCandidates.get("ba").params.get(0));
		// Cand("ba") stores an empty first parameter, yet it still builds the candidate "ba".
		assertEquals("ba", T.MyCandidates.get("ba").cand(U).toString());
		String[][] t = U.MyTables.get("t").table();
		assertEquals("a", t[0][0]);
		assertEquals("", t[0][1]);
		// The table is declared as 2 by 2 but only one cell is given; every missing cell becomes
		// "".
		assertEquals("", t[1][1]);
		// The redefined form pushed the earlier one to the trash; removing put the later one there.
		assertFalse(U.MyForms.containsKey("pat"));
		assertEquals("pata", T.MyForms.get("pat").params.get(0));
		assertFalse(U.MyCandidates.containsKey("ba"));
		assertTrue(s.output.contains("Constraint(\"C\")\nConstraint(\"Dep\")"));
		// The expected history is the script without the comment line, the blank line and the
		// trailing comment: the first add line up to its comment, then everything from the Table
		// line on, universe() included, plus a final newline.
		assertEquals(script.substring(script.indexOf("add2"), script.indexOf("  # comment")) + "\n"
			+ script.substring(script.indexOf("\nadd2MyUniverse( Table")+1) + "\n", OTKit.history);
		// The history replays to the same universes.
		String h = OTKit.history, u = XMLstuff.xml2string(U.toXML()), tr = XMLstuff.xml2string(T.toXML());
		setUp();
		ok(h);
		assertEquals(u, XMLstuff.xml2string(U.toXML()));
		assertEquals(tr, XMLstuff.xml2string(T.toXML()));
		// Replaying the history writes exactly the same history again.
		assertEquals(h, OTKit.history);
		ok("clear_MyUniverse()");
		assertTrue(U.MyTables.isEmpty() && U.MyHierarchies.isEmpty());
	}

	@Test
	public void loadSaveInclude() throws Exception {
		File f = tmp.newFile("u.otk.xml");
		// A file name is trimmed, and may be a URL.
		ok("save( \"" + f + " \" )\nclear_MyUniverse()\nload( \"" + f.toURI() + " \" )");
		assertEquals(3, U.MyConstraints.size());
		// Saving and loading keeps the constraint order of the hierarchy, so NoCoda still comes
		// first.
		assertEquals("NoCoda", U.MyHierarchies.get("H").hier(U).constraintNames().get(0));
		// When elements are listed, save writes only those, and load reads only those it lists:
		// one form, no table.
		ok("save( \"" + f + "\", Form(\"pat\"), Table(\"cands\") )\nclear_MyUniverse()\nload( \"" + f + " \" , Form(\"pat\") )");
		assertEquals(1, U.MyForms.size());
		assertTrue(U.MyTables.isEmpty());
		// An element that fails keeps the file from being written.
		File g = new File(tmp.getRoot(), "g.otk.xml");
		// The null element makes the whole save fail, so the file is never created.
		run("save( \"" + g + "\", Form(\"pat\"), null )", false);
		assertFalse(g.exists());
		// The file written last holds only the form and the table, so asking it for Hierarchy("H")
		// fails.
		run("load( \"" + f + "\", Hierarchy(\"H\") )", false);
		// include runs the file; only the include line goes into the history.
		File inc = write("inc.otk.scr", "print(\"in\")\n");
		OTKit.history = "";
		OTKit_script s = ok("include( \"" + inc + " \" )");
		assertEquals("in", s.output);
		// The line recorded is the include line just as typed, trailing space included; the print
		// run from the file is not recorded.
		assertEquals("include( \"" + inc + " \" )\n", OTKit.history);
		write("bad.otk.scr", "print(\"in\")\nfoo()\n");
		s = run("include(\"" + tmp.getRoot() + "/bad.otk.scr\")", false);
		// An error inside an included file is reported with the file name and the line number
		// within that file.
		assertTrue(s.error, s.error.endsWith("bad.otk.scr, line 2: Unknown command 'foo'. For the list of commands type: help()"));
	}

	/** java OTKit -l file -s script: the script sees the loaded universe, and its output is printed. */
	@Test
	public void commandLine() throws Exception {
		File u = tmp.newFile("u.otk.xml");
		ok("save( \"" + u + "\" )");
		File s = write("s.otk.scr", "grammatical_outputs(Form(\"pat\"), Gen(\"G\"), Hierarchy(\"H\"))\n");
		// A child JVM is started with the same Java and class path and runs OTKit's main with -l
		// for the universe file and -s for the script.
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
			System.getProperty("java.class.path"), OTKit.class.getName(), "-l", u.getPath(), "-s", s.getPath()).start();
		// The \A delimiter makes the Scanner read the whole output stream as one token.
		String out = new Scanner(p.getInputStream(), "UTF-8").useDelimiter("\\A").next();
		assertEquals(0, p.waitFor());
		assertTrue(out, out.contains("Best candidate(s):\npata\n"));
	}

	@Test
	public void value() {
		OTKit_script s = ok("value(Constraint(\"Max\"), Candidate( \"New candidate from strings\", \"uf_and_sf_from_strings\" , \"pat\" , \"pa\" ))\n"
			+ "value(Constraint(\"NoCoda\"), Cand(\"pat\"))");
		// The candidate /pat/ to [pa] deletes one segment, so Max is 1; Cand("pat") ends in t, so
		// NoCoda is 1.
		assertEquals("\n Candidate: \"pa\"\n Constraint: Max\n Max: 1\n\n Candidate: \"pat\"\n Constraint: NoCoda\n NoCoda: 1", s.output);
	}

	@Test
	public void grammaticalOutputs() {
		OTKit_script s = ok("grammatical_outputs(Form(\"pat\"), Gen(\"G\"), Hierarchy(\"H\"))");
		assertTrue(s.output, s.output.endsWith("Best candidate(s):\npata\n"));
		// Only pat and pa are compared: NoCoda picks pa.
		s = ok("grammatical_outputs( Form( \"New form from string\", \"simple string\" , \"pat\" ), Gen(\"G\"), Hierarchy(\"H\"), 2)");
		assertTrue(s.output, s.output.endsWith("Best of the first 2 candidate(s):\npa\n"));
	}

	@Test
	public void fullLanguage() {
		ok("add2MyUniverse( Table( \"ufs\", 2, 1, (\"pat\"), (\"pa\") ) )\nadd2MyUniverse( Gen( \"B\", \"candidates in table P1\" , \"ufs\" ) )");
		OTKit_script s = ok("full_language(Gen(\"B\"), Gen(\"G\"), Hierarchy(\"H\"))");
		// Gen B supplies the inputs /pat/ and /pa/, and each goes through G and H: /pa/ gives pa,
		// since pa has no coda and needs no deletion.
		assertTrue(s.output, s.output.endsWith("Full language:\n /pat/\npata\n /pa/\npa\n"));
		s = ok("full_language(Gen(\"B\"), 1, Gen(\"G\"), 2, Hierarchy(\"H\"))");
		// A number after a gen limits that gen: B gives only /pat/, and G only pat and pa, so pa
		// wins.
		assertTrue(s.output, s.output.endsWith("Full language:\n /pat/\npa\n"));
		s = ok("full_language(Gen(\"B\"), Gen(\"G\"), 2, Hierarchy(\"H\"))");
		assertTrue(s.output, s.output.endsWith("Full language:\n /pat/\npa\n /pa/\npa\n"));
		// Without a hierarchy the command fails.
		run("full_language(Gen(\"B\"), 1, Gen(\"G\"), 2)", false);
	}

	@Test
	public void drawTableau() {
		OTKit_script s = ok("draw_tableau(Form(\"pat\"), Gen(\"G\"), Hierarchy(\"H\"))");
		assertTrue(s.output, s.output.contains("Tableau:\n /pat/  & NoCoda & Max & Dep"));
		assertTrue(s.output, s.output.contains("==> pata "));
		s = ok("draw_tableau(Form(\"pat\"), Gen(\"G\"), Hierarchy(\"H\"), 1)");
		assertTrue(s.output, s.output.contains("Tableau for the first 1 candidate(s):"));
		assertTrue(s.output, s.output.contains("==> pat "));
		// With a limit of 1, only pat is in the tableau, so it is marked as the winner and pata
		// does not appear.
		assertFalse(s.output, s.output.contains("pata"));
	}

	@Test
	public void isGrammatical() {
		String c = "Candidate( \"New candidate from strings\", \"uf_and_sf_from_strings\" , \"pat\" , \"pa\" )";
		OTKit_script s = ok("is_grammatical(" + c + ", Gen(\"G\"), Hierarchy(\"H\"))");
		assertTrue(s.output, s.output.endsWith("Judgment: ungrammatical"));
		s = ok("is_grammatical(" + c + ", Gen(\"G\"), Hierarchy(\"H\"), 2)");
		// Against all three candidates, pa loses to pata; against only the first two it wins, so
		// the judgment flips.
		assertTrue(s.output, s.output.endsWith("Judgment (first 2 candidate(s)): grammatical"));
	}

	@Test
	public void errors() {
		// Each failing line is reported with its number; the good lines still run and only they
		// go into the history.
		OTKit_script s = run("foo()\n"
			+ "grammatical_outputs(Form(\"pat\"), Gen(\"nope\"), Hierarchy(\"H\"))\n"
			+ "grammatical_outputs(Form(\"pat\"), Gen(\"G\"))\n"
			+ "add2MyUniverse(Form(\"a\", \"simple string\"))\n"
			+ "add2MyUniverse(Form(\"a\", \"nonsense\", \"x\"))\n"
			+ "add2MyUniverse(Gen(\"g\", \"candidates in table P1\", \"none\"))\n"
			+ "print(\"ok\")\n"
			+ "add2MyUniverse( null )\n"
			+ "print(\"a\" \"b\")\n"
			+ "print(\"open", false);
		assertEquals("line 1: Unknown command 'foo'. For the list of commands type: help()\n"
			+ "line 2: No gen with name 'nope' in MyUniverse.\n"
			+ "line 3: Wrong number of arguments in grammatical_outputs(): 2 given, 3 to 4 expected.\n"
			+ "line 4: Wrong number of arguments in Form(...): scheme 'simple string' takes 1 parameter(s), 0 given.\n"
			+ "line 5: Unknown form scheme 'nonsense'.\n"
			+ "line 6: Gen 'g' cannot be built with scheme 'candidates in table P1' from these parameters.\n"
			+ "line 8: null is not an element: use Form, Candidate, Cand, Gen, Constraint, Hierarchy or Table.\n"
			+ "line 9: ',' or ')' expected instead of '\"'.\n"
			+ "line 10: Missing '\"' at the end of a string.", s.error);
		assertEquals("ok", s.output);
		assertEquals("print(\"ok\")\n", OTKit.history);
		assertFalse(U.MyForms.containsKey("a") || U.MyGens.containsKey("g"));
		// Returned continuously, nothing is collected.
		s = new OTKit_script();
		// With both continuous flags set, execScript still returns false, but nothing is collected
		// in output or error.
		s.error_returned_continuously = true;
		s.ouptut_returned_continuously = true;
		assertFalse(s.execScript("print(\"x\")\nfoo()"));
		assertEquals("", s.output + s.error);
	}
}
