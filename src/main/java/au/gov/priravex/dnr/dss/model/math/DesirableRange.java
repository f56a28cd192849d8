/*
 * Supplies a bell-shaped score over inputs from 0.0 to 1.0 by mapping the input onto the span of
 * NormalDistributionFunction's table and dividing by that table's value range.
 */
package au.gov.priravex.dnr.dss.model.math;

public class DesirableRange extends NamedNormalisedFunction
{
	String _name = "Desirable Range";
	
	IFunction ndf = new NormalDistributionFunction();
	double xmin = ndf.getXmin();
	double xmax = ndf.getXmax();
	double ymin = ndf.getYmin();
	double ymax = ndf.getYmax();
	
	/**
	 * Maps x linearly onto -2.8 to 2.8, the table's xmin and xmax, then divides by ymax - ymin,
	 * which is 0.39894. For example, x=0.5 gives ndf(0)=0.39894, so the result is 1.0, while x=0
	 * or x=1 gives ndf(±2.8)=0.0.
	 */
	protected double getXValue(double x) {
		// Call the Normal Distribution function converting from 
		// 0.0-1.0 to xmin to xmax.
		return ndf.getValue((1.0-x)*xmin + x*xmax) / (ymax-ymin);
	}

	public String getName() {
		return _name;
	}
	
	// test case
	public static void main(String[] args) {
		INamedNormalisedFunction m = new DesirableRange();
		System.out.println("DesirableRange(-1.0)=" + m.getValue(-1.0));
		System.out.println("DesirableRange(0.0)=" + m.getValue(0.0));
		System.out.println("DesirableRange(0.1)=" + m.getValue(0.1));
		System.out.println("DesirableRange(0.25)=" + m.getValue(0.25));
		System.out.println("DesirableRange(0.5)=" + m.getValue(0.5));
		System.out.println("DesirableRange(0.75)=" + m.getValue(0.75));
		System.out.println("DesirableRange(0.9)=" + m.getValue(0.9));
		System.out.println("DesirableRange(1.0)=" + m.getValue(1.0));
		System.out.println("DesirableRange(5.0)=" + m.getValue(5.0));
	}
}
