package hu.ralrotro.OTKit.performance;

import hu.ralrotro.OTKit.otBuildingBlocks.Candidate;
import hu.ralrotro.OTKit.otBuildingBlocks.Hierarchy;
import hu.ralrotro.OTKit.otBuildingBlocks.Topology;

/** Random walks on the candidates. */
public class RandomWalks {
	/**
	 * Walks from start: at each step of the schedule, picks a random neighbour in the topology and
	 * moves there when the rule says so. Returns the last temperature, with the output and the
	 * number of iterations.
	 */
	public static Temperature randomWalk(Candidate start, Topology topology, Hierarchy h,
			RulesOfMoving rule, CoolingSchedule schedule) {
		Temperature T = new Temperature();
		T.output = start;
		for (boolean go = schedule.first(T); go; go = schedule.next(T)) {
			Candidate w1 = topology.randomNeighborOf(T.output);
			if (!w1.equals(T.output) && rule.move(w1, T.output, h, T)) {
				T.output = w1;
				T.unmoved = 0;
			} else T.unmoved++;
			T.iterations++;
		}
		return T;
	}
}
