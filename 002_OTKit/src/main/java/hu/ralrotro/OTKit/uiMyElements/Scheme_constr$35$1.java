package hu.ralrotro.OTKit.uiMyElements;

import hu.ralrotro.OTKit.dataType.violation.IntegerViolation;
import hu.ralrotro.OTKit.dataType.violation.Violation;
import hu.ralrotro.OTKit.otBuildingBlocks.Candidate;
import hu.ralrotro.OTKit.otBuildingBlocks.Constraint;

class Scheme_constr$35$1 extends Constraint
{
  Scheme_constr$35$1(Scheme_constr$35 scheme, String ID) { super(ID);  }

  /**
   * Counts how much longer sf's string is than uf's. Example: lengths 3 and 5 give 2. An equal or
   * shorter sf gives none.
   */
  public Violation value(Candidate cand)
  {
    int u = cand.uf.string().length();
    int s = cand.sf.string().length();
    if (u < s)
    {
      Violation v = IntegerViolation.v(s - u);
      return v;
    }
    return IntegerViolation.nullViolation;
  }
}
