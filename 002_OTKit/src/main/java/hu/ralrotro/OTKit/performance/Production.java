package hu.ralrotro.OTKit.performance;

import hu.ralrotro.OTKit.dataType.Form;
import hu.ralrotro.OTKit.otBuildingBlocks.Grammar;

import java.util.HashMap;

/** A way of producing a surface form from an underlying form in a grammar. */
public abstract class Production {
	/** The surface form of one production from uf. */
	public abstract Form produce(Grammar G, Form uf);

	/** Runs n productions from uf and gives the relative frequency of each surface form. */
	public HashMap<Form, Double> frequency(Grammar G, Form uf, int n) {
		HashMap<Form, Double> f = new HashMap<Form, Double>();
		for (int i = 0; i < n; i++) {
			Form sf = produce(G, uf);
			f.put(sf, f.containsKey(sf) ? f.get(sf) + 1 : 1.0);
		}
		for (Form sf : f.keySet()) f.put(sf, f.get(sf) / n);
		return f;
	}
}
