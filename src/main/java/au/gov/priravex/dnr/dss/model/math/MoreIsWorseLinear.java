/*
 * A linear falling score of 1.0 minus the input, so x=0.25 scores 0.75.
 */
package au.gov.priravex.dnr.dss.model.math;

public class MoreIsWorseLinear extends NamedNormalisedFunction
{
	String _name = "More Is Worse (linear)";
	
	protected double getXValue(double x) {
		return 1.0-x;
	}

	public String getName() {
		return _name;
	}
}
