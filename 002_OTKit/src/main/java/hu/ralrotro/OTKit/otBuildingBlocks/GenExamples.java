package hu.ralrotro.OTKit.otBuildingBlocks;

import hu.ralrotro.OTKit.dataType.Form;
import hu.ralrotro.OTKit.dataType.MapForm;

import java.util.Vector;

/** Ready-made Gens. */
public class GenExamples {
	/** Gen mapping any underlying form to one candidate per listed surface form. */
	public static Gen listOfSurfaceForms(String[] sfs) {
		Form[] f = new Form[sfs.length];
		for (int i = 0; i < sfs.length; i++) f[i] = new Form(sfs[i]);
		return listOfSurfaceForms(f);
	}

	/** Gen mapping any underlying form to one candidate per listed surface form. */
	public static Gen listOfSurfaceForms(final Form[] sfs) {
		return new Gen() {
			@Override
			public Vector<Candidate> allCandidates(Form uf) {
				Vector<Candidate> all = new Vector<Candidate>();
				for (Form sf : sfs) all.add(new Candidate(uf, sf));
				if (all.isEmpty()) all.add(new Candidate(uf, MapForm.NoMapping));
				return all;
			}
		};
	}
}
