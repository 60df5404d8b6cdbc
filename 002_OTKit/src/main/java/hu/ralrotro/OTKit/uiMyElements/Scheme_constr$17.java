package hu.ralrotro.OTKit.uiMyElements;

import hu.ralrotro.OTKit.otBuildingBlocks.Constraint;

import java.util.Vector;

class Scheme_constr$17
  extends Scheme_constr.Constraint_scheme
{
  Scheme_constr$17(String label, String helpId, String h1, int n, String h2)
  {
    super(label, helpId, h1, n, h2);
  }
  
  /**
   * Builds a constraint that counts the P2 occurrences before each P1.
   */
  public Constraint con(String name, Vector<String> P, Universe U)
  {
    return new Scheme_constr$17$1(this, name, P);
  }
}
