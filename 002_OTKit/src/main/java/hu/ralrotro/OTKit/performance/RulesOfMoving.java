package hu.ralrotro.OTKit.performance;

import hu.ralrotro.OTKit.otBuildingBlocks.Candidate;
import hu.ralrotro.OTKit.otBuildingBlocks.Hierarchy;

/** A rule of moving: whether a walker at w steps to its neighbour w1. */
public abstract class RulesOfMoving {
	/** True when the walker moves from w to w1 under hierarchy h at temperature T. */
	public abstract boolean move(Candidate w1, Candidate w, Hierarchy h, Temperature T);
}
