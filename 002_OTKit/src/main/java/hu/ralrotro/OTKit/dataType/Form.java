package hu.ralrotro.OTKit.dataType;

/**
 * A form (underlying or surface) holding a string. Two forms are equal when their strings are,
 * so forms can serve as keys of hash maps.
 */
public class Form {
	private final String s;

	/** The empty form. */
	public Form() {
		this("");
	}

	public Form(String s) {
		this.s = s;
	}

	/** The string held by the form. */
	public String string() {
		return s;
	}

	@Override
	public String toString() {
		return s;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Form && ((Form) o).s.equals(s);
	}

	@Override
	public int hashCode() {
		return s.hashCode();
	}
}
