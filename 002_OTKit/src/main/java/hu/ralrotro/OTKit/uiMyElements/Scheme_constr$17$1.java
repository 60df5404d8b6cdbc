package hu.ralrotro.OTKit.uiMyElements;

import hu.ralrotro.OTKit.dataType.violation.IntegerViolation;
import hu.ralrotro.OTKit.dataType.violation.Violation;
import hu.ralrotro.OTKit.otBuildingBlocks.Candidate;
import hu.ralrotro.OTKit.otBuildingBlocks.Constraint;

import java.util.Vector;

class Scheme_constr$17$1
  extends Constraint
{
  private final String P1;
  private final String P2;
  private final int l_P2;
  
  Scheme_constr$17$1(Scheme_constr$17 scheme, String ID, Vector P)
  {
    super(ID);
    this.P1 = ((String)P.get(0));
    this.P2 = ((String)P.get(1));
    this.l_P2 = ((String)P.get(1)).length();
  }
  
  /**
   * Counts pairs where P1 starts at i ≥ 1 and a P2 ends at or before i, so that P2 lies wholly in
   * front. Example: P1 "b", P2 "a" in "aab" gives 2.
   */
  public Violation value(Candidate can)
  {
    int v = 0;
    String sf = can.sf.toString();
    int l = sf.length();
    for (int i = 1; i < l; i++) {
      if (sf.substring(i).startsWith(this.P1)) {
        for (int j = 0; j <= i - this.l_P2; j++) {
          if (sf.substring(j).startsWith(this.P2)) {
            v++;
          }
        }
      }
    }
    return IntegerViolation.v(v);
  }
}
