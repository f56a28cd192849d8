/*
 * Supplies an S-shaped score rising from 0.0 to 1.0 by mapping the input onto
 * NormalDistributionIntegralFunction's span, whose y range is fixed at 0.0 to 1.0.
 */
package au.gov.priravex.dnr.dss.model.math;

public class MoreIsBetter extends NamedNormalisedFunction
{
	String _name = "More Is Better";

	IFunction ndif = new NormalDistributionIntegralFunction();
	double xmin = ndif.getXmin();
	double xmax = ndif.getXmax();
	double ymin = ndif.getYmin();
	double ymax = ndif.getYmax();
	
	/**
	 * Maps x linearly onto -2.9 to 2.9, the table's largest x and its mirror; ymax - ymin is 1.0,
	 * so the division leaves the value unchanged. For example, x=0 gives 0.0, x=0.5 gives 0.5 and
	 * x=1 gives 1.0.
	 */
	protected double getXValue(double x) {
		// Call the Normal Distribution function converting from 
		// 0.0-1.0 to xmin to xmax.
		return ndif.getValue((1.0-x)*xmin + x*xmax) / (ymax-ymin);
    }

  public String getName() {
	return _name;
  }

	// test case
	public static void main(String[] args) {
		INamedNormalisedFunction m = new MoreIsBetter();		
		System.out.println("MoreIsBetter(-1.0)=" + m.getValue(-1.0));
		System.out.println("MoreIsBetter(0.0)=" + m.getValue(0.0));
		System.out.println("MoreIsBetter(0.1)=" + m.getValue(0.1));
		System.out.println("MoreIsBetter(0.25)=" + m.getValue(0.25));
		System.out.println("MoreIsBetter(0.5)=" + m.getValue(0.5));
		System.out.println("MoreIsBetter(0.75)=" + m.getValue(0.75));
		System.out.println("MoreIsBetter(0.9)=" + m.getValue(0.9));
		System.out.println("MoreIsBetter(1.0)=" + m.getValue(1.0));
		System.out.println("MoreIsBetter(5.0)=" + m.getValue(5.0));
	}
}
