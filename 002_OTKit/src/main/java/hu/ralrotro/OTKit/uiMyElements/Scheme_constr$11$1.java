package hu.ralrotro.OTKit.uiMyElements;

import hu.ralrotro.OTKit.dataType.violation.FloatViolation;
import hu.ralrotro.OTKit.dataType.violation.Violation;
import hu.ralrotro.OTKit.otBuildingBlocks.Candidate;
import hu.ralrotro.OTKit.otBuildingBlocks.Constraint;

import java.util.HashMap;
import java.util.Iterator;

class Scheme_constr$11$1
  extends Constraint
{
  private final HashMap map;
  
  Scheme_constr$11$1(Scheme_constr$11 scheme, String ID, HashMap paramHashMap)
  {
    super(ID);
    this.map = paramHashMap;
  }
  
  /**
   * Sums the weight of every key found at each position of sf's string, overlaps included.
   * Example: map {a:1.5, ab:2.0} and "aba" give 1.5+2.0+1.5 = 5.0.
   */
  public Violation value(Candidate can)
  {
    String s = can.sf.string();
    Double v = Double.valueOf(0.0D);
    for (int i = 0; i < s.length(); i++) {
      Iterator localIterator = this.map.keySet().iterator();
      while (localIterator.hasNext())
      {
        String key = (String)localIterator.next();
        if (s.startsWith(key, i)) {
          v = Double.valueOf(v.doubleValue() + ((Double)this.map.get(key)).doubleValue());
        }
      }
    }
    return FloatViolation.v(v.doubleValue());
  }
}
