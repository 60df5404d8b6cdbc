package hu.ralrotro.OTKit.uiMyElements;

import hu.ralrotro.OTKit.dataType.Form;
import hu.ralrotro.OTKit.userInterface.OTKit;

import java.util.HashMap;
import java.util.Vector;

/**
 * The schemes that turn string parameters into a Form. FrameDefineForm lists S, grouped by
 * Scheme_types; MyForm finds its scheme through name2scheme. To add a scheme, add it to S.
 */
public class Scheme_form {
	/**
	 * A way of building a form. The name and the description call the parameters P1, P2, ...
	 */
	public static abstract class Form_scheme {
		public String name;
		public String type;
		public int nr_param;
		public String description;
		public Form_scheme(String name, String type, int nr_param, String description){
			this.name = name; this.type = type; this.nr_param = nr_param; this.description = description;
		}
		/**
		 * The form given by parameters P, or error after reporting bad parameters.
		 */
		public abstract Form form(String name, Vector<String> P, Universe U);
	}
	/**
	 * "simple string": the form is the string P1 itself.
	 */
	static class Simple_string extends Form_scheme {
		Simple_string(){
			super("simple string", "string", 1, "The form is string P1 itself.");
		}
		public Form form(String name, Vector<String> P, Universe U){
			if (P.size()<1 || P.get(0)==null){
				OTKit.error("P1 must be given!");
				return error;
			}
			return new Form(P.get(0));
		}
	}
	/** Returned by the schemes on bad parameters; callers compare with ==. */
	public static final Form error = new Form();
	public static final Form_scheme[] S = { new Simple_string() };
	public static final String[] Scheme_types = {"string"};
	public static final HashMap<String, Form_scheme> name2scheme = new HashMap<String, Form_scheme>();
	static {
		for (Form_scheme s:S) name2scheme.put(s.name, s);
	}
}
