package hu.ralrotro.OTKit.otBuildingBlocks;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;
import java.util.Vector;

/**
 * A hierarchy: a name, a type ("ot" or "hg") and an ordered list of constraints, each with ranking
 * variables such as "rank", "weight" or "kvalue". A ranking value is a number, or a text for
 * variables such as "setrank".
 */
public class Hierarchy {
	/** The value of an unset ranking variable. Setting it unsets the variable. */
	public static final double no_ranking_value = Double.POSITIVE_INFINITY;
	/** The ranking variables that have a method of their own; rvariableOf gives the others. */
	private static final List<String> fixed_variables = Arrays.asList("rank", "rank1", "rank2",
			"perturbed_rank", "unperturbed_rank", "kvalue", "weight");
	private static final Random random = new Random();

	public String name = "";
	public String type = "";
	private Vector<Constraint> constraints = new Vector<Constraint>();
	/** Constraint name to ranking variable to value (Double or String). */
	private HashMap<String, LinkedHashMap<String, Object>> values = new HashMap<String, LinkedHashMap<String, Object>>();

	public Hierarchy() {
	}

	/** An independent copy of the name, type, constraint list and values; constraints are shared. */
	@Override
	public Hierarchy clone() {
		Hierarchy h = new Hierarchy();
		h.name = name;
		h.type = type;
		h.constraints = new Vector<Constraint>(constraints);
		for (String c : values.keySet())
			h.values.put(c, new LinkedHashMap<String, Object>(values.get(c)));
		return h;
	}

	/**
	 * Appends c, or puts it in the place of the constraint of the same name, whose values it keeps.
	 */
	public void addConstraint(Constraint c) {
		for (int i = 0; i < constraints.size(); i++)
			if (constraints.get(i).name().equals(c.name())) {
				constraints.set(i, c);
				return;
			}
		constraints.add(c);
	}

	public void addConstraintWithKvalue(Constraint c, double kvalue) {
		addConstraint(c);
		setKvalue(c.name(), kvalue);
	}

	public void removeConstraint(String c) {
		for (int i = 0; i < constraints.size(); i++)
			if (constraints.get(i).name().equals(c)) constraints.remove(i--);
		values.remove(c);
	}

	public Vector<String> constraintNames() {
		Vector<String> n = new Vector<String>();
		for (Constraint c : constraints) n.add(c.name());
		return n;
	}

	public Vector<Constraint> constraints() {
		return new Vector<Constraint>(constraints);
	}

	/**
	 * The value of ranking variable r of constraint c: a Double, the text stored for it, or
	 * no_ranking_value when unset.
	 */
	public Object get(String c, String r) {
		Object v = values.containsKey(c) ? values.get(c).get(r) : null;
		return v == null ? (Object) no_ranking_value : v;
	}

	/** Sets ranking variable r of constraint c; no_ranking_value unsets it. */
	public void set(String c, String r, double v) {
		if (v == no_ranking_value) {
			if (values.containsKey(c)) values.get(c).remove(r);
			return;
		}
		if (!values.containsKey(c)) values.put(c, new LinkedHashMap<String, Object>());
		values.get(c).put(r, v);
	}

	/**
	 * Sets ranking variable r of constraint c from a text: a number when the text parses as one
	 * ("Infinity" unsets), the text itself otherwise; an empty text unsets.
	 */
	public void set(String c, String r, String v) {
		if (v.trim().isEmpty()) {
			set(c, r, no_ranking_value);
			return;
		}
		try {
			set(c, r, Double.parseDouble(v.trim()));
		} catch (NumberFormatException e) {
			if (!values.containsKey(c)) values.put(c, new LinkedHashMap<String, Object>());
			values.get(c).put(r, v);
		}
	}

	/** The ranking variables set on at least one constraint, first seen first. */
	public Vector<String> allRankingVariables() {
		Vector<String> rv = new Vector<String>();
		for (Constraint c : constraints)
			if (values.containsKey(c.name()))
				for (String r : values.get(c.name()).keySet())
					if (!rv.contains(r)) rv.add(r);
		return rv;
	}

	/** The numeric value of ranking variable r of c; +Infinity when unset or not a number. */
	public double valueOf(Constraint c, String r) {
		Object v = get(c.name(), r);
		return v instanceof Double ? (Double) v : no_ranking_value;
	}

	public double rankOf(Constraint c) {
		return valueOf(c, "rank");
	}

	public double rank1Of(Constraint c) {
		return valueOf(c, "rank1");
	}

	public double rank2Of(Constraint c) {
		return valueOf(c, "rank2");
	}

	public double perturbedRankOf(Constraint c) {
		return valueOf(c, "perturbed_rank");
	}

	public double unperturbedRankOf(Constraint c) {
		return valueOf(c, "unperturbed_rank");
	}

	public double kvalueOf(Constraint c) {
		return valueOf(c, "kvalue");
	}

	public double weightOf(Constraint c) {
		return valueOf(c, "weight");
	}

	/** The numeric ranking variables of c other than the seven that have a method of their own. */
	public HashMap<String, Double> rvariableOf(Constraint c) {
		HashMap<String, Double> rv = new HashMap<String, Double>();
		if (values.containsKey(c.name()))
			for (String r : values.get(c.name()).keySet())
				if (!fixed_variables.contains(r) && values.get(c.name()).get(r) instanceof Double)
					rv.put(r, (Double) values.get(c.name()).get(r));
		return rv;
	}

	public void setKvalue(String c, double kvalue) {
		set(c, "kvalue", kvalue);
	}

	/** rank := kvalue for every constraint that has a k-value. */
	public void kvalue2rank() {
		copyNumeric("kvalue", "rank");
	}

	/**
	 * Ranks the constraints named in "A >> B >> C": the first gets the highest rank, n-1, the last
	 * 0. Other constraints keep their ranks.
	 */
	public void setRank(String ranking) {
		String[] names = ranking.split(">>");
		for (int i = 0; i < names.length; i++)
			set(names[i].trim(), "rank", names.length - 1 - i);
	}

	/** Orders the constraint list by rank, ascending; constraints with no rank come last. */
	public void sortByRank() {
		Collections.sort(constraints, by("rank"));
	}

	/** The constraints that have a rank, ascending: the highest-ranked is last. */
	public Constraint[] sortedByRank() {
		return sortBy("rank");
	}

	/** The constraints that have a numeric value for r, ascending by it. */
	public Constraint[] sortBy(String r) {
		Vector<Constraint> s = new Vector<Constraint>();
		for (Constraint c : constraints)
			if (valueOf(c, r) < no_ranking_value) s.add(c);
		Collections.sort(s, by(r));
		return s.toArray(new Constraint[s.size()]);
	}

	private Comparator<Constraint> by(final String r) {
		return new Comparator<Constraint>() {
			public int compare(Constraint a, Constraint b) {
				return Double.compare(valueOf(a, r), valueOf(b, r));
			}
		};
	}

	/** weight := -(q^rank) for every constraint that has a rank. */
	public void rank2weight(double q) {
		for (Constraint c : constraints)
			if (rankOf(c) < no_ranking_value) set(c.name(), "weight", -Math.pow(q, rankOf(c)));
	}

	/** rank := log_q(-weight) for every constraint that has a weight. */
	public void weight2rank(double q) {
		for (Constraint c : constraints)
			if (weightOf(c) < no_ranking_value) set(c.name(), "rank", Math.log(-weightOf(c)) / Math.log(q));
	}

	/** r2 := r1 for every constraint, texts included; an unset r1 unsets r2. */
	public void copyRank(String r1, String r2) {
		for (Constraint c : constraints) {
			Object v = get(c.name(), r1);
			if (v instanceof Double) set(c.name(), r2, (Double) v);
			else set(c.name(), r2, v.toString());
		}
	}

	private void copyNumeric(String r1, String r2) {
		for (Constraint c : constraints)
			if (valueOf(c, r1) < no_ranking_value) set(c.name(), r2, valueOf(c, r1));
	}

	/** perturbed_rank := unperturbed_rank + uniform noise in [0, r]. */
	public void perturbUniform(double r) {
		for (Constraint c : constraints)
			if (unperturbedRankOf(c) < no_ranking_value)
				set(c.name(), "perturbed_rank", unperturbedRankOf(c) + random.nextDouble() * r);
	}

	/** perturbed_rank := unperturbed_rank + Normal(mean, s) noise. */
	public void perturbGaussian(double mean, double s) {
		for (Constraint c : constraints)
			if (unperturbedRankOf(c) < no_ranking_value)
				set(c.name(), "perturbed_rank", unperturbedRankOf(c) + mean + s * random.nextGaussian());
	}
}
