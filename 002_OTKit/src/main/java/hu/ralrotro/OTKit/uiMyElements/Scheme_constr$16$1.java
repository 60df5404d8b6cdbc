package hu.ralrotro.OTKit.uiMyElements;

import hu.ralrotro.OTKit.dataType.violation.IntegerViolation;
import hu.ralrotro.OTKit.dataType.violation.Violation;
import hu.ralrotro.OTKit.otBuildingBlocks.Candidate;
import hu.ralrotro.OTKit.otBuildingBlocks.Constraint;

import java.util.Vector;

class Scheme_constr$16$1
  extends Constraint
{
  private final String P1;
  private final int length_P1;
  
  Scheme_constr$16$1(Scheme_constr$16 scheme, String ID, Vector P)
  {
    super(ID);
    this.P1 = ((String)P.get(0));
    this.length_P1 = ((String)P.get(0)).length();
  }
  
  /**
   * Adds ll - i for each P1 starting at i < ll, that is, its distance from the last possible
   * start. Example: P1 "a" in "aab" has ll=2 and gives 2+1 = 3.
   */
  public Violation value(Candidate can)
  {
    int v = 0;
    String sf = can.sf.toString();
    int l = sf.length();
    int ll = l - this.length_P1;
    for (int i = 0; i < ll; i++) {
      if (sf.substring(i).startsWith(this.P1)) {
        v += ll - i;
      }
    }
    return IntegerViolation.v(v);
  }
}
