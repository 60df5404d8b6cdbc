package hu.ralrotro.OTKit.otBuildingBlocks;

import hu.ralrotro.OTKit.dataType.Form;
import hu.ralrotro.OTKit.dataType.MapForm;

import java.util.Vector;

/**
 * Gen maps an underlying form to its candidate set. When the set is infinite, the first element of
 * allCandidates has surface form MapForm.InfiniteSet; when it is empty, MapForm.NoMapping. The
 * candidates keep the underlying form they were made from.
 */
public abstract class Gen {
	public String name = "";

	/** All candidates of underlying form uf. */
	public abstract Vector<Candidate> allCandidates(Form uf);

	/** The first candidate of uf, with surface form MapForm.NoMapping when there is none. */
	public Candidate firstCandidate(Form uf) {
		return allCandidates(uf).get(0);
	}

	/** The candidate after c, with surface form MapForm.NoMoreForm after the last one. */
	public Candidate nextCandidate(Candidate c) {
		Vector<Candidate> all = allCandidates(c.uf);
		int i = all.indexOf(c);
		if (i < 0 || i + 1 >= all.size()) return new Candidate(c.uf, MapForm.NoMoreForm);
		return all.get(i + 1);
	}

	/**
	 * The candidate at fraction r (in [0,1)) of the candidate list of uf: 0 gives the first one.
	 */
	public Candidate randomCandidate(Form uf, double r) {
		Vector<Candidate> all = allCandidates(uf);
		return all.get(Math.min(all.size() - 1, (int) (r * all.size())));
	}
}
