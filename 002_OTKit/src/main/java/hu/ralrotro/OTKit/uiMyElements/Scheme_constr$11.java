package hu.ralrotro.OTKit.uiMyElements;

import hu.ralrotro.OTKit.otBuildingBlocks.Constraint;
import hu.ralrotro.OTKit.userInterface.OTKit;

import java.util.HashMap;
import java.util.Vector;

class Scheme_constr$11
  extends Scheme_constr.Constraint_scheme
{
  Scheme_constr$11(String label, String helpId, String h1, int n, String h2)
  {
    super(label, helpId, h1, n, h2);
  }
  
  /**
   * Reads table P.get(0). Column 1 holds the keys, trimmed, and column P2 (counted from 1) holds
   * their weights.
   */
  public Constraint con(String name, Vector<String> P, Universe U)
  {
    MyTable mt = U.MyTables.get(P.get(0));
    if (mt == null)
    {
      OTKit.error("P1 does not refer to a table in MyUniverse!");
      return Scheme_constr.error;
    }
    String[][] t = mt.table();
    int col;
    try
    {
      col = Integer.parseInt(P.get(1));
    }
    catch (NumberFormatException numFormExcpt)
    {
      OTKit.error("P2 must be parsable to an integer!");
      return Scheme_constr.error;
    }
    // P2 counts from 1, so a col equal to cols() is the last column and is accepted.
    if (col > U.MyTables.get(P.get(0)).cols())
    {
      OTKit.error("P2 too large: greater than number of columns in table " + P.get(0) + " !");
      return Scheme_constr.error;
    }
    if (col < 1)
    {
      OTKit.error("P2 must be positive, greater than zero!");
      return Scheme_constr.error;
    }
    HashMap<String, Double> m = new HashMap<String, Double>();
    double v;
    for (int i = 0; i < t.length; i++)
    {
      try
      {
        // col - 1 turns the 1-based P2 into an array index.
        v = Double.parseDouble(t[i][(col - 1)]);
      }
      catch (NumberFormatException numFormExcpt)
      {
        OTKit.error("Column " + col + " must be parsable to a number in table " + P.get(0) + "!");
        return Scheme_constr.error;
      }
      // If a key repeats in column 1, the weight from its last row wins.
      m.put(t[i][0].trim(), Double.valueOf(v));
    }
    HashMap<String, Double> map = m;
    return new Scheme_constr$11$1(this, name, map);
  }
}
