package hu.ralrotro.OTKit.uiMyElements;

import hu.ralrotro.OTKit.dataType.Form;
import hu.ralrotro.OTKit.otBuildingBlocks.Gen;
import hu.ralrotro.OTKit.otBuildingBlocks.GenExamples;
import hu.ralrotro.OTKit.userInterface.OTKit;

import java.util.HashMap;
import java.util.Vector;

/**
 * The schemes that turn string parameters into a Gen. FrameDefineGen lists S, grouped by
 * Scheme_types; MyGen finds its scheme through name2scheme. To add a scheme, add it to S.
 */
public class Scheme_gen {
	/**
	 * A way of building a Gen. The name and the description call the parameters P1, P2, ...
	 */
	public static abstract class Gen_scheme {
		public String name;
		public String type;
		public int nr_param;
		public String description;
		public Gen_scheme(String name, String type, int nr_param, String description){
			this.name = name; this.type = type; this.nr_param = nr_param; this.description = description;
		}
		/**
		 * The Gen given by parameters P, or error after reporting bad parameters.
		 */
		public abstract Gen gen(String name, Vector<String> P, Universe U);
	}
	/**
	 * "candidates in table P1": the surface forms are the cells of the first column of table P1,
	 * read when the Gen is built.
	 */
	static class Candidates_in_table extends Gen_scheme {
		Candidates_in_table(){
			super("candidates in table P1", "table", 1,
					"Finite list of candidates: the strings in the first column of table P1 (a table in MyUniverse), "
					+"one candidate per row. Every underlying form is mapped to the same list, "
					+"and each candidate keeps the underlying form.");
		}
		public Gen gen(String name, Vector<String> P, Universe U){
			MyTable mt = U.MyTables.get(P.get(0));
			if (mt == null){
				OTKit.error("P1 does not refer to a table in MyUniverse!");
				return error;
			}
			if (mt.cols() < 1){
				OTKit.error("Table " + P.get(0) + " has no column!");
				return error;
			}
			Form[] sfs = new Form[mt.rows()];
			for (int i=0;i<sfs.length;i++) sfs[i] = new Form(mt.table()[i][0]);
			return GenExamples.listOfSurfaceForms(sfs);
		}
	}
	/** Returned by the schemes on bad parameters; callers compare with ==. */
	public static final Gen error = GenExamples.listOfSurfaceForms(new Form[0]);
	public static final Gen_scheme[] S = { new Candidates_in_table() };
	public static final String[] Scheme_types = {"table"};
	public static final HashMap<String, Gen_scheme> name2scheme = new HashMap<String, Gen_scheme>();
	static {
		for (Gen_scheme s:S) name2scheme.put(s.name, s);
	}
}
