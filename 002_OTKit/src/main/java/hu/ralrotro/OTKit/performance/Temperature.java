package hu.ralrotro.OTKit.performance;

import hu.ralrotro.OTKit.otBuildingBlocks.Candidate;

/**
 * The state of a random walk: K and t of the cooling schedule, the candidate where the walker
 * stands (the output once the walk has ended), the number of steps taken and the number of steps
 * since the walker last moved.
 */
public class Temperature {
	public double K;
	public double t;
	public Candidate output;
	public int iterations = 0;
	public int unmoved = 0;
}
