package hu.ralrotro.OTKit.uiMyElements;

import hu.ralrotro.OTKit.dataType.Form;
import hu.ralrotro.OTKit.otBuildingBlocks.Candidate;
import hu.ralrotro.OTKit.userInterface.OTKit;

import java.util.HashMap;
import java.util.Vector;

/**
 * The schemes that turn string parameters into a Candidate. FrameDefineCandidate lists S, grouped
 * by Scheme_types; MyCandidate finds its scheme through name2scheme. To add a scheme, add it to S.
 */
public class Scheme_cand {
	/**
	 * A way of building a candidate. The name and the description call the parameters P1, P2, ...
	 */
	public static abstract class Candidate_scheme {
		public String name;
		public String type;
		public int nr_param;
		public String description;
		public Candidate_scheme(String name, String type, int nr_param, String description){
			this.name = name; this.type = type; this.nr_param = nr_param; this.description = description;
		}
		/**
		 * The candidate given by parameters P, or error after reporting bad parameters.
		 */
		public abstract Candidate cand(String name, Vector<String> P, Universe U);
	}
	/**
	 * "uf_and_sf_from_strings": underlying form P1 and surface form P2, both taken as strings.
	 */
	static class Uf_and_sf_from_strings extends Candidate_scheme {
		Uf_and_sf_from_strings(){
			super("uf_and_sf_from_strings", "string", 2,
					"Candidate with underlying form P1 and surface form P2, both given as strings. "
					+"Leave P1 empty for a candidate with a surface form only.");
		}
		public Candidate cand(String name, Vector<String> P, Universe U){
			if (P.size()<2 || P.get(0)==null || P.get(1)==null){
				OTKit.error("P1 and P2 must be given!");
				return error;
			}
			return new Candidate(new Form(P.get(0)), new Form(P.get(1)));
		}
	}
	/** Returned by the schemes on bad parameters; callers compare with ==. */
	public static final Candidate error = new Candidate(new Form(), new Form());
	public static final Candidate_scheme[] S = { new Uf_and_sf_from_strings() };
	public static final String[] Scheme_types = {"string"};
	public static final HashMap<String, Candidate_scheme> name2scheme = new HashMap<String, Candidate_scheme>();
	static {
		for (Candidate_scheme s:S) name2scheme.put(s.name, s);
	}
}
