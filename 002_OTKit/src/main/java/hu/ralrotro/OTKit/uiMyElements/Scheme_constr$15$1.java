package hu.ralrotro.OTKit.uiMyElements;

import hu.ralrotro.OTKit.dataType.violation.IntegerViolation;
import hu.ralrotro.OTKit.dataType.violation.Violation;
import hu.ralrotro.OTKit.otBuildingBlocks.Candidate;
import hu.ralrotro.OTKit.otBuildingBlocks.Constraint;

import java.util.Vector;

class Scheme_constr$15$1
  extends Constraint
{
  private final String P1;
  
  Scheme_constr$15$1(Scheme_constr$15 scheme, String ID, Vector P)
  {
    super(ID);
    this.P1 = ((String)P.get(0));
  }
  
  /**
   * Adds the start index of each match of P1 at position 1 or later, so a match at 0 costs
   * nothing. Example: P1 "a" in "aba" gives 2.
   */
  public Violation value(Candidate can)
  {
    int v = 0;
    String sf = can.sf.toString();
    int l = sf.length();
    for (int i = 1; i < l; i++) {
      if (sf.substring(i).startsWith(this.P1)) {
        v += i;
      }
    }
    return IntegerViolation.v(v);
  }
}
