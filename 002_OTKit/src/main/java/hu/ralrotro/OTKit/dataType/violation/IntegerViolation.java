/*
 * Violation holding an int mark count, which value returns as a double; v makes a new instance on
 * each call, while nullViolation and oneViolation are shared 0 and 1.
 */
package hu.ralrotro.OTKit.dataType.violation;

/** A whole number of violation marks. */
public class IntegerViolation extends Violation {
	public static final IntegerViolation nullViolation = new IntegerViolation(0);
	public static final IntegerViolation oneViolation = new IntegerViolation(1);
	private final int v;

	private IntegerViolation(int v) {
		this.v = v;
	}

	public static Violation v(int v) {
		return new IntegerViolation(v);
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
