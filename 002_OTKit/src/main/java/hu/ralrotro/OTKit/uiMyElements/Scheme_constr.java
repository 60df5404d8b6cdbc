package hu.ralrotro.OTKit.uiMyElements;

import hu.ralrotro.OTKit.otBuildingBlocks.Constraint;

import java.util.HashMap;
import java.util.Vector;

/**
 * The schemes that turn string parameters into a Constraint. FrameDefineConstr lists S, grouped
 * by Scheme_types; MyConstraint finds its scheme through name2scheme. Each scheme is a class
 * Scheme_constr$N of this package, with its constraint in Scheme_constr$N$1. To add a scheme, add
 * it to S. This class holds no anonymous class, since javac would number it Scheme_constr$1,
 * Scheme_constr$2, ... like the scheme classes.
 */
public class Scheme_constr {
	/**
	 * A way of building a constraint. The name and the descriptions call the parameters P1, P2,
	 * ...; the windows replace them with the values to propose a name and descriptions.
	 */
	public static abstract class Constraint_scheme {
		public String name;
		public String type;
		public String short_descr;
		public int nr_param;
		public String long_descr;
		public Constraint_scheme(String name, String type, String short_descr, int nr_param, String long_descr){
			this.name = name; this.type = type; this.short_descr = short_descr;
			this.nr_param = nr_param; this.long_descr = long_descr;
		}
		/**
		 * The constraint given by parameters P, or error (or warning) after reporting bad
		 * parameters.
		 */
		public abstract Constraint con(String name, Vector<String> P, Universe U);
	}
	/** Returned by the schemes on bad parameters; callers compare with ==. */
	public static final Constraint error = Constraint.empty("error");
	/** Returned when the constraint cannot be built yet, but this is not an error. */
	public static final Constraint warning = Constraint.empty("warning");
	public static final Constraint_scheme[] S = {
		new Scheme_constr$3("candidate P1 gets P2", "candidate",
				"Assigns P2 violation marks to candidate P1.", 2,
				"Candidate P1 (a candidate in MyUniverse) gets P2 violation marks, a number; "
				+"every other candidate gets none. The candidate is looked up when the constraint is built: "
				+"if there is none with this name, only a warning is given."),
		new Scheme_constr$11("weighted substrings in table P1 column P2", "table",
				"Sums the weights in column P2 of table P1 of the strings of its first column found in the surface form.", 2,
				"The first column of table P1 lists strings, column P2 (counted from 1) their weights, which must be numbers. "
				+"Every occurrence of such a string in the surface form, overlapping ones included, adds its weight to the violation. "
				+"For example, with weights a:1.5 and ab:2, the form aba gets 1.5+2+1.5 = 5."),
		new Scheme_constr$12("no initial P1", "string",
				"One violation if the surface form begins with P1.", 1,
				"A candidate whose surface form begins with string P1 gets one violation mark; every other candidate gets none."),
		new Scheme_constr$13("no final P1", "string",
				"One violation if the surface form ends with P1.", 1,
				"A candidate whose surface form ends with string P1 gets one violation mark; every other candidate gets none."),
		new Scheme_constr$15("align P1 left", "string",
				"Each P1 gets as many violations as there are characters before it.", 1,
				"Gradient left alignment: every occurrence of string P1 in the surface form adds the number of characters "
				+"in front of it. For example, P1 = a in aba gives 0+2 = 2."),
		new Scheme_constr$16("align P1 right", "string",
				"Each P1 gets as many violations as there are characters after it.", 1,
				"Gradient right alignment: every occurrence of string P1 in the surface form adds the number of characters "
				+"following it. For example, P1 = a in aab gives 2+1 = 3."),
		new Scheme_constr$17("no P2 before P1", "string",
				"One violation for each P2 before each P1.", 2,
				"Every pair of an occurrence of string P1 and an occurrence of string P2 wholly in front of it in the surface form "
				+"is one violation mark. For example, P1 = b and P2 = a in aab give 2. "
				+"With P1 a foot bracket and P2 a syllable, this counts the syllables between the word edge and each foot."),
		new Scheme_constr$18("no P2 after P1", "string",
				"One violation for each P2 after each P1.", 2,
				"Every pair of an occurrence of string P1 and an occurrence of string P2 wholly after it in the surface form "
				+"is one violation mark. For example, P1 = a and P2 = b in abab give 3."),
		new Scheme_constr$33("uf equals sf", "faithfulness",
				"One violation if the surface form differs from the underlying form.", 0,
				"Faithfulness: a candidate whose surface form is not the same string as its underlying form gets one violation mark."),
		new Scheme_constr$34("no deletion", "faithfulness",
				"As many violations as the surface form is shorter than the underlying form.", 0,
				"Faithfulness against deletion (MAX): the length of the underlying form minus the length of the surface form, "
				+"when positive; otherwise no violation."),
		new Scheme_constr$35("no insertion", "faithfulness",
				"As many violations as the surface form is longer than the underlying form.", 0,
				"Faithfulness against insertion (DEP): the length of the surface form minus the length of the underlying form, "
				+"when positive; otherwise no violation."),
		new Scheme_constr$36("no inserted P1", "faithfulness",
				"As many violations as P1 occurs more often in the surface form than in the underlying form.", 1,
				"Faithfulness against inserting string P1: the number of occurrences of P1 in the surface form "
				+"minus their number in the underlying form (overlapping ones included), when positive; "
				+"no violation when the two forms are equal."),
	};
	public static final String[] Scheme_types = {"candidate", "table", "string", "faithfulness"};
	public static final HashMap<String, Constraint_scheme> name2scheme = new HashMap<String, Constraint_scheme>();
	static {
		for (Constraint_scheme s:S) name2scheme.put(s.name, s);
	}
}
