/*
 * Violation holding a double mark count; v makes a new instance on each call, while nullViolation
 * is one shared zero.
 */
package hu.ralrotro.OTKit.dataType.violation;

/** A real number of violation marks. */
public class FloatViolation extends Violation {
	public static final FloatViolation nullViolation = new FloatViolation(0.0);
	private final double v;

	private FloatViolation(double v) {
		this.v = v;
	}

	public static FloatViolation v(double v) {
		return new FloatViolation(v);
	}

	@Override
	public double value() {
		return v;
	}

	@Override
	public String toString() {
		return "" + v;
	}
}
