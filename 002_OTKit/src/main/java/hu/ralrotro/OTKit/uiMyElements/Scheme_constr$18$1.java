package hu.ralrotro.OTKit.uiMyElements;

import hu.ralrotro.OTKit.dataType.violation.IntegerViolation;
import hu.ralrotro.OTKit.dataType.violation.Violation;
import hu.ralrotro.OTKit.otBuildingBlocks.Candidate;
import hu.ralrotro.OTKit.otBuildingBlocks.Constraint;

import java.util.Vector;

class Scheme_constr$18$1
  extends Constraint
{
  private final String P1;
  private final String P2;
  private final int l_P1;
  private final int l_P2;
  
  Scheme_constr$18$1(Scheme_constr$18 scheme, String ID, Vector P)
  {
    super(ID);
    this.P1 = ((String)P.get(0));
    this.P2 = ((String)P.get(1));
    this.l_P1 = ((String)P.get(0)).length();
    this.l_P2 = ((String)P.get(1)).length();
  }
  
  /**
   * Counts pairs where P1 starts at i and P2 starts at or after i + l_P1, so the two never
   * overlap. Example: P1 "a", P2 "b" in "abab" gives 2+1 = 3.
   */
  public Violation value(Candidate can)
  {
    int v = 0;
    String sf = can.sf.toString();
    int l = sf.length();
    int ll = l - this.l_P1;
    for (int i = 0; i < ll; i++) {
      if (sf.substring(i).startsWith(this.P1)) {
        for (int j = i + this.l_P1; j <= l - this.l_P2; j++) {
          if (sf.substring(j).startsWith(this.P2)) {
            v++;
          }
        }
      }
    }
    return IntegerViolation.v(v);
  }
}
