package hu.ralrotro.OTKit.uiMyElements;

import hu.ralrotro.OTKit.dataType.violation.IntegerViolation;
import hu.ralrotro.OTKit.dataType.violation.Violation;
import hu.ralrotro.OTKit.otBuildingBlocks.Candidate;
import hu.ralrotro.OTKit.otBuildingBlocks.Constraint;

class Scheme_constr$33$1 extends Constraint
{
  Scheme_constr$33$1(Scheme_constr$33 scheme, String ID) { super(ID);  }

  /**
   * One violation whenever cand.uf and cand.sf differ by equals, none when they are equal.
   */
  public Violation value(Candidate cand)
  {
    if (cand.uf.equals(cand.sf)) return IntegerViolation.nullViolation;

    return IntegerViolation.oneViolation;
  }
}
