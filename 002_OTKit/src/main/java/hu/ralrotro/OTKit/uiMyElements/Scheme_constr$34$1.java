package hu.ralrotro.OTKit.uiMyElements;

import hu.ralrotro.OTKit.dataType.violation.IntegerViolation;
import hu.ralrotro.OTKit.dataType.violation.Violation;
import hu.ralrotro.OTKit.otBuildingBlocks.Candidate;
import hu.ralrotro.OTKit.otBuildingBlocks.Constraint;

class Scheme_constr$34$1 extends Constraint
{
  Scheme_constr$34$1(Scheme_constr$34 scheme, String ID) { super(ID);  }

  /**
   * Counts how much longer uf's string is than sf's. Example: lengths 5 and 3 give 2. An equal or
   * longer sf gives none.
   */
  public Violation value(Candidate cand)
  {
    int u = cand.uf.string().length();
    int s = cand.sf.string().length();
    if (u > s)
    {
      Violation v = IntegerViolation.v(u - s);
      return v;
    }
    return IntegerViolation.nullViolation;
  }
}
