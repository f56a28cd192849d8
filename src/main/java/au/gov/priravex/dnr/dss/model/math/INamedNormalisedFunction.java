/*
 * Defines the contract for a scoring function: a value for x and a display name.
 */
package au.gov.priravex.dnr.dss.model.math;

public interface INamedNormalisedFunction {
	double getValue(double x);
	String getName();
}
