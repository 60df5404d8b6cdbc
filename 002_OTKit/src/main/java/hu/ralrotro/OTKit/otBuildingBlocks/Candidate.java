package hu.ralrotro.OTKit.otBuildingBlocks;

import hu.ralrotro.OTKit.dataType.Form;

/**
 * A candidate: an underlying form and a surface form. Two candidates are equal when both their
 * forms are.
 */
public class Candidate {
	public Form uf;
	public Form sf;

	/** Candidate with the empty underlying form and surface form s. */
	public Candidate(String s) {
		this(new Form(), new Form(s));
	}

	public Candidate(Form uf, Form sf) {
		this.uf = uf;
		this.sf = sf;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Candidate)) return false;
		Candidate c = (Candidate) o;
		return uf.equals(c.uf) && sf.equals(c.sf);
	}

	@Override
	public int hashCode() {
		return 31 * uf.hashCode() + sf.hashCode();
	}

	/** The string of the surface form. */
	@Override
	public String toString() {
		return sf.string();
	}
}
