package au.gov.priravex.dnr.dss.model.math;

import java.io.Serializable;

/**
 * Piecewise-linear table of the normal density for x >= 0; negative x is mirrored onto it.
 */
public class NormalDistributionFunction implements Serializable,IFunction {
	
	double _xmax = 0;
	double _ymax = 0;
	/**
	 * Starting ymin above and ymax below any table y lets the first table entries replace both.
	 * With this table the results are ymin 0.0, ymax 0.39894 and xmax 2.8.
	 */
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
	
	public NormalDistributionFunction() {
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
			if (xval > _xmax) _xmax = xval;
			if (yval > _ymax) _ymax = yval;
			if (yval < _ymin) _ymin = yval;
		}
	}
			
	// The next function determines the function value.
	public double getValue(double x) {
		// Recursion only ever goes one level, because -x is positive.
		if (x < 0.0) return getValue(-x); // It's symmetrical!
		// Requires even length with strictly increasing x. The loop finds the first table x above
		// the input and interpolates from the pair before it.
		for(int pos=2;pos!=values.length;pos+=2) {
			// Range check
			if (x < values[pos]) {
				double x1 = values[pos-2];
				double y1 = values[pos-1];
				double x2 = values[pos];
				double y2 = values[pos+1];
				// For example x=1.25 lies between (1.2, 0.19419) and (1.3, 0.17137), giving
				// 0.19419 - 0.01141 = 0.18278.
				return y1+(x-x1)*(y2-y1)/(x2-x1);
			}
		}
		// Reached for x at or beyond the last table x (2.8), and for NaN, which fails every
		// comparison; the result is the last y, 0.0.
		return values[values.length-1];
	}
	
	/**
	 * Flat (x, y) pairs. x must strictly increase and the length must be even.
	 */
	double[] values = { 
		0.0,0.39894,0.1,0.39695,0.2,0.39104,0.3,0.38139,0.4,0.36827,
		0.5,0.35207,0.6,0.33322,0.7,0.31225,0.8,0.28969,0.9,0.26609,
		1.0,0.24197,1.1,0.21785,1.2,0.19419,1.3,0.17137,1.4,0.14973,
		1.5,0.12952,1.6,0.11092,1.7,0.09405,1.8,0.07895,1.9,0.06562,
		2.0,0.05399,2.1,0.04398,2.2,0.03547,2.3,0.02833,2.4,0.02239,
		2.5,0.01753,2.6,0.01358,2.7,0.01042,2.8,0.00000
	};
	
	public static void main(String[] args) {
		NormalDistributionFunction ndf = new NormalDistributionFunction();
		System.out.println("ndf(2.77)=" + ndf.getValue(2.77));	
		System.out.println("ndf(20.0)=" + ndf.getValue(20.0));	
		System.out.println("ndf(-1.25)=" + ndf.getValue(-1.25));	
	}		
}
