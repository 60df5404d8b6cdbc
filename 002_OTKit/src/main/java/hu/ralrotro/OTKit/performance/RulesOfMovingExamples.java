package hu.ralrotro.OTKit.performance;

import hu.ralrotro.OTKit.otBuildingBlocks.Candidate;
import hu.ralrotro.OTKit.otBuildingBlocks.Eval;
import hu.ralrotro.OTKit.otBuildingBlocks.Hierarchy;

/** Ready-made rules of moving. */
public class RulesOfMovingExamples {
	/**
	 * The SA-OT rule. C is the fatal constraint of Eval.CompareOT(w1, w, h), k_C its rank and
	 * d = C(w1) - C(w). The walker moves when there is no C or d &lt; 0; otherwise it moves with
	 * probability 1 if k_C &lt; K, exp(-d/t) if k_C = K, and 0 if k_C &gt; K.
	 */
	public static RulesOfMoving simulatedAnnealing() {
		return new RulesOfMoving() {
			@Override
			public boolean move(Candidate w1, Candidate w, Hierarchy h, Temperature T) {
				Eval.Comparison cmp = Eval.CompareOT(w1, w, h);
				if (cmp.fatal == null || cmp.difference < 0) return true;
				double k_C = h.rankOf(cmp.fatal);
				if (k_C < T.K) return true;
				if (k_C > T.K) return false;
				return Math.random() < Math.exp(-cmp.difference / T.t);
			}
		};
	}
}
