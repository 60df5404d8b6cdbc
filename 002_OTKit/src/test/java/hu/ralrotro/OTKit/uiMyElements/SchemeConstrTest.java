/*
 * Evaluates each constraint scheme of Scheme_constr on one candidate, uf "ab" and sf "abab", in a
 * universe rebuilt before each test with table W and candidate c. con fills a MyConstraint with a
 * scheme name and parameters and turns it into a Constraint through the universe, and value
 * applies that constraint to the candidate. The second test checks that unusable parameters give
 * back the shared error or warning objects instead of a constraint, for constraint, Gen and form
 * schemes.
 */
package hu.ralrotro.OTKit.uiMyElements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import hu.ralrotro.OTKit.dataType.Form;
import hu.ralrotro.OTKit.otBuildingBlocks.Candidate;
import hu.ralrotro.OTKit.otBuildingBlocks.Constraint;
import hu.ralrotro.OTKit.userInterface.OTKit;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

public class SchemeConstrTest {
	private final Universe U = OTKit.MyUniverse;
	/** uf "ab", sf "abab". */
	private final Candidate c = new Candidate(new Form("ab"), new Form("abab"));

	@Before
	public void universe() {
		U.clearUniverse();
		// W has three columns; its second column holds the weights 1.5 and 2, and its third column
		// holds text.
		new MyTable("W", new String[][] { { "a", "1.5", "x" }, { " ab ", "2", "y" } }).addMeToHash(U);
		MyCandidate mc = new MyCandidate("c", "uf_and_sf_from_strings");
		mc.params.add("ab");
		mc.params.add("abab");
		mc.addMeToHash(U);
	}

	private Constraint con(String scheme, String... p) {
		MyConstraint m = new MyConstraint();
		m.name = "n";
		m.scheme = scheme;
		for (String s : p) m.params.add(s);
		return m.con(U);
	}

	private double value(String scheme, String... p) {
		return con(scheme, p).value(c).value();
	}

	@Test
	public void eachSchemeGivesTheViolationsItDescribes() {
		Object[][] cases = {
				{ "candidate P1 gets P2", 1.5, "c", "1.5" },
				// a at 0 and 2 (1.5 each), the trimmed ab at 0 and 2 (2 each)
				{ "weighted substrings in table P1 column P2", 7.0, "W", "2" },
				{ "no initial P1", 1.0, "a" },
				{ "no final P1", 0.0, "a" },
				{ "align P1 left", 4.0, "b" },
				{ "align P1 right", 2.0, "b" },
				{ "no P2 before P1", 3.0, "b", "a" },
				{ "no P2 after P1", 1.0, "b", "a" },
				{ "uf equals sf", 1.0 },
				{ "no deletion", 0.0 },
				{ "no insertion", 2.0 },
				{ "no inserted P1", 1.0, "ab" } };
		HashSet<String> seen = new HashSet<String>();
		for (Object[] k : cases) {
			// The scheme's parameters are the entries after the scheme name and the expected
			// value.
			String[] p = Arrays.copyOfRange(k, 2, k.length, String[].class);
			assertEquals((String) k[0], (Double) k[1], value((String) k[0], p), 1e-9);
			seen.add((String) k[0]);
		}
		// Every scheme in name2scheme must have a row in cases, so adding a scheme requires adding
		// a row here.
		assertEquals(Scheme_constr.name2scheme.keySet(), seen);
		assertEquals(12, Scheme_constr.S.length);
		// A candidate built from the single string "abab" differs from c, so it gets no violation.
		assertEquals(0.0, con("candidate P1 gets P2", "c", "1.5").value(new Candidate("abab")).value(), 0);
	}

	@Test
	public void badParametersGiveErrorAndUnknownCandidateWarning() {
		String w = "weighted substrings in table P1 column P2";
		assertSame(Scheme_constr.error, con(w, "nothing", "2"));
		assertSame(Scheme_constr.error, con(w, "W", "two"));
		// Column 4 and column 0 fall outside the three-column table, and column 3 holds text
		// rather than numbers.
		assertSame(Scheme_constr.error, con(w, "W", "4"));
		assertSame(Scheme_constr.error, con(w, "W", "0"));
		assertSame(Scheme_constr.error, con(w, "W", "3"));
		// An unknown candidate name gives the warning object, while a non-numeric violation count
		// gives the error object.
		assertSame(Scheme_constr.warning, con("candidate P1 gets P2", "nobody", "1"));
		assertSame(Scheme_constr.error, con("candidate P1 gets P2", "c", "many"));

		Vector<String> p = new Vector<String>();
		p.add("nothing");
		assertSame(Scheme_gen.error, Scheme_gen.name2scheme.get("candidates in table P1").gen("g", p, U));
		MyForm f = new MyForm("f", "simple string");
		// A form scheme given no parameter cannot be built and gives Scheme_form.error.
		assertSame(Scheme_form.error, f.form(U));
	}
}
