package hu.ralrotro.OTKit.dataType;

/**
 * Maps a form to an array of forms with values, such as the neighbours of a form in a topology.
 * The three special forms mark what a Gen returns instead of a real candidate.
 */
public abstract class MapForm {
	/** Surface form of the first candidate when the candidate set is infinite. */
	public static final Form InfiniteSet = new SpecialForm("<infinite set>");
	/** Surface form of the first candidate when the candidate set is empty. */
	public static final Form NoMapping = new SpecialForm("<no mapping>");
	/** Surface form of the candidate after the last one. */
	public static final Form NoMoreForm = new SpecialForm("<no more form>");

	/**
	 * The forms that f is mapped to, with their values. Never null: an empty array when f is mapped
	 * to no form.
	 */
	public abstract FormValuePair[] map(Form f);

	/** A form that equals only itself, so that no form a user builds can be taken for it. */
	private static class SpecialForm extends Form {
		SpecialForm(String s) {
			super(s);
		}

		@Override
		public boolean equals(Object o) {
			return o == this;
		}

		@Override
		public int hashCode() {
			return System.identityHashCode(this);
		}
	}
}
