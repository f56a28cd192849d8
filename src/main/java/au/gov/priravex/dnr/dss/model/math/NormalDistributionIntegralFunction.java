package au.gov.priravex.dnr.dss.model.math;

import java.io.Serializable;

/**
 * Each table y is a tail area falling from 0.5, and getValue returns 1 minus it. The result is a
 * cumulative curve rising from 0.5 at x=0 toward 1.0.
 */
public class NormalDistributionIntegralFunction implements Serializable,IFunction {
	
	double _xmax = 0;
	double _ymax = 0;
	double _ymin = 1;
	
	public double getXmin() {
		return -_xmax;
	}
	
	public double getXmax() {
		return _xmax;
	}
	
	public double getYmin() {
		return _ymin;
	}
		
	public double getYmax() {
		return _ymax;
	}
	
	public NormalDistributionIntegralFunction() {
		// Initialise this class and calculate an approximation to the
		// Normal Distribution function.
		// This is a linear interpolation taking values (x,y) listed
		// like this. It is obvious how to modify the list to increase
		// the accuracy, and the code below works correctly for any
		// list of even length as long as x is strictly monotically
		// increasing.
		for(int i=0;i<values.length/2;i++) {
			double xval = values[i*2];
			double yval = values[i*2+1];
			// Only x is scanned here; the y bounds are fixed below instead of being taken from the
			// table.
			if (xval > _xmax) _xmax = xval;
		}
		// To use this function as an integral we simply do some error
		// checking to make sure the min and max are at fixed values.
		_ymin = 0.0; _ymax = 1.0;
	}
			
	// The next function determines the function value.
	public double getValue(double x) {
		// Integral or anti-derivative is symmetrical such that:
		// int(-x) = 1.0 - int(x)
		if (x < 0.0) return 1.0-getValue(-x); 
		// Negative x uses 1 minus the positive value, so getValue(-0.5) = 1 - 0.69145 = 0.30855.
		for(int pos=2;pos!=values.length;pos+=2) {
			// Range check
			if (x < values[pos]) {
				double x1 = values[pos-2];
				// Interpolates between complemented y values. For example x=0.5 lies between
				// (0.49585, 0.69) and (0.52440, 0.70), giving 0.69145.
				double y1 = 1.0-values[pos-1];
				double x2 = values[pos];
				double y2 = 1.0-values[pos+1];
				return y1+(x-x1)*(y2-y1)/(x2-x1);
			}
		}
		// x at or beyond the last table x (2.9) returns 1.0.
		return 1.0-values[values.length-1];
	}
	
	/**
	 * Flat (x, tail area) pairs. x must strictly increase and the length must be even.
	 */
	double[] values = { 
		0.0,0.50000,0.02507,0.49,0.05015,0.48,0.07527,0.47,0.10004,
		0.46,0.12566,0.45,0.15097,0.44,0.17637,0.43,0.20189,0.42,
		0.22754,0.41,0.25335,0.40,0.27932,0.39,0.30548,0.38,0.33185,
		0.37,0.35846,0.36,0.38532,0.35,0.41246,0.34,0.43991,0.33,
		0.46770,0.32,0.49585,0.31,0.52440,0.30,0.55338,0.29,0.58284,
		0.28,0.61281,0.27,0.64335,0.26,0.67449,0.25,0.70630,0.24,
		0.73885,0.23,0.77219,0.22,0.80642,0.21,0.84162,0.20,0.87790,
		0.19,0.91537,0.18,0.95416,0.17,0.99446,0.16,1.03643,0.15,
		1.08032,0.14,1.12639,0.13,1.17499,0.12,1.22653,0.11,1.28155,
		0.10,1.34076,0.09,1.40507,0.08,1.47579,0.07,1.55477,0.06,
		1.64485,0.05,1.75069,0.04,1.88079,0.03,1.96000,0.025,2.05375,
		0.02,2.32635,0.01,2.36562,0.009,2.40891,0.008,2.45726,0.007,
		2.51214,0.006,2.57583,0.005,2.65207,0.004,2.74778,0.003,2.9,0.0
	};

	public static void main(String[] args) {
		NormalDistributionIntegralFunction ndf = new NormalDistributionIntegralFunction();
		System.out.println("ndf(2.77)=" + ndf.getValue(2.77));	
		System.out.println("ndf(20.0)=" + ndf.getValue(20.0));	
		System.out.println("ndf(-1.25)=" + ndf.getValue(-1.25));	
	}		
}
