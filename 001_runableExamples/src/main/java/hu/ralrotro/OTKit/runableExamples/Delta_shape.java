/*
 * Builds a three-candidate toy grammar by hand and runs simulated annealing on it. Candidates A, B
 * and C sit on a line topology, two constraints enter an OT hierarchy with K-values 2.0 and 1.0,
 * and the neighbourhoods and a violation tableau are printed. The same topology and hierarchy are
 * then shared by 100 random walks from B, each printing its output form and iteration count.
 */
package hu.ralrotro.OTKit.runableExamples;

import hu.ralrotro.OTKit.dataType.Form;
import hu.ralrotro.OTKit.dataType.FormValuePair;
import hu.ralrotro.OTKit.dataType.MapFormExamples;
import hu.ralrotro.OTKit.otBuildingBlocks.Candidate;
import hu.ralrotro.OTKit.otBuildingBlocks.Constraint;
import hu.ralrotro.OTKit.otBuildingBlocks.ConstraintExamples;
import hu.ralrotro.OTKit.otBuildingBlocks.Gen;
import hu.ralrotro.OTKit.otBuildingBlocks.GenExamples;
import hu.ralrotro.OTKit.otBuildingBlocks.Hierarchy;
import hu.ralrotro.OTKit.otBuildingBlocks.Topology;
import hu.ralrotro.OTKit.performance.CoolingScheduleExamples;
import hu.ralrotro.OTKit.performance.RandomWalks;
import hu.ralrotro.OTKit.performance.RulesOfMovingExamples;
import hu.ralrotro.OTKit.performance.Temperature;

import java.util.HashMap;
import java.util.Vector;

public class Delta_shape {

	public static void main ( String[] args ) {
		
		//Candidate set
		Candidate A = new Candidate("A"){
			public String toString(){
				return "Candidate A";
			}
		};
		Candidate B = new Candidate("B"){
			public String toString(){
				return "Candidate B";
			}
		};
		Candidate C = new Candidate("C"){
			public String toString(){
				return "Candidate C";
			}
		};
		
		String[] candidate_strings = {"A","B","C"};
		
		Gen gen = GenExamples.listOfSurfaceForms( candidate_strings );
		
		Form[] candidates = new Form[3];
		candidates[0] = A.sf;
		candidates[1] = B.sf;
		candidates[2] = C.sf;
		  
		// gen is rebuilt here from the candidates' own surface forms A.sf, B.sf and C.sf, the same
		// Form objects used as keys of the neighbourhood map below.
		gen = GenExamples.listOfSurfaceForms( candidates );

		//DefineTopology
		HashMap<Form, FormValuePair[]> hm = new HashMap<Form, FormValuePair[]> ();
		//NbhOfA
		FormValuePair[] step1 = new FormValuePair[1];
		// Neighbourhoods form a line A–B–C: A and C each reach only B, while B reaches both ends,
		// every link paired with the value 1.
		step1[0] = new FormValuePair(B.sf,1);
		hm.put(A.sf, step1);
		//NbhOfB
		FormValuePair[] step2 = new FormValuePair[2];
		step2[0] = new FormValuePair(A.sf,1);
		step2[1] = new FormValuePair(C.sf,1);
		hm.put(B.sf, step2);
		//NbhOfC
		FormValuePair[] step3 = new FormValuePair[1];
		step3[0] = new FormValuePair(B.sf,1);
		hm.put(C.sf, step3);
				
			Topology candidateset = new Topology( MapFormExamples.equals( hm ) );

		System.out.println("Neighbourhood:");
		// allCandidates is given a freshly constructed Form as its input; each candidate it
		// returns is printed with its neighbours from candidateset.
		Vector<Candidate> all= gen.allCandidates(new Form());
		Vector<Candidate> neig = new Vector<Candidate>();
		for(Candidate x: all){
			System.out.print(x + ":");
			neig = candidateset.allNeighborsOf( x );
			for(Candidate y: neig){
				System.out.print(y + " ");
			}
			System.out.println("");
		}
		
		//Constraint set
		Constraint c1 = ConstraintExamples.equal("noB", "B" , 1.0);
		Constraint c2 = ConstraintExamples.equal("noC", "C" , 1.0);

		//Hierarchy
		Hierarchy h = new Hierarchy();
			h.type = "OT";
			h.addConstraintWithKvalue( c1 , 2.0 );
			h.addConstraintWithKvalue( c2 , 1.0 );
		
		// Converts the K-values set above into ranks for the OT hierarchy that the random walks
		// use.
		h.kvalue2rank();
		System.out.println();
		System.out.println("Tableau:");
		System.out.println("    " + c1.name() + " | " + c2.name());
		System.out.println(A.sf.string() + " : " + c1.value(A).value() + " | " +  c2.value(A).value() +  " ");
		System.out.println(B.sf.string() + " : " + c1.value(B).value() + " | " +  c2.value(B).value() +  " ");
		System.out.println(C.sf.string() + " : " + c1.value(C).value() + " | " +  c2.value(C).value() +  " ");

		System.out.println();
		System.out.println("Random walk:");
		
		
		for (int i =0; i < 100; i++){
			// Each run starts from B, the middle of the line, with a newly built moving rule and
			// cooling schedule.
			Temperature t = RandomWalks.randomWalk(B, candidateset, h, RulesOfMovingExamples.simulatedAnnealing(), CoolingScheduleExamples.saot(5.0, -2, 1.0, 3.0, 0, 0.1));
			System.out.println("Run nr. " + i + " from " + B.sf.string() + " has returned output " + t.output.sf.string() + " while performaning " + t.iterations + " iterations." );
		}
	}

}
