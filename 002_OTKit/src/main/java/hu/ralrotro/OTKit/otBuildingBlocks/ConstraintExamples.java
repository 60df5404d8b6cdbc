package hu.ralrotro.OTKit.otBuildingBlocks;

import hu.ralrotro.OTKit.dataType.violation.FloatViolation;
import hu.ralrotro.OTKit.dataType.violation.Violation;

/** Ready-made constraints. */
public class ConstraintExamples {
	/**
	 * Constraint called name that gives v violation marks to a candidate whose surface form is str,
	 * and none to any other.
	 */
	public static Constraint equal(String name, final String str, final double v) {
		return new Constraint(name) {
			@Override
			public Violation value(Candidate c) {
				return c.sf.string().equals(str) ? FloatViolation.v(v) : FloatViolation.nullViolation;
			}
		};
	}
}
