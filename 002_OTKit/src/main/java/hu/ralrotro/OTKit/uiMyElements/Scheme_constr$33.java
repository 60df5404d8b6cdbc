package hu.ralrotro.OTKit.uiMyElements;

import hu.ralrotro.OTKit.otBuildingBlocks.Constraint;

import java.util.Vector;

class Scheme_constr$33 extends Scheme_constr.Constraint_scheme
{
  Scheme_constr$33(String label, String helpId, String h1, int n, String h2)
  {
    super(label, helpId, h1, n, h2);
  }

  /**
   * Takes no parameters. P and U are ignored.
   */
  public Constraint con(String name, Vector<String> P, Universe U)
  {
    Scheme_constr$33$1 rl = new Scheme_constr$33$1(this, name);

    return rl;
  }
}
