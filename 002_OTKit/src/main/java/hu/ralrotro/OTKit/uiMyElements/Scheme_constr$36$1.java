package hu.ralrotro.OTKit.uiMyElements;

import hu.ralrotro.OTKit.dataType.violation.IntegerViolation;
import hu.ralrotro.OTKit.dataType.violation.Violation;
import hu.ralrotro.OTKit.otBuildingBlocks.Candidate;
import hu.ralrotro.OTKit.otBuildingBlocks.Constraint;

import java.util.Vector;

class Scheme_constr$36$1
  extends Constraint
{
  private final Vector P;
  
  Scheme_constr$36$1(Scheme_constr$36 scheme, String ID, Vector P)
  {
    super(ID);
    this.P = P;
  }
  
  /**
   * Counts how many more times P.get(0) occurs in sf than in uf, overlaps included. Example: "aa"
   * in "aaa" versus "a" gives 2 - 0 = 2. If sf has no more occurrences, the result is none.
   */
  public Violation value(Candidate cand)
  {
    if (cand.uf.equals(cand.sf)) {
      return IntegerViolation.nullViolation;
    }
    String str = (String)this.P.get(0);
    int u = 0;
    String uf = cand.uf.string();
    for (int i = 0; i < uf.length(); i++) {
      if (uf.startsWith(str, i)) {
        u++;
      }
    }
    int s = 0;
    String sf = cand.sf.string();
    for (int i = 0; i < sf.length(); i++) {
      if (sf.startsWith(str, i)) {
        s++;
      }
    }
    if (s > u) {
      return IntegerViolation.v(s - u);
    }
    return IntegerViolation.nullViolation;
  }
}
