package hu.ralrotro.OTKit.otBuildingBlocks;

import java.util.Vector;

/** Evaluation of candidates by a hierarchy, in OT and in Harmonic Grammar (HG). */
public class Eval {
	/** The outcome of comparing two candidates. */
	public static class Comparison {
		/** The highest-ranked constraint on which the two differ; null when none. */
		public Constraint fatal;
		/** The first candidate's marks minus the second one's on the fatal constraint. */
		public double difference;
	}

	/**
	 * The most harmonic candidates in OT: from the highest-ranked constraint down, the candidates
	 * with the fewest marks are kept. Constraints with no rank are ignored. The survivors come in
	 * input order.
	 */
	public static Vector<Candidate> CompareOT(Vector<Candidate> cands, Hierarchy h) {
		Vector<Candidate> survivors = new Vector<Candidate>(cands);
		Constraint[] hier = h.sortedByRank();
		for (int i = hier.length - 1; i >= 0 && survivors.size() > 1; i--) {
			double min = Double.POSITIVE_INFINITY;
			for (Candidate c : survivors) min = Math.min(min, hier[i].value(c).value());
			Vector<Candidate> next = new Vector<Candidate>();
			for (Candidate c : survivors)
				if (hier[i].value(c).value() == min) next.add(c);
			survivors = next;
		}
		return survivors;
	}

	/** Compares a with b on the constraints of h, from the highest-ranked down. */
	public static Comparison CompareOT(Candidate a, Candidate b, Hierarchy h) {
		Comparison cmp = new Comparison();
		Constraint[] hier = h.sortedByRank();
		for (int i = hier.length - 1; i >= 0; i--) {
			double d = hier[i].value(a).value() - hier[i].value(b).value();
			if (d != 0) {
				cmp.fatal = hier[i];
				cmp.difference = d;
				break;
			}
		}
		return cmp;
	}

	/** The harmony of c in HG: the sum of weight x marks over the constraints that have a weight. */
	public static double EvalHG(Candidate c, Hierarchy h) {
		double s = 0;
		for (Constraint con : h.sortBy("weight")) s += h.weightOf(con) * con.value(c).value();
		return s;
	}

	/** The candidates of the greatest harmony in HG, in input order. */
	public static Vector<Candidate> CompareHG(Vector<Candidate> cands, Hierarchy h) {
		double max = Double.NEGATIVE_INFINITY;
		for (Candidate c : cands) max = Math.max(max, EvalHG(c, h));
		Vector<Candidate> best = new Vector<Candidate>();
		for (Candidate c : cands)
			if (EvalHG(c, h) == max) best.add(c);
		return best;
	}
}
