package hu.ralrotro.OTKit.uiMyElements;

import hu.ralrotro.OTKit.dataType.violation.IntegerViolation;
import hu.ralrotro.OTKit.dataType.violation.Violation;
import hu.ralrotro.OTKit.otBuildingBlocks.Candidate;
import hu.ralrotro.OTKit.otBuildingBlocks.Constraint;

import java.util.Vector;

class Scheme_constr$13$1
  extends Constraint
{
  private final Vector P;
  
  Scheme_constr$13$1(Scheme_constr$13 scheme, String ID, Vector P)
  {
    super(ID);
    this.P = P;
  }
  
  /**
   * Gives one violation when sf's string ends with P.get(0). P is held by reference and read on
   * every call.
   */
  public Violation value(Candidate can)
  {
    String sf = can.sf.string();
    Violation v;
	if (sf.endsWith((String)this.P.get(0))) {
      v = IntegerViolation.oneViolation;
    } else {
      v = IntegerViolation.nullViolation;
    }
    return v;
  }
}
