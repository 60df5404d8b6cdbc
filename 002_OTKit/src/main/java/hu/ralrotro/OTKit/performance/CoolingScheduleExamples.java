package hu.ralrotro.OTKit.performance;

/** Ready-made cooling schedules. */
public class CoolingScheduleExamples {
	/**
	 * SA-OT: for K from K_max down to K_min by K_step, and inside each K for t from t_max down to
	 * t_min by t_step, one step each.
	 */
	public static CoolingSchedule saot(final double K_max, final double K_min, final double K_step,
			final double t_max, final double t_min, final double t_step) {
		return new CoolingSchedule() {
			@Override
			public boolean first(Temperature T) {
				T.K = K_max;
				T.t = t_max;
				return T.K >= K_min && T.t >= t_min;
			}

			@Override
			public boolean next(Temperature T) {
				T.t -= t_step;
				if (T.t < t_min) {
					T.K -= K_step;
					T.t = t_max;
				}
				return T.K >= K_min;
			}
		};
	}

	/**
	 * SA-OT with no lower bound for K: the loops of saot, until the walker has not moved for
	 * nr_unmoved steps in a row.
	 */
	public static CoolingSchedule saotNM(double K_max, double K_step, double t_max, double t_min,
			double t_step, final int nr_unmoved) {
		final CoolingSchedule loops = saot(K_max, Double.NEGATIVE_INFINITY, K_step, t_max, t_min, t_step);
		return new CoolingSchedule() {
			@Override
			public boolean first(Temperature T) {
				return loops.first(T);
			}

			@Override
			public boolean next(Temperature T) {
				return T.unmoved < nr_unmoved && loops.next(T);
			}
		};
	}
}
