package au.gov.priravex.dnr.dss.model.math;

import java.io.Serializable;

/**
 * Base of the named score curves. It clamps every input to 0..1 before calling the subclass, so
 * getXValue never sees a value outside that range. Subclasses are held by serialised analyses.
 */
public abstract class NamedNormalisedFunction implements Serializable, INamedNormalisedFunction
{
	/**
	 * NaN fails both tests below and reaches getXValue unchanged. Other input is clamped rather
	 * than rejected: getValue(-0.5) returns getXValue(0.0).
	 */
	public double getValue(double x) {
		// Clamp the input to the range 0..1
		if (x < 0.0) x = 0.0;
		if (x > 1.0) x = 1.0;
		return getXValue(x);
	}

	/**
	 * The curve's value for an input in 0..1.
	 */
	protected abstract double getXValue(double x);
}
