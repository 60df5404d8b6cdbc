package hu.ralrotro.OTKit.performance;

/**
 * A cooling schedule: the temperatures a random walk goes through, one step at each.
 */
public abstract class CoolingSchedule {
	/** Sets K and t of T for the first step; false when there is no step at all. */
	public abstract boolean first(Temperature T);

	/** Sets K and t of T for the next step; false when the walk ends. */
	public abstract boolean next(Temperature T);
}
