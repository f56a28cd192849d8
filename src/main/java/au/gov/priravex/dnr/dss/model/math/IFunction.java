package au.gov.priravex.dnr.dss.model.math;

/**
 * The implementations here derive these bounds from their lookup tables during construction.
 */
public interface IFunction {
	// Return function boundary values.
	// Specifies the range we can use getValue()
	double getXmin();
	double getXmax();
	double getYmin();
	double getYmax();
	// Return the function value
	double getValue(double x);
}
