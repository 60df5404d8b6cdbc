/*
 * Checks the simulated-annealing move rule on the single constraint noB, which gets rank 2 from
 * its k-value. Whether the uphill move from A to B is taken depends on how that rank compares with
 * the temperature's K, and with t when they are equal; downhill and tied moves are taken.
 */
package hu.ralrotro.OTKit.performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import hu.ralrotro.OTKit.otBuildingBlocks.Candidate;
import hu.ralrotro.OTKit.otBuildingBlocks.ConstraintExamples;
import hu.ralrotro.OTKit.otBuildingBlocks.Hierarchy;

import org.junit.Test;

public class RulesOfMovingExamplesTest {
	Candidate A = new Candidate("A"), B = new Candidate("B");
	RulesOfMoving sa = RulesOfMovingExamples.simulatedAnnealing();

	/** noB, rank 2: from A to B is one mark worse on it. */
	Hierarchy h() {
		Hierarchy h = new Hierarchy();
		h.addConstraintWithKvalue(ConstraintExamples.equal("noB", "B", 1.0), 2.0);
		h.kvalue2rank();
		return h;
	}

	/**
	 * Tries the move to B from A n times at the given K and t and counts the moves taken; each try
	 * uses a freshly built hierarchy.
	 */
	int moves(double K, double t, int n) {
		Temperature T = new Temperature();
		T.K = K;
		T.t = t;
		int m = 0;
		for (int i = 0; i < n; i++) if (sa.move(B, A, h(), T)) m++;
		return m;
	}

	@Test
	public void uphillMoveDependsOnRankOfFatalConstraint() {
		assertEquals(50, moves(3, 1, 50)); // k_C < K: always
		assertEquals(0, moves(1, 1, 50)); // k_C > K: never
		// With a difference d of 1 and t of 1 the expected rate is exp(-1), about 0.37, checked
		// within 0.02 over 20000 tries.
		assertEquals(Math.exp(-1), moves(2, 1, 20000) / 20000.0, 0.02); // k_C = K: exp(-d/t)
		// At t = 0 the uphill move is never taken, even when the rank equals K.
		assertEquals(0, moves(2, 0, 50));
	}

	@Test
	public void downhillAndTiedMovesAreTaken() {
		Temperature T = new Temperature();
		T.K = -10;
		assertTrue(sa.move(A, B, h(), T));
		// C has no mark on noB, just like A, so this move is a tie.
		assertTrue(sa.move(new Candidate("C"), A, h(), T));
	}
}
