package hu.ralrotro.OTKit.uiMyElements;

import hu.ralrotro.OTKit.dataType.violation.FloatViolation;
import hu.ralrotro.OTKit.otBuildingBlocks.Candidate;
import hu.ralrotro.OTKit.otBuildingBlocks.Constraint;
import hu.ralrotro.OTKit.userInterface.OTKit;

import java.util.Vector;

class Scheme_constr$3 extends Scheme_constr.Constraint_scheme
{
  Scheme_constr$3(String label, String helpId, String h1, int n, String h2)
  {
    super(label, helpId, h1, n, h2);
  }

  public Constraint con(String name, Vector<String> P, Universe U)
  {
    Candidate c;
    try
    {
      // Parsed once only to validate P2, so a bad number is reported before the candidate is
      // looked up.
      Double.parseDouble(P.get(1));
    }
    catch (NumberFormatException numFormExcpt)
    {
      OTKit.error("P2 must be parsable to an integer or a double!");
      return Scheme_constr.error;
    }

    FloatViolation v = FloatViolation.v(Double.parseDouble(P.get(1)));
    // An unknown candidate name is just a warning, and the call returns Scheme_constr.warning
    // instead of error.
    if (U.MyCandidates.get(P.get(0)) == null)
    {
      OTKit.warning("No candidate with name '" + P.get(0) + "' in " + U.name() + ".");
      return Scheme_constr.warning;
    }
    // The candidate is resolved against U once, when the constraint is built.
    c = U.MyCandidates.get(P.get(0)).cand(U);
    
    Scheme_constr$3$1 rl = new Scheme_constr$3$1(this, name, c, v);

    return rl;
  }
}
