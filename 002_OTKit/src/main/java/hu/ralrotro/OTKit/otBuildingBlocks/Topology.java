package hu.ralrotro.OTKit.otBuildingBlocks;

import hu.ralrotro.OTKit.dataType.FormValuePair;
import hu.ralrotro.OTKit.dataType.MapForm;

import java.util.Random;
import java.util.Vector;

/**
 * Neighbourhood structure on the candidates: the neighbours of a candidate keep its underlying
 * form and take the surface forms that the map gives for its surface form.
 */
public class Topology {
	private static final Random random = new Random();
	private final MapForm map;

	public Topology(MapForm map) {
		this.map = map;
	}

	public Vector<Candidate> allNeighborsOf(Candidate c) {
		Vector<Candidate> n = new Vector<Candidate>();
		for (FormValuePair p : map.map(c.sf)) n.add(new Candidate(c.uf, p.form));
		return n;
	}

	/**
	 * A neighbour of c, picked with probability proportional to the value of its pair; c itself
	 * when it has no neighbour.
	 */
	public Candidate randomNeighborOf(Candidate c) {
		FormValuePair[] pairs = map.map(c.sf);
		double sum = 0;
		for (FormValuePair p : pairs) sum += p.value;
		double r = random.nextDouble() * sum;
		for (FormValuePair p : pairs) {
			r -= p.value;
			if (r < 0) return new Candidate(c.uf, p.form);
		}
		return pairs.length == 0 ? c : new Candidate(c.uf, pairs[pairs.length - 1].form);
	}
}
