/*
 * A linear score that returns its input unchanged, so x=0.3 scores 0.3.
 */
package au.gov.priravex.dnr.dss.model.math;

public class MoreIsBetterLinear extends NamedNormalisedFunction
{
	String _name = "More Is Better (linear)";
	
	protected double getXValue(double x) {
		return x;
	}

	public String getName() {
		return _name;
	}
}
