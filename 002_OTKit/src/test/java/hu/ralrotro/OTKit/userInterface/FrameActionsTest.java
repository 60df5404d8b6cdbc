/*
 * Drives the action windows by calling actionPerformed with the command each one handles, then
 * checks the text they print and the command lines they append to OTKit.history. setUp rebuilds
 * the shared universe, empties the trash universe and resets the history, because every window
 * reads from and logs to these statics. tearDown disposes every open frame. fullLanguage also
 * calls FrameActionFullLanguage.full_language directly, using Gens and a hierarchy built in code,
 * and covers the empty results for unusable input.
 */
package hu.ralrotro.OTKit.userInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import hu.ralrotro.OTKit.dataType.Form;
import hu.ralrotro.OTKit.dataType.MapForm;
import hu.ralrotro.OTKit.dataType.violation.IntegerViolation;
import hu.ralrotro.OTKit.dataType.violation.Violation;
import hu.ralrotro.OTKit.otBuildingBlocks.Candidate;
import hu.ralrotro.OTKit.otBuildingBlocks.Constraint;
import hu.ralrotro.OTKit.otBuildingBlocks.ConstraintExamples;
import hu.ralrotro.OTKit.otBuildingBlocks.Gen;
import hu.ralrotro.OTKit.otBuildingBlocks.GenExamples;
import hu.ralrotro.OTKit.otBuildingBlocks.Hierarchy;
import hu.ralrotro.OTKit.uiMyElements.MyCandidate;
import hu.ralrotro.OTKit.uiMyElements.MyConstraint;
import hu.ralrotro.OTKit.uiMyElements.MyForm;
import hu.ralrotro.OTKit.uiMyElements.MyGen;
import hu.ralrotro.OTKit.uiMyElements.MyHierarchy;
import hu.ralrotro.OTKit.uiMyElements.MyTable;
import hu.ralrotro.OTKit.uiMyElements.Universe;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The action windows (full language, apply constraint/hierarchy, tableau) and MyUniverse > Clear,
 * on a small universe: uf table U = a, b; candidate table T = a, b, c; OT hierarchy H with
 * *b (starts with b) ranked above Id (uf differs from sf).
 */
public class FrameActionsTest {
	/**
	 * These are the scheme names given to the *b and Id constraints.
	 */
	static final String START = "no initial P1", IDENT = "uf equals sf";

	/** Runs the window's action and returns what it wrote to standard output. */
	static String run(OTKFrame f, String cmd) {
		PrintStream old = System.out;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		// Standard output is swapped in and restored in finally, so a failing action does not
		// leave it captured.
		System.setOut(new PrintStream(b));
		try {
			f.actionPerformed(new ActionEvent(f, ActionEvent.ACTION_PERFORMED, cmd));
		} finally {
			System.setOut(old);
		}
		// Carriage returns are removed so that the expected texts need only \n.
		return b.toString().replace("\r", "");
	}

	static MyConstraint con(String name, String scheme, String... p) {
		MyConstraint c = new MyConstraint();
		c.name = name; c.scheme = scheme;
		for (String s: p) c.params.add(s);
		return c;
	}

	static MyGen gen(String name, String table) {
		MyGen g = new MyGen(name, "candidates in table P1");
		g.params.add(table);
		return g;
	}

	@Before
	public void setUp() {
		Universe U = OTKit.MyUniverse;
		U.clearUniverse();
		OTKit.TrashUniverse.clearUniverse();
		OTKit.history = "";
		// The elements are put straight into the universe's maps.
		U.MyTables.put("U", new MyTable("U", new String[][] {{"a"}, {"b"}}));
		U.MyTables.put("T", new MyTable("T", new String[][] {{"a"}, {"b"}, {"c"}}));
		U.MyGens.put("B", gen("B", "U"));
		U.MyGens.put("G", gen("G", "T"));
		U.MyConstraints.put("*b", con("*b", START, "b"));
		U.MyConstraints.put("Id", con("Id", IDENT));
		Hierarchy h = new Hierarchy();
		h.name = "H"; h.type = "OT";
		h.addConstraint(Constraint.empty("Id"));
		h.addConstraint(Constraint.empty("*b"));
		h.set("*b", "rank", 2.0);
		h.set("Id", "rank", 1.0);
		U.MyHierarchies.put("H", new MyHierarchy(h));
		MyCandidate x = new MyCandidate("x", "uf_and_sf_from_strings");
		x.params.add("a"); x.params.add("b");
		U.MyCandidates.put("x", x);
		MyForm f = new MyForm("f", "simple string");
		f.params.add("b");
		U.MyForms.put("f", f);
	}

	@After
	public void tearDown() {
		for (Frame f: Frame.getFrames()) f.dispose();
	}

	@Test
	public void fullLanguage() {
		// base supplies the underlying forms a and b, and gen offers a, b and c as candidates for
		// each of them.
		Gen base = GenExamples.listOfSurfaceForms(new String[] {"a", "b"});
		Gen gen = GenExamples.listOfSurfaceForms(new String[] {"a", "b", "c"});
		Hierarchy h = new Hierarchy();
		h.type = "OT";
		// This Id gives one mark whenever uf and sf differ.
		h.addConstraint(new Constraint("Id") {
			public Violation value(Candidate c) {
				return c.uf.equals(c.sf) ? IntegerViolation.nullViolation : IntegerViolation.oneViolation;
			}
		});
		h.addConstraint(ConstraintExamples.equal("*b", "b", 1));
		h.set("*b", "rank", 2.0);
		h.set("Id", "rank", 1.0);
		// /b/ -> b is out on *b; a and c tie on Id
		assertEquals(" /a/\na\n /b/\na\nc\n", FrameActionFullLanguage.full_language(base, -1, gen, -1, h));
		// A limit of 1 in the second argument keeps only the first underlying form, /a/.
		assertEquals(" /a/\na\n", FrameActionFullLanguage.full_language(base, 1, gen, -1, h));
		// A limit of 1 in the fourth argument cuts /b/ down to one output, a.
		assertEquals(" /a/\na\n /b/\na\n", FrameActionFullLanguage.full_language(base, -1, gen, 1, h));
		// errors: infinite or empty base, Gen mapping to an infinite set, hierarchy neither OT nor HG
		Gen infinite = new Gen() {
			public Vector<Candidate> allCandidates(Form uf) {
				Vector<Candidate> v = new Vector<Candidate>();
				v.add(new Candidate(uf, MapForm.InfiniteSet));
				return v;
			}
		};
		assertEquals("", FrameActionFullLanguage.full_language(infinite, -1, gen, -1, h));
		// An empty base with a limit of 2 also gives an empty result.
		assertEquals("", FrameActionFullLanguage.full_language(GenExamples.listOfSurfaceForms(new String[0]), 2, gen, -1, h));
		assertEquals("", FrameActionFullLanguage.full_language(base, -1, infinite, -1, h));
		h.type = "x";
		assertEquals("", FrameActionFullLanguage.full_language(base, -1, gen, -1, h));
	}

	@Test
	public void fullLanguageWindow() {
		Universe U = OTKit.MyUniverse;
		FrameActionFullLanguage f = new FrameActionFullLanguage(U);
		// The window's selections are set directly instead of being picked in its controls.
		f.ba = U.MyGens.get("B"); f.ge = U.MyGens.get("G"); f.hi = U.MyHierarchies.get("H");
		assertTrue(run(f, "run").contains(" /a/\na\n /b/\na\nc\n"));
		f.nr_u.setText("1");
		// The padded text " 2 " is accepted as a number.
		f.nr_c.setText(" 2 ");
		assertTrue(run(f, "run").contains(" /a/\na\n\n"));
		f.nr_u.setText("");
		f.nr_c.setText("x");
		// The unparsable "x" makes run print nothing and add no history line; the history below
		// holds only the two successful runs.
		assertEquals("", run(f, "run"));
		assertEquals("full_language(Gen(\"B\"), Gen(\"G\"), Hierarchy(\"H\"))\n"
				+ "full_language(Gen(\"B\"), 1, Gen(\"G\"), 2, Hierarchy(\"H\"))\n", OTKit.history);
	}

	@Test
	public void applyConstraintAndHierarchy() {
		Universe U = OTKit.MyUniverse;
		FrameActionConstr f = new FrameActionConstr(U);
		f.co = U.MyConstraints.get("Id");
		// The ad-hoc candidate is written out in full in the history, as the assertion below
		// shows.
		f.ca = new MyCandidate(FrameActionConstr.newcand, "uf_and_sf_from_strings");
		f.ca.params.add("a"); f.ca.params.add("b");
		assertTrue(run(f, "apply").contains(" Id: 1\n"));
		f.co = null;
		f.hi = U.MyHierarchies.get("H");
		f.ca = U.MyCandidates.get("x");
		// With no constraint chosen, the hierarchy's constraints are each applied, *b first and
		// then Id.
		assertTrue(run(f, "apply").contains(" *b: 1\n Id: 1\n"));
		assertEquals("value(Constraint(\"Id\"), Candidate( \"New candidate from strings\", \"uf_and_sf_from_strings\" , \"a\" , \"b\" ))\n"
				+ "value(Constraint(\"*b\"), Candidate(\"x\"))\nvalue(Constraint(\"Id\"), Candidate(\"x\"))\n", OTKit.history);
	}

	@Test
	public void tableauWindow() {
		Universe U = OTKit.MyUniverse;
		FrameActionTableau f = new FrameActionTableau(U);
		assertTrue(f.getTitle().contains("Tableau"));
		f.uf = U.MyForms.get("f"); f.ge = U.MyGens.get("G"); f.hi = U.MyHierarchies.get("H");
		String out = run(f, "tableau");
		// a and c win, marked with the hand symbol, with one Id mark each; b loses on *b and its
		// row starts without the hand.
		assertTrue(out.contains(OTKit.hand_symbol + " a ") && out.contains(OTKit.hand_symbol + " c "));
		assertTrue(out.contains("\nb "));
		assertEquals("draw_tableau(Form(\"f\"), Gen(\"G\"), Hierarchy(\"H\"))\n", OTKit.history);
	}

	@Test
	public void inputLine() {
		OTKit_GUI gui = new OTKit_GUI("OTKit");
		// OTKit.gui is true only while the command is posted, so its output goes to the output
		// pane; finally resets it.
		OTKit.gui = true;
		try {
			gui.input.setText("value(Constraint(\"Id\"), Candidate(\"x\"))");
			gui.input.postActionEvent();
		} finally {
			OTKit.gui = false;
		}
		// Candidate x has uf "a" and sf "b", so Id gives it one mark.
		assertTrue(OTKit_GUI.output.getText(), OTKit_GUI.output.getText().contains("> value(Constraint(\"Id\"), Candidate(\"x\"))\n\n Candidate: \"b\"\n Constraint: Id\n Id: 1\n"));
	}

	@Test
	public void clearMyUniverse() {
		OTKit_GUI gui = new OTKit_GUI("OTKit");
		// The Clear item is looked for in menu 1 of the menu bar and clicked.
		JMenu m = gui.getJMenuBar().getMenu(1);
		for (int i = 0; i < m.getItemCount(); i++) {
			JMenuItem it = m.getItem(i);
			if (it != null && it.getText().equals("Clear")) it.doClick();
		}
		assertTrue(OTKit.MyUniverse.MyTables.isEmpty() && OTKit.MyUniverse.MyHierarchies.isEmpty());
	}
}
