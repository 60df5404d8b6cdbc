package hu.ralrotro.OTKit.uiMyElements;

import hu.ralrotro.OTKit.dataType.violation.IntegerViolation;
import hu.ralrotro.OTKit.dataType.violation.Violation;
import hu.ralrotro.OTKit.otBuildingBlocks.Candidate;
import hu.ralrotro.OTKit.otBuildingBlocks.Constraint;

import java.util.Vector;

class Scheme_constr$12$1
  extends Constraint
{
  private final String P0;
  
  Scheme_constr$12$1(Scheme_constr$12 scheme, String ID, Vector P)
  {
    super(ID);
    this.P0 = ((String)P.get(0));
  }
  
  /**
   * Gives one violation when sf's string starts with P0, and none otherwise. An empty P0 matches
   * every candidate.
   */
  public Violation value(Candidate can)
  {
    String sf = can.sf.string();
    Violation v;
	if (sf.startsWith(this.P0)) {
      v = IntegerViolation.oneViolation;
    } else {
      v = IntegerViolation.nullViolation;
    }
    return v;
  }
}
