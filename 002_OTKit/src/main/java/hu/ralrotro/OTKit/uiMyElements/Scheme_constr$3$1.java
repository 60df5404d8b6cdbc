package hu.ralrotro.OTKit.uiMyElements;

import hu.ralrotro.OTKit.dataType.violation.FloatViolation;
import hu.ralrotro.OTKit.dataType.violation.Violation;
import hu.ralrotro.OTKit.otBuildingBlocks.Candidate;
import hu.ralrotro.OTKit.otBuildingBlocks.Constraint;

class Scheme_constr$3$1
  extends Constraint
{
  private final Candidate target;
  private final FloatViolation violation;

  Scheme_constr$3$1(Scheme_constr$3 scheme, String ID, Candidate candidate, FloatViolation violation)
  {
    super(ID);
    this.target = candidate;
    this.violation = violation;
  }

  /**
   * Only a candidate equal to target gets the fixed violation. Every other candidate gets
   * FloatViolation.nullViolation.
   */
  public Violation value(Candidate can)
  {
    if (can.equals(this.target)) {
      return this.violation;
    }

    return FloatViolation.nullViolation;
  }
}
