package hu.ralrotro.OTKit.dataType;

import java.util.HashMap;

/** Ready-made maps of forms. */
public class MapFormExamples {
	/**
	 * The map given by a table: each key is mapped to its pairs, any other form to no form.
	 */
	public static MapForm equals(final HashMap<Form, FormValuePair[]> table) {
		return new MapForm() {
			@Override
			public FormValuePair[] map(Form f) {
				FormValuePair[] p = table.get(f);
				return p == null ? new FormValuePair[0] : p;
			}
		};
	}
}
