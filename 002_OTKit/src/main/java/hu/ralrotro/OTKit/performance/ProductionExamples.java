package hu.ralrotro.OTKit.performance;

import hu.ralrotro.OTKit.dataType.Form;
import hu.ralrotro.OTKit.otBuildingBlocks.Grammar;

/** Ready-made productions. */
public class ProductionExamples {
	/**
	 * SA-OT with nr_unmoved: one production is a random walk from a random candidate of uf over
	 * the grammar's topology and hierarchy, with the SA-OT rule and saotNM.
	 */
	public static Production SAOTnm(double K_max, double K_step, double t_max, double t_min,
			double t_step, int nr_unmoved) {
		final RulesOfMoving rule = RulesOfMovingExamples.simulatedAnnealing();
		final CoolingSchedule schedule = CoolingScheduleExamples.saotNM(K_max, K_step, t_max, t_min,
				t_step, nr_unmoved);
		return new Production() {
			@Override
			public Form produce(Grammar G, Form uf) {
				return RandomWalks.randomWalk(G.gen.randomCandidate(uf, Math.random()), G.topology,
						G.hierarchy, rule, schedule).output.sf;
			}
		};
	}
}
