package hu.ralrotro.OTKit.dataType.violation;

/** The violation a constraint assigns to a candidate: a number of violation marks. */
public abstract class Violation {
	/** Number of violation marks. */
	public abstract double value();
}
