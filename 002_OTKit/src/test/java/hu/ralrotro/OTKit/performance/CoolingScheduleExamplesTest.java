/*
 * Runs RandomWalks.randomWalk with the simulated-annealing moving rule and the saotNM cooling
 * schedule on a three-form chain A–B–C, where noB outranks noC. The test checks when and where the
 * walk stops. The schedule ends the walk after nr_unmoved steps in a row without a move, and the
 * returned Temperature reports this in iterations, unmoved and output.
 */
package hu.ralrotro.OTKit.performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import hu.ralrotro.OTKit.dataType.Form;
import hu.ralrotro.OTKit.dataType.FormValuePair;
import hu.ralrotro.OTKit.dataType.MapFormExamples;
import hu.ralrotro.OTKit.otBuildingBlocks.Candidate;
import hu.ralrotro.OTKit.otBuildingBlocks.ConstraintExamples;
import hu.ralrotro.OTKit.otBuildingBlocks.Hierarchy;
import hu.ralrotro.OTKit.otBuildingBlocks.Topology;

import java.util.HashMap;

import org.junit.Test;

public class CoolingScheduleExamplesTest {
	@Test
	public void saotNMStopsAfterNrUnmovedStepsInARow() {
		Form a = new Form("A"), b = new Form("B"), c = new Form("C");
		HashMap<Form, FormValuePair[]> chain = new HashMap<Form, FormValuePair[]>();
		// Each form maps to its neighbours with weight 1, so A and C reach each other only through
		// B.
		chain.put(a, new FormValuePair[] { new FormValuePair(b, 1) });
		chain.put(b, new FormValuePair[] { new FormValuePair(a, 1), new FormValuePair(c, 1) });
		chain.put(c, new FormValuePair[] { new FormValuePair(b, 1) });
		Hierarchy h = new Hierarchy();
		h.addConstraintWithKvalue(ConstraintExamples.equal("noB", "B", 1.0), 2.0);
		h.addConstraintWithKvalue(ConstraintExamples.equal("noC", "C", 1.0), 1.0);
		h.kvalue2rank();
		RulesOfMoving sa = RulesOfMovingExamples.simulatedAnnealing();

		// A candidate with no neighbour never moves: the walk is nr_unmoved steps long.
		Candidate D = new Candidate("D");
		Temperature T = RandomWalks.randomWalk(D, new Topology(MapFormExamples.equals(chain)), h, sa,
				CoolingScheduleExamples.saotNM(5, 1, 3, 0, 0.1, 7));
		assertEquals(7, T.iterations);
		assertEquals(D, T.output);

		// On the chain every step moves while K > 2 (3 x 30 steps); K has no lower bound.
		T = RandomWalks.randomWalk(new Candidate("B"), new Topology(MapFormExamples.equals(chain)), h,
				sa, CoolingScheduleExamples.saotNM(5, 1, 3, 0, 0.1, 7));
		assertTrue(T.output.sf.equals(a) || T.output.sf.equals(c));
		assertEquals(7, T.unmoved);
		// The bound 97 is the 90 steps that always move plus the final 7 unmoved steps that end
		// the walk.
		assertTrue(T.iterations >= 97);
	}
}
