/*
 * Supplies the falling counterpart of MoreIsBetter, scoring each input as 1.0 minus MoreIsBetter's
 * value at the same point.
 */
package au.gov.priravex.dnr.dss.model.math;

public class MoreIsWorse extends NamedNormalisedFunction
{
	String _name = "More Is Worse";

	IFunction ndif = new NormalDistributionIntegralFunction();
	double xmin = ndif.getXmin();
	double xmax = ndif.getXmax();
	double ymin = ndif.getYmin();
	double ymax = ndif.getYmax();
	
	/**
	 * Builds a new MoreIsBetter, with its own interpolation table, on every call and uses its
	 * public getValue rather than getXValue. Where MoreIsBetter returns 0.25, this returns 0.75.
	 */
	protected double getXValue(double x) {
		// Mirror image of the "More Is Better" curve.
		return 1.0-(new MoreIsBetter()).getValue(x);
	}

	public String getName() {
		return _name;
	}

	// test case
	public static void main(String[] args) {
		INamedNormalisedFunction m = new MoreIsWorse();		
		System.out.println("MoreIsWorse(-1.0)=" + m.getValue(-1.0));
		System.out.println("MoreIsWorse(0.0)=" + m.getValue(0.0));
		System.out.println("MoreIsWorse(0.1)=" + m.getValue(0.1));
		System.out.println("MoreIsWorse(0.25)=" + m.getValue(0.25));
		System.out.println("MoreIsWorse(0.5)=" + m.getValue(0.5));
		System.out.println("MoreIsWorse(0.75)=" + m.getValue(0.75));
		System.out.println("MoreIsWorse(0.9)=" + m.getValue(0.9));
		System.out.println("MoreIsWorse(1.0)=" + m.getValue(1.0));
		System.out.println("MoreIsWorse(5.0)=" + m.getValue(5.0));
	}
}
