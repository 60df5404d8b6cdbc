package hu.ralrotro.OTKit.otBuildingBlocks;

import hu.ralrotro.OTKit.dataType.violation.IntegerViolation;
import hu.ralrotro.OTKit.dataType.violation.Violation;

/** A constraint: a name and a function from candidates to violations. */
public abstract class Constraint {
	private final String name;

	public Constraint(String name) {
		this.name = name;
	}

	public String name() {
		return name;
	}

	/** The violation marks that candidate c gets. */
	public abstract Violation value(Candidate c);

	/**
	 * A placeholder that only carries a name, and assigns no violation. A hierarchy read from a
	 * file holds these until the real constraints are put in their place.
	 */
	public static Constraint empty(String name) {
		return new Constraint(name) {
			@Override
			public Violation value(Candidate c) {
				return IntegerViolation.nullViolation;
			}
		};
	}
}
