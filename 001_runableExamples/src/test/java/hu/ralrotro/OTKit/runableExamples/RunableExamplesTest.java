/*
 * Runs the example programs with System.out captured and checks their printed lines. It checks the
 * tableau header, its row count and sample rows, that every Delta_shape run ends in A or C, and
 * that the SA-OT and experiment frequencies add up to 1.
 */
package hu.ralrotro.OTKit.runableExamples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import hu.ralrotro.OTKit.dataType.Form;
import hu.ralrotro.OTKit.grammarExamples.StringGrammar;
import hu.ralrotro.OTKit.performance.ProductionExamples;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;

import org.junit.Test;

public class RunableExamplesTest {
	interface Main {
		void run();
	}

	/** The lines that main prints. */
	static String[] out(Main m) {
		PrintStream old = System.out;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		// Swapping System.out lets out() read what main prints; the finally puts it back even when
		// main throws, so later tests print normally.
		System.setOut(new PrintStream(b));
		try {
			m.run();
		} finally {
			System.setOut(old);
		}
		// String.split drops trailing empty strings, so a final newline adds no empty line.
		return b.toString().split("\n");
	}

	/** Sums the values of "key : value" lines. */
	static double sum(String[] lines) {
		double s = 0;
		// Each line needs a colon followed by a number, else split or parseDouble throws; e.g.
		// "0000 : 0.25" adds 0.25.
		for (String i : lines) s += Double.parseDouble(i.split(":")[1].trim());
		return s;
	}

	@Test
	public void tableauHasOneRowPerString() {
		String[] l = out(new Main() { public void run() { Tableau.main(null); } });
		assertEquals("/0000/ || No0 | No1 | No2 | No3 | ", l[0]);
		// Two lines come before the rows, then one row per four-digit string over 0..3: 4^4 = 256.
		assertEquals(2 + 256, l.length);
		assertEquals("[0000] || 4 | 0 | 0 | 0 | ", l[2]);
		// Row 2+27 holds 0123, since 27 in base 4 is 0123; No0..No3 each count one position.
		assertEquals("[0123] || 1 | 1 | 1 | 1 | ", l[2 + 27]);
	}

	@Test
	public void deltaShapeWalksEndInALocalOptimum() {
		String[] l = out(new Main() { public void run() { Delta_shape.main(null); } });
		assertEquals("B:A C ", l[2]);
		int runs = 0;
		for (String s : l)
			if (s.startsWith("Run nr.")) {
				assertTrue(s, s.matches("Run nr\\. \\d+ from B has returned output [AC] while performaning 240 iterations\\."));
				runs++;
			}
		assertEquals(100, runs);
	}

	/** Saot_test_stringgrammar's grammar and production, with 30 runs instead of 1000. */
	@Test
	public void saotFrequenciesAddUpToOne() {
		StringGrammar G = new StringGrammar(4, 4, "ot");
		G.setPragueHierarchy();
		G.hierarchy.kvalue2rank();
		G.hierarchy.sortByRank();
		// new int[4] holds zeros, so the underlying form is 0000.
		HashMap<Form, Double> f = ProductionExamples.SAOTnm(18, 1.0, 3, 0.0, 0.1, 100).frequency(G, G.StrForm(new int[4]), 30);
		double s = 0;
		for (Form sf : f.keySet()) {
			assertTrue(sf.string().matches("[0-3]{4}"));
			s += f.get(sf);
		}
		assertEquals(1.0, s, 1e-9);
	}

	@Test
	public void stringGrammarExperimentsFrequenciesAddUpToOne() {
		String[] l = out(new Main() { public void run() { StringGrammarExperiments.main(null); } });
		assertEquals("    || No0 | Assimilate | Faithfulness | Ni1 | Ni0 | Ni2 | Ni3 | Nf0 | Nf1 | Nf2 | Nf3 | No3 | No2 | No1 | Dissimilate | ", l[3]);
		assertEquals("nr of runs  = 1000", l[4]);
		// Skips the five lines before the "form : frequency" lines, so only those reach sum.
		String[] f = new String[l.length - 5];
		System.arraycopy(l, 5, f, 0, f.length);
		assertEquals(1.0, sum(f), 1e-9);
	}
}
