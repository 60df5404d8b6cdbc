/*
 * Each scheme's con method checks its parameters against the Universe U, turns them into data, and
 * wraps that data in a constraint object that only holds final fields; the object's value method
 * turns a candidate into a Violation. Only the candidate and table schemes look anything up in U
 * or parse numbers; the string and faithfulness schemes pass P on unchecked. Occurrence counts
 * test every start position with startsWith, so overlapping occurrences all count. Integer counts
 * come back as IntegerViolation and weights as FloatViolation.
 */
package hu.ralrotro.OTKit.uiMyElements;

import hu.ralrotro.OTKit.dataType.violation.FloatViolation;
import hu.ralrotro.OTKit.dataType.violation.IntegerViolation;
import hu.ralrotro.OTKit.dataType.violation.Violation;
import hu.ralrotro.OTKit.otBuildingBlocks.Candidate;
import hu.ralrotro.OTKit.otBuildingBlocks.Constraint;
import hu.ralrotro.OTKit.userInterface.OTKit;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * The schemes that turn string parameters into a Constraint. FrameDefineConstr lists S, grouped
 * by Scheme_types; MyConstraint finds its scheme through name2scheme. Each scheme is a nested
 * class below, followed by the class of the constraints it builds. To add a scheme, add it to S.
 */
public class Scheme_constr {
	/**
	 * A way of building a constraint. The name and the descriptions call the parameters P1, P2,
	 * ...; the windows replace them with the values to propose a name and descriptions.
	 */
	public static abstract class Constraint_scheme {
		/**
		 * The windows read these fields: type must be one of Scheme_types for the scheme to fall
		 * in a group, and nr_param is how many entries con reads from P.
		 */
		public String name;
		public String type;
		public String short_descr;
		public int nr_param;
		public String long_descr;
		/**
		 * Fields are only stored, so a scheme object does no work until con is called.
		 */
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
	/**
	 * The order of S sets the order in which the schemes are listed. Each name must be unique,
	 * because name2scheme is keyed by it.
	 */
	public static final Constraint_scheme[] S = {
		new Candidate_gets("candidate P1 gets P2", "candidate",
				"Assigns P2 violation marks to candidate P1.", 2,
				"Candidate P1 (a candidate in MyUniverse) gets P2 violation marks, a number; "
				+"every other candidate gets none. The candidate is looked up when the constraint is built: "
				+"if there is none with this name, only a warning is given."),
		new Weighted_substrings("weighted substrings in table P1 column P2", "table",
				"Sums the weights in column P2 of table P1 of the strings of its first column found in the surface form.", 2,
				"The first column of table P1 lists strings, column P2 (counted from 1) their weights, which must be numbers. "
				+"Every occurrence of such a string in the surface form, overlapping ones included, adds its weight to the violation. "
				+"For example, with weights a:1.5 and ab:2, the form aba gets 1.5+2+1.5 = 5."),
		new No_initial("no initial P1", "string",
				"One violation if the surface form begins with P1.", 1,
				"A candidate whose surface form begins with string P1 gets one violation mark; every other candidate gets none."),
		new No_final("no final P1", "string",
				"One violation if the surface form ends with P1.", 1,
				"A candidate whose surface form ends with string P1 gets one violation mark; every other candidate gets none."),
		new Align_left("align P1 left", "string",
				"Each P1 gets as many violations as there are characters before it.", 1,
				"Gradient left alignment: every occurrence of string P1 in the surface form adds the number of characters "
				+"in front of it. For example, P1 = a in aba gives 0+2 = 2."),
		new Align_right("align P1 right", "string",
				"Each P1 gets as many violations as there are characters after it.", 1,
				"Gradient right alignment: every occurrence of string P1 in the surface form adds the number of characters "
				+"following it. For example, P1 = a in aab gives 2+1 = 3."),
		new No_before("no P2 before P1", "string",
				"One violation for each P2 before each P1.", 2,
				"Every pair of an occurrence of string P1 and an occurrence of string P2 wholly in front of it in the surface form "
				+"is one violation mark. For example, P1 = b and P2 = a in aab give 2. "
				+"With P1 a foot bracket and P2 a syllable, this counts the syllables between the word edge and each foot."),
		new No_after("no P2 after P1", "string",
				"One violation for each P2 after each P1.", 2,
				"Every pair of an occurrence of string P1 and an occurrence of string P2 wholly after it in the surface form "
				+"is one violation mark. For example, P1 = a and P2 = b in abab give 3."),
		new Uf_equals_sf("uf equals sf", "faithfulness",
				"One violation if the surface form differs from the underlying form.", 0,
				"Faithfulness: a candidate whose surface form is not the same string as its underlying form gets one violation mark."),
		new No_deletion("no deletion", "faithfulness",
				"As many violations as the surface form is shorter than the underlying form.", 0,
				"Faithfulness against deletion (MAX): the length of the underlying form minus the length of the surface form, "
				+"when positive; otherwise no violation."),
		new No_insertion("no insertion", "faithfulness",
				"As many violations as the surface form is longer than the underlying form.", 0,
				"Faithfulness against insertion (DEP): the length of the surface form minus the length of the underlying form, "
				+"when positive; otherwise no violation."),
		new No_inserted("no inserted P1", "faithfulness",
				"As many violations as P1 occurs more often in the surface form than in the underlying form.", 1,
				"Faithfulness against inserting string P1: the number of occurrences of P1 in the surface form "
				+"minus their number in the underlying form (overlapping ones included), when positive; "
				+"no violation when the two forms are equal."),
	};
	/**
	 * Types used by the entries of S, in the order the groups are shown.
	 */
	public static final String[] Scheme_types = {"candidate", "table", "string", "faithfulness"};
	/**
	 * Built once, when the class loads, from S; with two schemes of the same name the later one in
	 * S would win.
	 */
	public static final HashMap<String, Constraint_scheme> name2scheme = new HashMap<String, Constraint_scheme>();
	static {
		// The static block runs after S is filled, since static initializers run in textual order.
		for (Constraint_scheme s:S) name2scheme.put(s.name, s);
	}

	/** The scheme "candidate P1 gets P2". */
	static class Candidate_gets extends Constraint_scheme
	{
		Candidate_gets(String name, String type, String short_descr, int nr_param, String long_descr)
		{
			super(name, type, short_descr, nr_param, long_descr);
		}

		public Constraint con(String name, Vector<String> P, Universe U)
		{
			Candidate c;
			try
			{
				// This first parse only validates P2: text such as "3" or "2.5" passes, while "x"
				// is reported and returns error before any lookup.
				Double.parseDouble(P.get(1));
			}
			catch (NumberFormatException numFormExcpt)
			{
				OTKit.error("P2 must be parsable to an integer or a double!");
				return Scheme_constr.error;
			}

			// The parse is repeated here to get the value; it cannot fail, since the same string
			// just parsed.
			FloatViolation v = FloatViolation.v(Double.parseDouble(P.get(1)));
			// A missing candidate returns warning rather than error, so the name can refer to a
			// candidate defined later.
			if (U.MyCandidates.get(P.get(0)) == null)
			{
				OTKit.warning("No candidate with name '" + P.get(0) + "' in " + U.name() + ".");
				return Scheme_constr.warning;
			}
			// The candidate is built once, now, so later edits to its MyCandidate do not reach
			// this constraint until it is rebuilt.
			c = U.MyCandidates.get(P.get(0)).cand(U);

			return new Candidate_gets_constraint(name, c, v);
		}
	}

	/**
	 * Assigns a fixed mark to one target candidate and nullViolation to all others.
	 */
	static class Candidate_gets_constraint extends Constraint
	{
		private final Candidate target;
		private final FloatViolation violation;

		Candidate_gets_constraint(String ID, Candidate candidate, FloatViolation violation)
		{
			super(ID);
			this.target = candidate;
			this.violation = violation;
		}

		public Violation value(Candidate can)
		{
			// The match uses Candidate.equals, so any candidate equal to the target gets the mark,
			// not only the stored object.
			if (can.equals(this.target)) {
				return this.violation;
			}

			return FloatViolation.nullViolation;
		}
	}

	/** The scheme "weighted substrings in table P1 column P2". */
	static class Weighted_substrings extends Constraint_scheme
	{
		Weighted_substrings(String name, String type, String short_descr, int nr_param, String long_descr)
		{
			super(name, type, short_descr, nr_param, long_descr);
		}

		/**
		 * Validation runs in this order: table exists, P2 is an integer, P2 fits the column count,
		 * P2 is at least 1, every weight cell parses; the first failure reports and returns error.
		 */
		public Constraint con(String name, Vector<String> P, Universe U)
		{
			MyTable mt = U.MyTables.get(P.get(0));
			if (mt == null)
			{
				OTKit.error("P1 does not refer to a table in MyUniverse!");
				return Scheme_constr.error;
			}
			String[][] t = mt.table();
			int col;
			try
			{
				col = Integer.parseInt(P.get(1));
			}
			catch (NumberFormatException numFormExcpt)
			{
				OTKit.error("P2 must be parsable to an integer!");
				return Scheme_constr.error;
			}
			// cols() is the length of the first row, so P2 is checked against that row only.
			if (col > U.MyTables.get(P.get(0)).cols())
			{
				OTKit.error("P2 too large: greater than number of columns in table " + P.get(0) + " !");
				return Scheme_constr.error;
			}
			// P2 counts from 1, so 0 or a negative number is rejected here before it can become an
			// index.
			if (col < 1)
			{
				OTKit.error("P2 must be positive, greater than zero!");
				return Scheme_constr.error;
			}
			HashMap<String, Double> m = new HashMap<String, Double>();
			double v;
			for (int i = 0; i < t.length; i++)
			{
				try
				{
					// col - 1 turns the 1-based column into an array index, e.g. P2 = 2 reads
					// t[i][1].
					v = Double.parseDouble(t[i][(col - 1)]);
				}
				catch (NumberFormatException numFormExcpt)
				{
					OTKit.error("Column " + col + " must be parsable to a number in table " + P.get(0) + "!");
					return Scheme_constr.error;
				}
				// Keys are trimmed, so " ab " in the table matches "ab"; if two rows trim to the
				// same string, the later row's weight replaces the earlier one.
				m.put(t[i][0].trim(), v);
			}
			return new Weighted_substrings_constraint(name, m);
		}
	}

	/**
	 * Holds the string-to-weight map built by Weighted_substrings; value reads it without changing
	 * it.
	 */
	static class Weighted_substrings_constraint extends Constraint
	{
		private final HashMap<String, Double> map;

		Weighted_substrings_constraint(String ID, HashMap<String, Double> map)
		{
			super(ID);
			this.map = map;
		}

		public Violation value(Candidate can)
		{
			String s = can.sf.string();
			double v = 0.0;
			// Every key is tried at every start position, so occurrences overlap. With a:1.5 and
			// ab:2 on "aba": i=0 adds 1.5 and 2, i=1 adds nothing, i=2 adds 1.5, giving 5.
			for (int i = 0; i < s.length(); i++) {
				Iterator<String> keys = this.map.keySet().iterator();
				while (keys.hasNext())
				{
					String key = keys.next();
					if (s.startsWith(key, i)) {
						v += this.map.get(key);
					}
				}
			}
			return FloatViolation.v(v);
		}
	}

	/** The scheme "no initial P1". */
	static class No_initial extends Constraint_scheme
	{
		No_initial(String name, String type, String short_descr, int nr_param, String long_descr)
		{
			super(name, type, short_descr, nr_param, long_descr);
		}

		/**
		 * No check on P: an empty or missing P1 is not reported here.
		 */
		public Constraint con(String name, Vector<String> P, Universe U)
		{
			return new No_initial_constraint(name, P);
		}
	}

	/**
	 * P1 is copied into P0 at construction, so value does not go back to the vector.
	 */
	static class No_initial_constraint extends Constraint
	{
		private final String P0;

		No_initial_constraint(String ID, Vector<String> P)
		{
			super(ID);
			this.P0 = P.get(0);
		}

		public Violation value(Candidate can)
		{
			String sf = can.sf.string();
			Violation v;
			if (sf.startsWith(this.P0)) {
				v = IntegerViolation.oneViolation;
			} else {
				v = IntegerViolation.nullViolation;
			}
			return v;
		}
	}

	/** The scheme "no final P1". */
	static class No_final extends Constraint_scheme
	{
		No_final(String name, String type, String short_descr, int nr_param, String long_descr)
		{
			super(name, type, short_descr, nr_param, long_descr);
		}

		public Constraint con(String name, Vector<String> P, Universe U)
		{
			return new No_final_constraint(name, P);
		}
	}

	/**
	 * Unlike No_initial_constraint, this keeps the vector itself and reads P1 from it on every
	 * call to value.
	 */
	static class No_final_constraint extends Constraint
	{
		private final Vector<String> P;

		No_final_constraint(String ID, Vector<String> P)
		{
			super(ID);
			this.P = P;
		}

		public Violation value(Candidate can)
		{
			String sf = can.sf.string();
			Violation v;
			if (sf.endsWith(this.P.get(0))) {
				v = IntegerViolation.oneViolation;
			} else {
				v = IntegerViolation.nullViolation;
			}
			return v;
		}
	}

	/** The scheme "align P1 left". */
	static class Align_left extends Constraint_scheme
	{
		Align_left(String name, String type, String short_descr, int nr_param, String long_descr)
		{
			super(name, type, short_descr, nr_param, long_descr);
		}

		public Constraint con(String name, Vector<String> P, Universe U)
		{
			return new Align_left_constraint(name, P);
		}
	}

	/**
	 * Counts, for each occurrence of P1, the characters in front of it.
	 */
	static class Align_left_constraint extends Constraint
	{
		private final String P1;

		Align_left_constraint(String ID, Vector<String> P)
		{
			super(ID);
			this.P1 = P.get(0);
		}

		public Violation value(Candidate can)
		{
			int v = 0;
			String sf = can.sf.toString();
			int l = sf.length();
			// Starting at 1 loses nothing: an occurrence at position 0 would add 0. For P1 = a and
			// "aba": i=1 is b, i=2 matches and adds 2, so the total is 2.
			for (int i = 1; i < l; i++) {
				if (sf.substring(i).startsWith(this.P1)) {
					v += i;
				}
			}
			return IntegerViolation.v(v);
		}
	}

	/** The scheme "align P1 right". */
	static class Align_right extends Constraint_scheme
	{
		Align_right(String name, String type, String short_descr, int nr_param, String long_descr)
		{
			super(name, type, short_descr, nr_param, long_descr);
		}

		public Constraint con(String name, Vector<String> P, Universe U)
		{
			return new Align_right_constraint(name, P);
		}
	}

	/**
	 * Counts, for each occurrence of P1, the characters after it; the length of P1 is stored once
	 * at construction.
	 */
	static class Align_right_constraint extends Constraint
	{
		private final String P1;
		private final int length_P1;

		Align_right_constraint(String ID, Vector<String> P)
		{
			super(ID);
			this.P1 = P.get(0);
			this.length_P1 = P.get(0).length();
		}

		public Violation value(Candidate can)
		{
			int v = 0;
			String sf = can.sf.toString();
			int l = sf.length();
			// ll is the last start position at which P1 still fits, and ll - i is the number of
			// characters after an occurrence at i.
			int ll = l - this.length_P1;
			// An occurrence at ll adds 0, so the loop stops before it. For P1 = a and "aab": l=3,
			// ll=2, i=0 adds 2, i=1 adds 1, giving 3.
			for (int i = 0; i < ll; i++) {
				if (sf.substring(i).startsWith(this.P1)) {
					v += ll - i;
				}
			}
			return IntegerViolation.v(v);
		}
	}

	/** The scheme "no P2 before P1". */
	static class No_before extends Constraint_scheme
	{
		No_before(String name, String type, String short_descr, int nr_param, String long_descr)
		{
			super(name, type, short_descr, nr_param, long_descr);
		}

		public Constraint con(String name, Vector<String> P, Universe U)
		{
			return new No_before_constraint(name, P);
		}
	}

	/**
	 * Counts pairs of an occurrence of P1 and an occurrence of P2 that ends at or before the start
	 * of that P1.
	 */
	static class No_before_constraint extends Constraint
	{
		private final String P1;
		private final String P2;
		private final int l_P2;

		No_before_constraint(String ID, Vector<String> P)
		{
			super(ID);
			this.P1 = P.get(0);
			this.P2 = P.get(1);
			this.l_P2 = P.get(1).length();
		}

		public Violation value(Candidate can)
		{
			int v = 0;
			String sf = can.sf.toString();
			int l = sf.length();
			// i starts at 1 because an occurrence of P1 at 0 has no room before it.
			for (int i = 1; i < l; i++) {
				if (sf.substring(i).startsWith(this.P1)) {
					// j <= i - l_P2 keeps P2 wholly before position i. For P1 = b and P2 = a in
					// "aab": i=2 matches, j runs 0..1 and finds a twice, giving 2.
					for (int j = 0; j <= i - this.l_P2; j++) {
						if (sf.substring(j).startsWith(this.P2)) {
							v++;
						}
					}
				}
			}
			return IntegerViolation.v(v);
		}
	}

	/** The scheme "no P2 after P1". */
	static class No_after extends Constraint_scheme
	{
		No_after(String name, String type, String short_descr, int nr_param, String long_descr)
		{
			super(name, type, short_descr, nr_param, long_descr);
		}

		public Constraint con(String name, Vector<String> P, Universe U)
		{
			return new No_after_constraint(name, P);
		}
	}

	/**
	 * Counts pairs of an occurrence of P1 and an occurrence of P2 that starts at or after the end
	 * of that P1.
	 */
	static class No_after_constraint extends Constraint
	{
		private final String P1;
		private final String P2;
		private final int l_P1;
		private final int l_P2;

		No_after_constraint(String ID, Vector<String> P)
		{
			super(ID);
			this.P1 = P.get(0);
			this.P2 = P.get(1);
			this.l_P1 = P.get(0).length();
			this.l_P2 = P.get(1).length();
		}

		public Violation value(Candidate can)
		{
			int v = 0;
			String sf = can.sf.toString();
			int l = sf.length();
			// P1 starting at or after ll leaves no room for P2 behind it, so only starts below ll
			// are tried.
			int ll = l - this.l_P1;
			for (int i = 0; i < ll; i++) {
				if (sf.substring(i).startsWith(this.P1)) {
					// j starts where P1 ends and stops where P2 still fits. For P1 = a and P2 = b
					// in "abab": i=0 finds b at 1 and 3, i=2 finds b at 3, giving 3.
					for (int j = i + this.l_P1; j <= l - this.l_P2; j++) {
						if (sf.substring(j).startsWith(this.P2)) {
							v++;
						}
					}
				}
			}
			return IntegerViolation.v(v);
		}
	}

	/** The scheme "uf equals sf". */
	static class Uf_equals_sf extends Constraint_scheme
	{
		Uf_equals_sf(String name, String type, String short_descr, int nr_param, String long_descr)
		{
			super(name, type, short_descr, nr_param, long_descr);
		}

		public Constraint con(String name, Vector<String> P, Universe U)
		{
			return new Uf_equals_sf_constraint(name);
		}
	}

	/**
	 * Equality is decided by Form.equals on the two forms, not by comparing their strings here.
	 */
	static class Uf_equals_sf_constraint extends Constraint
	{
		Uf_equals_sf_constraint(String ID) { super(ID);  }

		public Violation value(Candidate cand)
		{
			if (cand.uf.equals(cand.sf)) return IntegerViolation.nullViolation;

			return IntegerViolation.oneViolation;
		}
	}

	/** The scheme "no deletion". */
	static class No_deletion extends Constraint_scheme
	{
		No_deletion(String name, String type, String short_descr, int nr_param, String long_descr)
		{
			super(name, type, short_descr, nr_param, long_descr);
		}

		public Constraint con(String name, Vector<String> P, Universe U)
		{
			return new No_deletion_constraint(name);
		}
	}

	static class No_deletion_constraint extends Constraint
	{
		No_deletion_constraint(String ID) { super(ID);  }

		public Violation value(Candidate cand)
		{
			// Only lengths are compared, so a substitution that keeps the length costs nothing.
			// For uf "abc" and sf "a": 3 - 1 = 2.
			int u = cand.uf.string().length();
			int s = cand.sf.string().length();
			if (u > s)
			{
				return IntegerViolation.v(u - s);
			}
			return IntegerViolation.nullViolation;
		}
	}

	/** The scheme "no insertion". */
	static class No_insertion extends Constraint_scheme
	{
		No_insertion(String name, String type, String short_descr, int nr_param, String long_descr)
		{
			super(name, type, short_descr, nr_param, long_descr);
		}

		public Constraint con(String name, Vector<String> P, Universe U)
		{
			return new No_insertion_constraint(name);
		}
	}

	/**
	 * The mirror of No_deletion_constraint: uf "a" and sf "abc" give 2, while uf longer than sf
	 * gives nullViolation.
	 */
	static class No_insertion_constraint extends Constraint
	{
		No_insertion_constraint(String ID) { super(ID);  }

		public Violation value(Candidate cand)
		{
			int u = cand.uf.string().length();
			int s = cand.sf.string().length();
			if (u < s)
			{
				return IntegerViolation.v(s - u);
			}
			return IntegerViolation.nullViolation;
		}
	}

	/** The scheme "no inserted P1". */
	static class No_inserted extends Constraint_scheme
	{
		No_inserted(String name, String type, String short_descr, int nr_param, String long_descr)
		{
			super(name, type, short_descr, nr_param, long_descr);
		}

		public Constraint con(String name, Vector<String> P, Universe U)
		{
			return new No_inserted_constraint(name, P);
		}
	}

	/**
	 * Keeps the parameter vector and reads P1 from it on each call.
	 */
	static class No_inserted_constraint extends Constraint
	{
		private final Vector<String> P;

		No_inserted_constraint(String ID, Vector<String> P)
		{
			super(ID);
			this.P = P;
		}

		public Violation value(Candidate cand)
		{
			// Equal forms return at once, so no occurrences are counted for them.
			if (cand.uf.equals(cand.sf)) {
				return IntegerViolation.nullViolation;
			}
			String str = this.P.get(0);
			int u = 0;
			String uf = cand.uf.string();
			// Counts start positions, so occurrences overlap: P1 = aa finds 2 in "aaa".
			for (int i = 0; i < uf.length(); i++) {
				if (uf.startsWith(str, i)) {
					u++;
				}
			}
			int s = 0;
			String sf = cand.sf.string();
			for (int i = 0; i < sf.length(); i++) {
				if (sf.startsWith(str, i)) {
					s++;
				}
			}
			// Only an excess in the surface form is marked. For P1 = aa, uf "a" and sf "aaa": u=0,
			// s=2, giving 2; fewer occurrences in sf give nullViolation.
			if (s > u) {
				return IntegerViolation.v(s - u);
			}
			return IntegerViolation.nullViolation;
		}
	}
}
