/*
 * Exercises the XML saving and loading of the shared OTKit.MyUniverse, which each test clears
 * first. captureErr redirects standard error and releaseErr restores it and returns the text, so
 * the two must be called in pairs. This lets a test check that loading printed nothing, or printed
 * the expected messages. The last test loads example universes from the class path and asks
 * FrameActionGrammatical for their grammatical forms.
 */
package hu.ralrotro.OTKit.uiMyElements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import hu.ralrotro.OTKit.dataType.Form;
import hu.ralrotro.OTKit.otBuildingBlocks.Candidate;
import hu.ralrotro.OTKit.otBuildingBlocks.Constraint;
import hu.ralrotro.OTKit.otBuildingBlocks.Gen;
import hu.ralrotro.OTKit.otBuildingBlocks.Hierarchy;
import hu.ralrotro.OTKit.userInterface.FrameActionGrammatical;
import hu.ralrotro.OTKit.userInterface.OTKit;
import hu.ralrotro.OTKit.userInterface.XMLstuff;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Scanner;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

public class UniverseTest {
	private final Universe U = OTKit.MyUniverse;
	/**
	 * Holds the real System.err while captureErr has redirected it; releaseErr puts it back.
	 */
	private PrintStream err;
	private ByteArrayOutputStream errText;

	@Before
	public void emptyUniverse() {
		U.clearUniverse();
	}

	private void captureErr() {
		err = System.err;
		errText = new ByteArrayOutputStream();
		// The PrintStream flushes on each println, so the messages are in errText when releaseErr
		// reads it.
		System.setErr(new PrintStream(errText, true));
	}

	private String releaseErr() {
		System.setErr(err);
		return errText.toString();
	}

	@Test
	public void saveAndLoadGiveBackAllSixKinds() {
		// The null cell comes back as empty text after the round trip, as the longScript check
		// shows.
		new MyTable("T", new String[][] { { "ab", "1.5", null }, { "b", "0.5", "z" } }).addMeToHash(U);
		MyForm f = new MyForm("f", "simple string");
		f.params.add("ab");
		f.addMeToHash(U);
		MyCandidate c = new MyCandidate("c", "uf_and_sf_from_strings");
		c.params.add("ab");
		c.params.add("b");
		c.addMeToHash(U);
		MyGen g = new MyGen("G", "candidates in table P1");
		g.params.add("T");
		g.addMeToHash(U);
		MyConstraint w = new MyConstraint();
		w.name = "W";
		w.scheme = "weighted substrings in table P1 column P2";
		w.params.add("T");
		w.params.add("2");
		w.short_descr = "weights";
		// The characters & and < have to be escaped in XML and restored on reading.
		w.long_descr = "<weights & more>";
		w.addMeToHash(U);
		Hierarchy h = new Hierarchy();
		h.name = "H";
		h.type = "OT";
		h.addConstraint(Constraint.empty("W"));
		h.set("W", "rank", 2.0);
		h.set("W", "weight", -1.0);
		// A ranking variable with a custom name must also survive the round trip.
		h.set("W", "mine", 0.5);
		new MyHierarchy(h).addMeToHash(U);

		String saved = XMLstuff.xml2string(U.toXML());
		U.clearUniverse();
		captureErr();
		U.fromXML(XMLstuff.string2xml(saved));
		assertEquals("", releaseErr());
		// Serialising the reloaded universe must reproduce the saved text exactly.
		assertEquals(saved, XMLstuff.xml2string(U.toXML()));

				assertEquals("Table( \"T\", 2, 3, (\"ab\", \"1.5\", \"\"), (\"b\", \"0.5\", \"z\") )", U.MyTables.get("T").longScript());
		assertEquals(new Form("ab"), U.MyForms.get("f").form(U));
		Candidate cand = U.MyCandidates.get("c").cand(U);
		assertEquals(new Candidate(new Form("ab"), new Form("b")), cand);
		Gen gen = U.MyGens.get("G").gen(U);
		Vector<Candidate> all = gen.allCandidates(new Form("x"));
		// The Gen lists the table's first column as surface forms, and each candidate keeps the uf
		// passed in.
		assertEquals("[ab, b]", all.toString());
		assertEquals(new Form("x"), all.get(1).uf);
		assertEquals("<weights & more>", U.MyConstraints.get("W").long_descr);
		// "abab" holds "ab" twice at 1.5 and "b" twice at 0.5, which gives 3 + 1 = 4.
		assertEquals(4.0, U.MyConstraints.get("W").con(U).value(new Candidate("abab")).value(), 1e-9);
		Hierarchy h2 = U.MyHierarchies.get("H").hier(U);
		Constraint c2 = h2.constraints().get(0);
		assertEquals("OT", h2.type);
		assertEquals(2.0, h2.rankOf(c2), 0);
		assertEquals(-1.0, h2.weightOf(c2), 0);
		assertEquals(0.5, h2.rvariableOf(c2).get("mine"), 0);
	}

	/** Tables are read first, whatever the document order, also from a nested universe. */
	@Test
	public void fromXMLReadsNestedUniversesTagByTag() {
		// The Gen names table T before T appears, and T sits inside a nested universe.
		String xml = "<universe name=\"outer\">"
				+ "<my_gen name=\"G\" scheme=\"candidates in table P1\"><param number=\"1\">T</param></my_gen>"
				+ "<universe name=\"inner\"><table name=\"T\" rows=\"2\" cols=\"1\"><row><cell>x</cell></row></table></universe>"
				+ "</universe>";
		captureErr();
		U.fromXML(XMLstuff.string2xml(xml));
		assertEquals("", releaseErr());
		// T declares two rows but gives one, so the second surface form is empty.
		assertEquals("[x, ]", U.MyGens.get("G").gen(U).allCandidates(new Form()).toString());
	}

	/** An element with an unknown scheme is reported, and the file's other elements are still read. */
	@Test
	public void unknownSchemeIsReportedAndReadingGoesOn() {
		String xml = "<universe name=\"u\"><my_form name=\"f\" scheme=\"nope\"/><my_candidate name=\"c\" scheme=\"nope\"/>"
				+ "<my_gen name=\"g\" scheme=\"nope\"/><my_constraint name=\"k\" scheme=\"nope\"/>"
				+ "<my_form name=\"ok\" scheme=\"simple string\"><param number=\"1\">ab</param></my_form></universe>";
		captureErr();
		try {
			// The finally block restores standard error and checks the messages even if fromXML
			// throws.
			U.fromXML(XMLstuff.string2xml(xml));
		} finally {
			String err = releaseErr();
			for (String kind: new String[] {"Form", "Candidate", "Gen", "Constraint"})
				assertTrue(err, err.contains(kind + " scheme 'nope' does not exists!"));
		}
		// The valid form after the four bad elements is still read.
		assertEquals(new Form("ab"), U.MyForms.get("ok").form(U));
	}

	private String grammatical(String form, String gen, String hier) {
		assertNotNull(U.MyForms.get(form));
		return FrameActionGrammatical.grammatical_forms(U.MyForms.get(form).form(U), U.MyGens.get(gen).gen(U),
				U.MyHierarchies.get(hier).hier(U));
	}

	private void loadExample(String file) {
		InputStream in = ClassLoader.getSystemResourceAsStream("files/" + file);
		// The delimiter \A matches only at the start of the input, so next() returns the whole
		// file.
		Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
		String text = s.next();
		s.close();
		assertTrue(text.contains("<!DOCTYPE universe SYSTEM \"http://www.maker.example/OTKit/files/OTKit.dtd\">"));
		captureErr();
		U.fromXML(XMLstuff.string2xml(text));
		assertEquals("", releaseErr());
	}

	@Test
	public void exampleUniversesLoadAndGiveGrammaticalOutputs() {
		loadExample("univ.xml");
		assertEquals(6, U.MyConstraints.size());
		// Each grammatical output is printed on its own line; the OT and HG grammars give
		// different winners for "pat".
		assertEquals("pata\n", grammatical("pat", "Gen", "OT grammar"));
		assertEquals("ta\n", grammatical("at", "Gen", "OT grammar"));
		assertEquals("pat\n", grammatical("pat", "Gen", "HG grammar"));

		U.clearUniverse();
		loadExample("MetricalStress.xml");
		assertEquals(8, U.MyConstraints.size());
		assertEquals("[1\u03c3\u03c3]\u03c3\n", grammatical("\u03c3\u03c3\u03c3", "footings of \u03c3\u03c3\u03c3", "Trochees from the left"));
	}
}
