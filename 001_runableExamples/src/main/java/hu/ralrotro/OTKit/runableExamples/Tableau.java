/*
 * Renders an OT tableau as text: a header with the underlying form between slashes and the
 * constraint names, a dashed rule, then one row per candidate from gen.allCandidates with its
 * value under each constraint. main ranks No0 to No3 and sorts the hierarchy before printing for
 * the all-zero form.
 */
package hu.ralrotro.OTKit.runableExamples;

import hu.ralrotro.OTKit.dataType.Form;
import hu.ralrotro.OTKit.grammarExamples.StringGrammar;
import hu.ralrotro.OTKit.otBuildingBlocks.Candidate;
import hu.ralrotro.OTKit.otBuildingBlocks.Grammar;

public class Tableau {
	
	public static void main( String[] arg){
		StringGrammar G = new StringGrammar( 4 , 4 , "OT");
		
		G.hierarchy.setRank("No0 >> No1 >> No2 >> No3");
		G.hierarchy.sortByRank();
		
		int array[]	 = new int[4];
		
		Form uf = G.StrForm( array );
		
		System.out.println(tableau( G , uf ));
	}
	
	public static String Divider = " | " ;
	public static String FirstDivider = " || " ;

	public static String tableau( Grammar G , Form uf ){
		
		String tableau = "/"+ uf.toString() + "/" + FirstDivider;
		for ( int j = G.hierarchy.sortedByRank().length-1 ; j > -1 ; j-- ) {
			tableau += G.hierarchy.sortedByRank()[j].name() + Divider ;
		}
		tableau += "\n";
		
		tableau += "---------------------------------------------------------- \n";
		
			for ( Candidate cand : G.gen.allCandidates(uf) ) {
				tableau += "[" + cand.sf + "]" + FirstDivider;
				
				// Uses the header's last-to-first order, so each value lands in its constraint's
				// column.
				for ( int j = G.hierarchy.sortedByRank().length-1 ; j > -1 ; j-- ) {
					tableau += G.hierarchy.sortedByRank()[j].value(cand) + Divider;
				}
			tableau += "\n";
			}
		
		return tableau;
	}
}
