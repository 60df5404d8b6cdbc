/*
 * Checks the evaluation core on three one-letter candidates and three constraints that each mark
 * one letter. Eval's OT and HG comparisons run over a shared Hierarchy, and the tests also cover
 * the conversions between ranks, weights and k-values and content equality of candidates. Each
 * test builds a fresh hierarchy through hierarchy(), changes its ranking variables with set,
 * setRank or a conversion call, and asserts which candidates survive after each change.
 */
package hu.ralrotro.OTKit.otBuildingBlocks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import hu.ralrotro.OTKit.dataType.Form;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import org.junit.Test;

public class EvalTest {
	private final Candidate a = new Candidate("a"), b = new Candidate("b"), c = new Candidate("c");
	/**
	 * noB gives b two marks, while noA and noC give one mark each to a and c; the worked numbers
	 * below follow from these counts.
	 */
	private final Constraint noA = ConstraintExamples.equal("noA", "a", 1),
			noB = ConstraintExamples.equal("noB", "b", 2),
			noC = ConstraintExamples.equal("noC", "c", 1);
	private final Vector<Candidate> abc = new Vector<Candidate>(Arrays.asList(a, b, c));

	private Hierarchy hierarchy() {
		Hierarchy h = new Hierarchy();
		h.addConstraint(noA);
		h.addConstraint(noB);
		h.addConstraint(noC);
		return h;
	}

	@Test
	public void compareOTKeepsTheBestFromTheTopAndIgnoresUnranked() {
		Hierarchy h = hierarchy();
		h.setRank("noA >> noB");
		// noC has no rank: a loses on noA, b on noB.
		assertEquals(Arrays.asList(c), Eval.CompareOT(abc, h));
		// With noA unranked, only noB is ranked, so a and c both survive with no marks on it.
		h.set("noA", "rank", Hierarchy.no_ranking_value);
		assertEquals(Arrays.asList(a, c), Eval.CompareOT(abc, h));
		// At rank 5, noC now decides first and c loses on it; a survives because noA is still
		// unranked.
		h.set("noC", "rank", 5);
		assertEquals(Arrays.asList(a), Eval.CompareOT(abc, h));
		Eval.Comparison cmp = Eval.CompareOT(c, b, h);
		assertSame(noC, cmp.fatal);
		// For c against b the fatal constraint is noC, the highest ranked one on which they
		// differ, and the difference is c's single mark.
		assertEquals(1.0, cmp.difference, 0);
		assertNull(Eval.CompareOT(a, a, h).fatal);
	}

	@Test
	public void compareHGKeepsTheGreatestHarmonyWithTies() {
		Hierarchy h = hierarchy();
		h.setRank("noB >> noA >> noC");
		h.rank2weight(2);
		assertEquals(-4.0, h.weightOf(noB), 0);
		// rank2weight(2) gave noB weight -4, as asserted above, so b's harmony is -4 times its 2
		// marks, which is -8.
		assertEquals(-8.0, Eval.EvalHG(b, h), 0);
		assertEquals(Arrays.asList(c), Eval.CompareHG(abc, h));
		h.set("noA", "weight", -1);
		// After this change a ties with c for the greatest harmony, and CompareHG keeps both of
		// them.
		assertEquals(Arrays.asList(a, c), Eval.CompareHG(abc, h));
		h.weight2rank(2);
		assertEquals(2.0, h.rankOf(noB), 1e-9);
		assertEquals(0.0, h.rankOf(noA), 1e-9);
	}

	@Test
	public void rankingValuesFromKvaluesAndText() {
		Hierarchy h = hierarchy();
		h.setKvalue("noA", 3);
		h.setKvalue("noC", 1);
		// noB got no k-value and is absent from sortedByRank's result; noC's k-value 1 puts it
		// before noA's 3.
		h.kvalue2rank();
		assertArrayEquals(new Constraint[] { noC, noA }, h.sortedByRank());
		h.set("noB", "setrank", "top");
		// The text "Infinity" is read as the no-ranking value, as the assertions below show.
		h.set("noA", "rank", "Infinity");
		assertEquals("top", h.get("noB", "setrank"));
		assertEquals(Hierarchy.no_ranking_value, h.get("noA", "rank"));
		assertEquals(Arrays.asList("kvalue", "setrank", "rank"), h.allRankingVariables());
		Hierarchy copy = h.clone();
		// The change to the clone must not reach h, so noC keeps the rank 1 it took from its
		// k-value.
		copy.set("noC", "rank", 9);
		assertEquals(1.0, h.rankOf(noC), 0);
	}

	@Test
	public void formsAndCandidatesAreEqualByContent() {
		HashMap<Candidate, Integer> m = new HashMap<Candidate, Integer>();
		m.put(new Candidate(new Form("u"), new Form("s")), 1);
		assertEquals(Integer.valueOf(1), m.get(new Candidate(new Form("u"), new Form("s"))));
		// Candidates with the same uf and sf work as one HashMap key, while a different uf finds
		// nothing.
		assertNull(m.get(new Candidate(new Form(""), new Form("s"))));
	}
}
