/*
 * Drives the OTKit windows through their named actions with FrameActionsTest.run, then checks the
 * static state those actions change in OTKit: MyUniverse, TrashUniverse, the history script and
 * the option settings. Before each test both universes are emptied and the history is blanked, and
 * after each test every open Frame is disposed. Define windows are built with null; a test either
 * hands them an element through a public field and calls update(), or picks an existing element
 * from their list. Tests that change global options save the old values and put them back at the
 * end.
 */
package hu.ralrotro.OTKit.userInterface;

import static hu.ralrotro.OTKit.userInterface.FrameActionsTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import hu.ralrotro.OTKit.otBuildingBlocks.Constraint;
import hu.ralrotro.OTKit.otBuildingBlocks.Hierarchy;
import hu.ralrotro.OTKit.uiMyElements.MyCandidate;
import hu.ralrotro.OTKit.uiMyElements.MyConstraint;
import hu.ralrotro.OTKit.uiMyElements.MyForm;
import hu.ralrotro.OTKit.uiMyElements.MyGen;
import hu.ralrotro.OTKit.uiMyElements.MyHierarchy;
import hu.ralrotro.OTKit.uiMyElements.MyTable;
import hu.ralrotro.OTKit.uiMyElements.Universe;

import java.awt.Frame;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The Define windows (Apply, Add to MyUniverse), the organize window (remove to trash, move to
 * MyUniverse) and the Options window; a redefined or moved element leaves the earlier one in
 * TrashUniverse.
 */
public class FrameDefineTest {
	/**
	 * Captured once, when the class is initialized, so they keep pointing at whichever Universe
	 * objects OTKit held then; setUp therefore clears these objects rather than replacing them.
	 */
	static final Universe U = OTKit.MyUniverse, Trash = OTKit.TrashUniverse;

	@Before
	public void setUp() {
		U.clearUniverse();
		Trash.clearUniverse();
		// History is blanked so that assertions on OTKit.history see only the lines written by the
		// current test.
		OTKit.history = "";
	}

	@After
	public void tearDown() {
		// Disposes every Frame the JVM still knows of, including windows that the actions
		// themselves opened, so none of them carries over into the next test.
		for (Frame f: Frame.getFrames()) f.dispose();
	}

	/**
	 * The rank of constraint C is the only thing that differs between calls, which lets a test
	 * tell the old hierarchy from the new one after a redefinition (1.0 against 5.0).
	 */
	static Hierarchy hier(double rank) {
		Hierarchy h = new Hierarchy();
		h.name = "H"; h.type = "OT";
		h.addConstraint(Constraint.empty("C"));
		h.set("C", "rank", rank);
		return h;
	}

	@Test
	public void defineTable() {
		// An existing "T" holding the single row "old" is what the Add below has to displace.
		U.MyTables.put("T", new MyTable("T", new String[][] {{"old"}}));
		FrameDefineTable f = new FrameDefineTable(new MyTable("T", new String[][] {{"new"}, {"x"}}));
		run(f, "add_to_universe");
		assertEquals("new", U.MyTables.get("T").table()[0][0]);
		assertEquals(2, U.MyTables.get("T").rows());
		// The displaced table is stored in TrashUniverse under its name with ":old" appended.
		assertEquals("old", Trash.MyTables.get("T:old").table()[0][0]);
		// A single Add writes exactly one history line: add2MyUniverse wrapped around the new
		// element's longScript.
		assertEquals("add2MyUniverse( " + U.MyTables.get("T").longScript() + " )\n", OTKit.history);
	}

	@Test
	public void defineHierarchy() {
		U.MyHierarchies.put("H", new MyHierarchy(hier(1.0)));
		FrameDefineHierarchy f = new FrameDefineHierarchy(null);
		// The element is assigned after construction, and update() then loads rank 5.0 into the
		// window before Add reads it.
		f.myh = new MyHierarchy(hier(5.0));
		f.update();
		run(f, "add_to_universe");
		Hierarchy now = U.MyHierarchies.get("H").hier(), old = Trash.MyHierarchies.get("H:old").hier();
		assertEquals(5.0, now.get("C", "rank"));
		// The trashed hierarchy is renamed as well, not only filed under the new key.
		assertEquals("H:old", old.name);
		assertEquals(1.0, old.get("C", "rank"));
	}

	@Test
	public void defineForm() {
		FrameDefineForm f = new FrameDefineForm(null);
		f.myf = new MyForm("", "simple string");
		// One empty parameter makes update() build one parameter field, ParamValue.get(0),
		// matching the single parameter of "simple string".
		f.myf.params.add("");
		f.update();
		f.ParamValue.get(0).setText("ab");
		run(f, "apply");
		// Apply derives the name from the scheme and its parameters: "simple string" with "ab" is
		// named "ab".
		assertEquals("ab", f.name.getText());
		run(f, "add_to_universe");
		assertEquals("ab", U.MyForms.get("ab").form(U).string());
		assertEquals("add2MyUniverse( " + U.MyForms.get("ab").longScript() + " )\n", OTKit.history);
	}

	@Test
	public void defineCandidate() {
		FrameDefineCandidate f = new FrameDefineCandidate(null);
		f.myc = new MyCandidate("", "uf_and_sf_from_strings");
		// uf_and_sf_from_strings takes two parameters, so two empty ones give two fields: the
		// underlying form, then the surface form.
		f.myc.params.add(""); f.myc.params.add("");
		f.update();
		f.ParamValue.get(0).setText("u");
		f.ParamValue.get(1).setText("s");
		run(f, "apply");
		assertEquals("s", f.name.getText());
		run(f, "add_to_universe");
		assertEquals("u", U.MyCandidates.get("s").cand(U).uf.string());
		assertEquals("add2MyUniverse( " + U.MyCandidates.get("s").longScript() + " )\n", OTKit.history);
	}

	@Test
	public void defineGen() {
		U.MyTables.put("T", new MyTable("T", new String[][] {{"a"}, {"b"}}));
		FrameDefineGen f = new FrameDefineGen(null);
		f.my = new MyGen("", "candidates in table P1");
		f.my.params.add("");
		f.update();
		f.ParamValue.get(0).setText("T");
		run(f, "apply");
		// Apply puts the parameter in place of P1 in the scheme text, so "candidates in table P1"
		// with "T" is named "candidates in table T".
		assertEquals("candidates in table T", f.name.getText());
		run(f, "add_to_universe");
		// The gen offers both rows of table T as candidates, whatever the input form; the input
		// "u" here yields 2.
		assertEquals(2, U.MyGens.get("candidates in table T").gen(U).allCandidates(new hu.ralrotro.OTKit.dataType.Form("u")).size());
		assertEquals("add2MyUniverse( " + U.MyGens.get("candidates in table T").longScript() + " )\n", OTKit.history);
	}

	@Test
	public void defineConstraint() {
		FrameDefineConstr f = new FrameDefineConstr(null);
		f.myc = FrameActionsTest.con("", FrameActionsTest.START, "");
		f.update();
		f.ParamValue.get(0).setText("b");
		run(f, "apply");
		String name = f.name.getText();
		// With the parameter "b", the START scheme is expected to produce the name "no initial b".
		assertEquals("no initial b", name);
		run(f, "add_to_universe");
		MyConstraint c = U.MyConstraints.get(name);
		// The candidate "ba" begins with b, so it gets exactly one violation; a delta of 0 demands
		// 1.0 exactly.
		assertEquals(1.0, c.con(U).value(new hu.ralrotro.OTKit.otBuildingBlocks.Candidate("ba")).value(), 0);
		assertEquals("add2MyUniverse( " + c.longScript() + " )\n", OTKit.history);
	}

	/**
	 * Chooses name in the window's list of MyUniverse elements, sets its first parameter and adds
	 * it twice; returns the history.
	 */
	static String redefine(OTKFrame f, JComboBox list, String name, Vector<JTextField> params, String value) {
		// The history is blanked here so the returned string holds only the two Adds below.
		OTKit.history = "";
		list.setSelectedItem(name);
		params.get(0).setText(value);
		run(f, "add_to_universe");
		// The second Add must go on with the same element; the callers expect two identical
		// history lines, not one line plus an error or a different element.
		run(f, "add_to_universe");
		return OTKit.history;
	}

	/** Removing the redefined name from the list must not swap the window's element for another. */
	@Test
	public void redefineChosenElement() {
		// Sets up one element of each kind; T2 exists so that gen g can be redefined to read table
		// T2 instead of T.
		new OTKit_script().execScript("add2MyUniverse( Table( \"T\", 1, 1, (\"a\") ), Table( \"T2\", 1, 1, (\"b\") ) )\n"
			+ "add2MyUniverse( Form( \"f\", \"simple string\" , \"x\" ), Candidate( \"c\", \"uf_and_sf_from_strings\" , \"u\" , \"s\" ) )\n"
			+ "add2MyUniverse( Gen( \"g\", \"candidates in table P1\" , \"T\" ), Constraint( \"k\", \"no initial P1\" , \"p\" ) )");
		FrameDefineForm f = new FrameDefineForm(null);
		String line = "add2MyUniverse( Form( \"f\", \"simple string\" , \"y\" ) )\n";
		assertEquals(line + line, redefine(f, f.existingForm, "f", f.ParamValue, "y"));
		// assertSame checks identity: after the redefinition, the window's element is the very
		// object stored under "f".
		assertSame(U.MyForms.get("f"), f.myf);
		FrameDefineCandidate c = new FrameDefineCandidate(null);
		line = "add2MyUniverse( Candidate( \"c\", \"uf_and_sf_from_strings\" , \"v\" , \"s\" ) )\n";
		assertEquals(line + line, redefine(c, c.existingCand, "c", c.ParamValue, "v"));
		assertSame(U.MyCandidates.get("c"), c.myc);
		FrameDefineGen g = new FrameDefineGen(null);
		line = "add2MyUniverse( Gen( \"g\", \"candidates in table P1\" , \"T2\" ) )\n";
		assertEquals(line + line, redefine(g, g.existingGen, "g", g.ParamValue, "T2"));
		assertSame(U.MyGens.get("g"), g.my);
		FrameDefineConstr k = new FrameDefineConstr(null);
		// The expected line is built from con with "q", so it follows whatever longScript format
		// con produces, and it keeps the name "k".
		line = "add2MyUniverse( " + FrameActionsTest.con("k", FrameActionsTest.START, "q").longScript() + " )\n";
		assertEquals(line + line, redefine(k, k.existingConstr, "k", k.ParamValue, "q"));
		assertSame(U.MyConstraints.get("k"), k.myc);
	}

	/** Picks scheme in the window, types value, then picks the scheme's own type. */
	static void changeType(JComboBox types, JComboBox schemes, String scheme, String type, Vector<JTextField> params, String value) {
		// The order matters: scheme, then typed value, then type. The test checks that picking the
		// type last resets neither the scheme nor the text already typed.
		schemes.setSelectedItem(scheme);
		params.get(0).setText(value);
		types.setSelectedItem(type);
	}

	/** Choosing a scheme type only narrows the list: the element and its typed parameters stay. */
	@Test
	public void schemeTypeKeepsTheElement() {
		FrameDefineConstr k = new FrameDefineConstr(null);
		changeType(k.ConstrSchemeTypes, k.ConstrSchemes, FrameActionsTest.START, "string", k.ParamValue, "b");
		assertEquals(FrameActionsTest.START, k.scheme.getText());
		assertEquals(FrameActionsTest.START, k.ConstrSchemes.getSelectedItem());
		// isAncestorOf checks that the parameter field is still shown inside the Params panel, not
		// just held in the ParamValue vector.
		assertTrue(k.Params.isAncestorOf(k.ParamValue.get(0)));
		run(k, "apply");
		assertEquals("no initial b", k.name.getText());
		FrameDefineCandidate c = new FrameDefineCandidate(null);
		changeType(c.CandSchemeTypes, c.CandSchemes, "uf_and_sf_from_strings", "string", c.ParamValue, "u");
		assertEquals("u", c.ParamValue.get(0).getText());
		assertTrue(c.Params.isAncestorOf(c.ParamValue.get(0)));
		FrameDefineForm f = new FrameDefineForm(null);
		changeType(f.FormSchemeTypes, f.FormSchemes, "simple string", "string", f.ParamValue, "ab");
		assertEquals("simple string", f.scheme.getText());
		assertTrue(f.Params.isAncestorOf(f.ParamValue.get(0)));
		FrameDefineGen g = new FrameDefineGen(null);
		changeType(g.GenSchemeTypes, g.GenSchemes, "candidates in table P1", "table", g.ParamValue, "T");
		assertEquals("candidates in table P1", g.scheme.getText());
		assertTrue(g.Params.isAncestorOf(g.ParamValue.get(0)));
	}

	/** Chooses name and then the blank entry in the window's list, and presses Add. */
	static void addAfterBlank(OTKFrame f, JComboBox list, String name) {
		list.setSelectedItem(name);
		// Picking the name first loads that element into the fields; the blank entry then clears
		// the choice, so Add has to rely on what the fields still show.
		list.setSelectedItem("");
		run(f, "add_to_universe");
	}

	/**
	 * After the blank entry of the list is chosen, or an element with an unknown scheme, Add
	 * reads the fields: the first adds what they show, the second reports the missing scheme.
	 */
	@Test
	public void addAfterBlankChoiceOrUnknownScheme() {
		new OTKit_script().execScript("add2MyUniverse( Table( \"T\", 1, 1, (\"a\") ) )\n"
			+ "add2MyUniverse( Form( \"f\", \"simple string\" , \"x\" ), Candidate( \"c\", \"uf_and_sf_from_strings\" , \"u\" , \"s\" ) )\n"
			+ "add2MyUniverse( Gen( \"g\", \"candidates in table P1\" , \"T\" ) )");
		OTKit.history = "";
		FrameDefineCandidate c = new FrameDefineCandidate(null);
		addAfterBlank(c, c.existingCand, "c");
		c.myc = new MyCandidate("x", "no such scheme");
		c.update();
		run(c, "add_to_universe");
		FrameDefineForm f = new FrameDefineForm(null);
		addAfterBlank(f, f.existingForm, "f");
		f.myf = new MyForm("x", "no such scheme");
		f.update();
		run(f, "add_to_universe");
		FrameDefineGen g = new FrameDefineGen(null);
		addAfterBlank(g, g.existingGen, "g");
		g.my = new MyGen("x", "no such scheme");
		g.update();
		run(g, "add_to_universe");
		// Exactly three lines are expected, one for each blank-choice Add; the unknown-scheme Adds
		// write nothing.
		assertEquals("add2MyUniverse( Candidate( \"c\", \"uf_and_sf_from_strings\" , \"u\" , \"s\" ) )\n"
			+ "add2MyUniverse( Form( \"f\", \"simple string\" , \"x\" ) )\n"
			+ "add2MyUniverse( Gen( \"g\", \"candidates in table P1\" , \"T\" ) )\n", OTKit.history);
		assertFalse(U.MyCandidates.containsKey("x") || U.MyForms.containsKey("x") || U.MyGens.containsKey("x"));
	}

	/** The window's private field name. */
	static Object field(FrameDefineHierarchy f, String name) throws Exception {
		// If the field is renamed, getDeclaredField throws NoSuchFieldException and the test fails
		// instead of passing silently.
		Field fd = FrameDefineHierarchy.class.getDeclaredField(name);
		fd.setAccessible(true);
		return fd.get(f);
	}

	/** Removing constraints or ranking variables keeps the values typed for the others. */
	@Test
	public void hierarchyRemoveKeepsTypedValues() throws Exception {
		Hierarchy h = hier(1.0);
		h.addConstraint(Constraint.empty("D"));
		// The hierarchy has two constraints, C and D, and two ranking variables, rank and weight,
		// so one of each can be removed.
		h.set("C", "weight", 2.0);
		FrameDefineHierarchy f = new FrameDefineHierarchy(null);
		f.myh = new MyHierarchy(h);
		f.update();
		Map<String, Map<String, JTextField>> rankval = (Map<String, Map<String, JTextField>>) field(f, "rankval");
		// The text "3" has only been typed, not applied; remove_c has to read the typed values
		// before it rebuilds the hierarchy.
		rankval.get("C").get("rank").setText("3");
		((Map<String, JCheckBox>) field(f, "cb_hash_c")).get("D").setSelected(true);
		run(f, "remove_c");
		assertEquals(3.0, f.myh.hier().get("C", "rank"));
		rankval.get("C").get("rank").setText("4");
		((Map<String, JCheckBox>) field(f, "cb_hash_r")).get("weight").setSelected(true);
		run(f, "remove_r");
		assertEquals(4.0, f.myh.hier().get("C", "rank"));
		// Only C is left after D is removed.
		assertEquals(1, f.myh.hier().constraintNames().size());
	}

	@Test
	public void organizeRefreshClearsSelection() {
		U.MyForms.put("a", new MyForm("a", "simple string"));
		U.MyForms.put("b", new MyForm("b", "simple string"));
		FrameOrganizeUniverse org = new FrameOrganizeUniverse(U);
		run(org, "select_all");
		// select_all fills chosen with both forms; after refresh, ticking one checkbox must leave
		// chosen with a size of exactly 1, so refresh has emptied it.
		run(org, "refresh");
		// cb_hash is keyed by the element object itself, not by its name.
		org.cb_hash.get(U.MyForms.get("a")).setSelected(true);
		assertEquals(1, org.chosen.size());
	}

	@Test
	public void organizeRemoveAndMove() {
		MyForm old = new MyForm("f", "simple string"), incoming = new MyForm("f", "simple string");
		old.params.add("old");
		incoming.params.add("new");
		U.MyForms.put("f", old);
		// remove to trash
		FrameOrganizeUniverse org = new FrameOrganizeUniverse(U);
		org.chosen.add(old);
		run(org, "remove");
		assertTrue(U.MyForms.isEmpty());
		assertEquals("old", Trash.MyForms.get("f").params.get(0));
		// The remove action writes its history line in this exact form, with two spaces inside the
		// outer parentheses.
		assertEquals("remove_from_MyUniverse(  Form(\"f\")  )\n", OTKit.history);
		// move back from the trash
		FrameOrganizeUniverse trash = new FrameOrganizeUniverse(Trash);
		trash.chosen.add(old);
		// save_to_my run from the trash window moves the element back out of TrashUniverse.
		run(trash, "save_to_my");
		assertEquals("old", U.MyForms.get("f").params.get(0));
		assertFalse(Trash.MyForms.containsKey("f"));
		// moving an element of another universe: the one MyUniverse held goes to the trash
		Universe file = new Universe("file");
		file.MyForms.put("f", incoming);
		FrameOrganizeUniverse org2 = new FrameOrganizeUniverse(file);
		org2.chosen.add(incoming);
		// Moving an element in from a universe other than the trash replaces the form that
		// MyUniverse held, empties the source universe, and sends the replaced form to the trash.
		run(org2, "save_to_my");
		assertEquals("new", U.MyForms.get("f").params.get(0));
		assertEquals("old", Trash.MyForms.get("f").params.get(0));
		assertTrue(file.MyForms.isEmpty());
	}

	@Test
	public void optionsApply() {
		// Separator and hand symbol are static, so they are saved here and restored at the end to
		// keep other tests unaffected.
		String sep = OTKit.separator, hand = OTKit.hand_symbol;
		FrameOptions f = new FrameOptions();
		f.separator.setText("|");
		f.hand.setText("->");
		run(f, "apply");
		assertEquals("|", OTKit.separator);
		assertEquals("->", OTKit.hand_symbol);
		OTKit.separator = sep;
		OTKit.hand_symbol = hand;
	}

	/** A blank metrical symbol keeps its setting; the others are set and OK closes the window. */
	@Test
	public void metricalSymbolsBlankField() {
		char prs = OTKit.metr_PRS, eos = OTKit.metr_EOS, syl = OTKit.metr_SYLL;
		FrameOptionsMetrPhon f = new FrameOptionsMetrPhon();
		f.eos.setText("x");
		f.prs.setText(" ");
		// A single space counts as blank and leaves PRS unchanged, while " s" sets 's', so
		// surrounding whitespace is not taken as the symbol.
		f.syl.setText(" s");
		run(f, "ok");
		assertEquals('x', OTKit.metr_EOS);
		assertEquals(prs, OTKit.metr_PRS);
		assertEquals('s', OTKit.metr_SYLL);
		// Besides setting the symbols, OK hides the window.
		assertFalse(f.isVisible());
		OTKit.metr_EOS = eos;
		OTKit.metr_SYLL = syl;
	}
}
