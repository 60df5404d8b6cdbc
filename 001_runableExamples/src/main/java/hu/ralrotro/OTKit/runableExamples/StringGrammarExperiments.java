/*
 * Estimates the output distribution of SA-OT on a StringGrammar after K-values 14.0 down to 0.0
 * are set for fifteen constraints, then ranked and sorted. Each of nr_run random walks starts from
 * a candidate randomCandidate picks for the all-zero underlying form, and its output is tallied in
 * collector, whose counts become relative frequencies.
 */
package hu.ralrotro.OTKit.runableExamples;

import hu.ralrotro.OTKit.dataType.Form;
import hu.ralrotro.OTKit.grammarExamples.StringGrammar;
import hu.ralrotro.OTKit.performance.CoolingScheduleExamples;
import hu.ralrotro.OTKit.performance.RandomWalks;
import hu.ralrotro.OTKit.performance.RulesOfMovingExamples;
import hu.ralrotro.OTKit.performance.Temperature;

import java.util.HashMap;

public class StringGrammarExperiments{
	
	public static void main (String arg[]){
		
		/* initial values */
		int K_max = 18;
		int K_step = 1;
		int K_min = -10;
		double t_max = 3.0;
		double t_min = 0.0;
		double t_step = 0.1; 
		int nr_unmoved = 80;
		int nr_run = 1000;
		
		
		int[] arrayuf = new int[4];
		 
		int K = 4;
		int L = 4;
		
		StringGrammar G = new StringGrammar(K,L,"ot");

		G.hierarchy.setKvalue("No0", 14.0);
		G.hierarchy.setKvalue("Assimilate", 13.0);
		G.hierarchy.setKvalue("Faithfulness", 12.0);
		G.hierarchy.setKvalue("Ni1", 11.0);
		G.hierarchy.setKvalue("Ni0", 10.0);
		G.hierarchy.setKvalue("Ni2", 9.0);
		G.hierarchy.setKvalue("Ni3", 8.0);
		G.hierarchy.setKvalue("Nf0", 7.0);
		G.hierarchy.setKvalue("Nf1", 6.0);
		G.hierarchy.setKvalue("Nf2", 5.0);
		G.hierarchy.setKvalue("Nf3", 4.0);
		G.hierarchy.setKvalue("No3", 3.0);
		G.hierarchy.setKvalue("No2", 2.0);
		G.hierarchy.setKvalue("No1", 1.0);
		G.hierarchy.setKvalue("Dissimilate", 0.0);
		
		G.hierarchy.kvalue2rank();
		G.hierarchy.sortByRank();
		
		Form uf = G.StrForm( arrayuf );

		//  Header
		System.out.println("SA-OT with nr_unmoved");
		System.out.println( " K_max = "+ K_max  + " | K_min = " + K_min + " | K_step = " + K_step + " | t_max = " + t_max +" | t_min = " + t_min + 
						" | t_step = " +  t_step + " | nr_unmoved = " + nr_unmoved);
		System.out.println( "Underlying form = " + uf );
		System.out.print ( "    || ");
		for ( int j = G.hierarchy.sortedByRank().length-1 ; j > -1 ; j-- ) {
			System.out.print (G.hierarchy.sortedByRank()[j].name() + " | ");
		}
		System.out.println();
		
		//main
		System.out.println( "nr of runs  = " + nr_run );
		
		HashMap<Form,Double> collector = new HashMap<Form,Double>();
		
		for ( double i = 0 ; i < nr_run ; i++ ) {
	
			// i is a double, so i/nr_run is a real fraction that rises from 0.0 to 0.999 across
			// the runs; it is the second argument of randomCandidate.
			Temperature t = RandomWalks.randomWalk( G.gen.randomCandidate( uf , i/nr_run ), G.topology , 
												G.hierarchy, RulesOfMovingExamples.simulatedAnnealing() ,   
												CoolingScheduleExamples.saotNM( K_max , K_step , t_max , t_min , t_step , nr_unmoved ) );
			
			Form sf1 = t.output.sf;
			// Rebuilds the output with position 0 set to the value it already holds, and this
			// result, not sf1, is the tally key; equal outputs share a count only as far as Form's
			// equals and hashCode let them.
			Form sf = G.StrFormSet( sf1 , 0 , StringGrammar.StrFormGet( sf1 , 0 ) );
					
			
			
			if ( collector.containsKey( sf ) )  {
				collector.put( sf , collector.get( sf ) + 1 );
			} else {
				collector.put( sf , 1.0 );
			}

		} // SAOT
		

		for  ( Form key : collector.keySet() ) {
			// Counts are Doubles, so the division is real: an output seen 250 times prints 0.25.
			System.out.println( key + " : " + collector.get( key ) / nr_run );
		}
		
	}// main

}
