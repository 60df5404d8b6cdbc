package hu.ralrotro.OTKit.grammarExamples;

import hu.ralrotro.OTKit.dataType.Form;
import hu.ralrotro.OTKit.dataType.FormValuePair;
import hu.ralrotro.OTKit.dataType.MapForm;
import hu.ralrotro.OTKit.dataType.violation.IntegerViolation;
import hu.ralrotro.OTKit.dataType.violation.Violation;
import hu.ralrotro.OTKit.otBuildingBlocks.Candidate;
import hu.ralrotro.OTKit.otBuildingBlocks.Constraint;
import hu.ralrotro.OTKit.otBuildingBlocks.Gen;
import hu.ralrotro.OTKit.otBuildingBlocks.Grammar;
import hu.ralrotro.OTKit.otBuildingBlocks.Hierarchy;
import hu.ralrotro.OTKit.otBuildingBlocks.Topology;

import java.util.Vector;

/**
 * A grammar of strings of L positions, each holding one of the values 0..K-1. A form shows as its
 * digits, e.g. 0000. Gen gives every such string; the neighbours of a string are the strings that
 * differ from it in exactly one position by exactly one value. The hierarchy holds the constraints
 * No0..No(K-1), Ni0..Ni(K-1), Nf0..Nf(K-1), Assimilate, Dissimilate and Faithfulness, with no
 * ranking values.
 */
public class StringGrammar extends Grammar {
	private final int K;
	private final int L;

	public StringGrammar(int K, int L, String type) {
		this.K = K;
		this.L = L;
		gen = new StringGen(this);
		topology = new Topology(new OneStep(this));
		hierarchy = new Hierarchy();
		hierarchy.type = type;
		for (int k = 0; k < K; k++) hierarchy.addConstraint(new No(k));
		for (int k = 0; k < K; k++) hierarchy.addConstraint(new Ni(k));
		for (int k = 0; k < K; k++) hierarchy.addConstraint(new Nf(k));
		hierarchy.addConstraint(new Assimilate());
		hierarchy.addConstraint(new Dissimilate());
		hierarchy.addConstraint(new Faithfulness());
	}

	/** The form whose positions hold the given values. */
	public Form StrForm(int[] values) {
		char[] s = new char[values.length];
		for (int i = 0; i < values.length; i++) s[i] = Character.forDigit(values[i], Character.MAX_RADIX);
		return new Form(new String(s));
	}

	/** A copy of f whose position pos holds value. */
	public Form StrFormSet(Form f, int pos, int value) {
		char[] s = f.string().toCharArray();
		s[pos] = Character.forDigit(value, Character.MAX_RADIX);
		return new Form(new String(s));
	}

	/** The value at position pos of f. */
	public static int StrFormGet(Form f, int pos) {
		return Character.digit(f.string().charAt(pos), Character.MAX_RADIX);
	}

	/**
	 * Gives the constraints the k-values 3K+2 down to 0 in this order: Faithfulness, Nf0..Nf(K-1),
	 * Dissimilate, No(K-1)..No0, Ni0..Ni(K-1), Assimilate.
	 */
	public void setPragueHierarchy() {
		int k = 3 * K + 2;
		hierarchy.setKvalue("Faithfulness", k--);
		for (int i = 0; i < K; i++) hierarchy.setKvalue("Nf" + i, k--);
		hierarchy.setKvalue("Dissimilate", k--);
		for (int i = K - 1; i >= 0; i--) hierarchy.setKvalue("No" + i, k--);
		for (int i = 0; i < K; i++) hierarchy.setKvalue("Ni" + i, k--);
		hierarchy.setKvalue("Assimilate", k--);
	}

	/** Every string of the grammar, in numeric order, with the given underlying form. */
	static class StringGen extends Gen {
		private final StringGrammar G;

		StringGen(StringGrammar G) {
			this.G = G;
		}

		@Override
		public Vector<Candidate> allCandidates(Form uf) {
			Vector<Candidate> all = new Vector<Candidate>();
			int[] v = new int[G.L];
			int n = (int) Math.pow(G.K, G.L);
			for (int i = 0; i < n; i++) {
				for (int j = G.L - 1, r = i; j >= 0; j--, r /= G.K) v[j] = r % G.K;
				all.add(new Candidate(uf, G.StrForm(v)));
			}
			return all;
		}
	}

	/** Maps a string to the strings that differ from it in one position by one value, each with value 1. */
	static class OneStep extends MapForm {
		private final StringGrammar G;

		OneStep(StringGrammar G) {
			this.G = G;
		}

		@Override
		public FormValuePair[] map(Form f) {
			Vector<FormValuePair> n = new Vector<FormValuePair>();
			for (int pos = 0; pos < G.L; pos++) {
				int v = StrFormGet(f, pos);
				if (v > 0) n.add(new FormValuePair(G.StrFormSet(f, pos, v - 1), 1));
				if (v < G.K - 1) n.add(new FormValuePair(G.StrFormSet(f, pos, v + 1), 1));
			}
			return n.toArray(new FormValuePair[n.size()]);
		}
	}

	/** No&lt;k&gt;: the number of positions holding k. */
	static class No extends Constraint {
		private final int k;

		No(int k) {
			super("No" + k);
			this.k = k;
		}

		@Override
		public Violation value(Candidate c) {
			int n = 0;
			for (int i = 0; i < c.sf.string().length(); i++) if (StrFormGet(c.sf, i) == k) n++;
			return IntegerViolation.v(n);
		}
	}

	/** Ni&lt;k&gt;: 1 if the first position holds k. */
	static class Ni extends Constraint {
		private final int k;

		Ni(int k) {
			super("Ni" + k);
			this.k = k;
		}

		@Override
		public Violation value(Candidate c) {
			return IntegerViolation.v(StrFormGet(c.sf, 0) == k ? 1 : 0);
		}
	}

	/** Nf&lt;k&gt;: 1 if the last position holds k. */
	static class Nf extends Constraint {
		private final int k;

		Nf(int k) {
			super("Nf" + k);
			this.k = k;
		}

		@Override
		public Violation value(Candidate c) {
			return IntegerViolation.v(StrFormGet(c.sf, c.sf.string().length() - 1) == k ? 1 : 0);
		}
	}

	/** Assimilate: the number of adjacent positions holding different values. */
	static class Assimilate extends Constraint {
		Assimilate() {
			super("Assimilate");
		}

		@Override
		public Violation value(Candidate c) {
			int n = 0;
			for (int i = 1; i < c.sf.string().length(); i++) if (StrFormGet(c.sf, i - 1) != StrFormGet(c.sf, i)) n++;
			return IntegerViolation.v(n);
		}
	}

	/** Dissimilate: the number of adjacent positions holding equal values. */
	static class Dissimilate extends Constraint {
		Dissimilate() {
			super("Dissimilate");
		}

		@Override
		public Violation value(Candidate c) {
			int n = 0;
			for (int i = 1; i < c.sf.string().length(); i++) if (StrFormGet(c.sf, i - 1) == StrFormGet(c.sf, i)) n++;
			return IntegerViolation.v(n);
		}
	}

	/** Faithfulness: the number of positions where the surface form differs from the underlying one. */
	static class Faithfulness extends Constraint {
		Faithfulness() {
			super("Faithfulness");
		}

		@Override
		public Violation value(Candidate c) {
			int n = 0;
			for (int i = 0; i < c.sf.string().length(); i++) if (StrFormGet(c.sf, i) != StrFormGet(c.uf, i)) n++;
			return IntegerViolation.v(n);
		}
	}
}
