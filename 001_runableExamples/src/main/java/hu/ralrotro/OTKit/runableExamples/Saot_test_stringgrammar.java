/*
 * Compares two SAOT production methods on a StringGrammar(4,4,"ot") with a ranked, sorted Prague
 * hierarchy; P1 and P2 differ only in their first argument, 18 versus 18.5, and each prints what
 * frequency returns for the same underlying form with argument 1000.
 */
package hu.ralrotro.OTKit.runableExamples;

import hu.ralrotro.OTKit.dataType.Form;
import hu.ralrotro.OTKit.grammarExamples.StringGrammar;
import hu.ralrotro.OTKit.performance.Production;
import hu.ralrotro.OTKit.performance.ProductionExamples;

public class Saot_test_stringgrammar {
	public static void main ( String[] args) {
		
		StringGrammar G = new StringGrammar(4,4,"ot");
		G.setPragueHierarchy();
		G.hierarchy.kvalue2rank();
		G.hierarchy.sortByRank();
		
		Production P1 = ProductionExamples.SAOTnm( 18 , 1.0 , 3 ,  0.0 , 0.1, 100 );
		Production P2 = ProductionExamples.SAOTnm( 18.5 , 1.0 , 3 ,  0.0 , 0.1, 100 );
		
		// A new int array holds only zeros, so the underlying form is built from four zeros.
		int[] arrayuf = new int[4];
		
		Form uf = G.StrForm(arrayuf);
		
		System.out.println( "underlying form: " + uf);
		System.out.println();
		System.out.println("Production method 1:");
		System.out.println();
		System.out.println( P1.frequency( G , uf , 1000 ) );
		System.out.println();
		System.out.println("Production method 2:");
		System.out.println();
		System.out.println( P2.frequency( G , uf , 1000 ) );
	}
}
