/*
 * Builds the six shared ScoreGraphFunction instances once, in a static initializer, and stores
 * each at the index given by its type constant. That makes getInstance(type) a lookup, and every
 * caller gets the same object for a given type. getFunctionList and getFunctionCount expose that
 * list in index order, and main prints each function's name.
 */
package au.gov.priravex.dnr.dss.model.factory;

import au.gov.priravex.dnr.dss.model.math.DesirableRange;
import au.gov.priravex.dnr.dss.model.math.MoreIsBetter;
import au.gov.priravex.dnr.dss.model.math.MoreIsBetterLinear;
import au.gov.priravex.dnr.dss.model.math.MoreIsWorse;
import au.gov.priravex.dnr.dss.model.math.MoreIsWorseLinear;
import au.gov.priravex.dnr.dss.model.math.UndesirableRange;

import java.util.Enumeration;
import java.util.Vector;

public class ScoreGraphFunctionFactory 
{

  public final static int MORE_IS_BETTER = 0;
  public final static int MORE_IS_WORSE = 1;
  public final static int MORE_IS_BETTER_LINEAR = 2;
  public final static int MORE_IS_WORSE_LINEAR = 3;
  public final static int DESIRABLE_RANGE = 4;
  public final static int UNDESIRABLE_RANGE = 5;
  /**
   * USER_DEFINED lies outside the built list, so getInstance(6) returns null and initFunctions
   * builds nothing for it.
   */
  public final static int USER_DEFINED = 6;

  /**
   * Declared before the static block so that it already exists when that block fills it.
   */
  static private Vector _function = new Vector();

  static {
    for(int i=0; i<6; i++) {
      _function.addElement(initFunctions(i));
    }
  }

	synchronized static public ScoreGraphFunction getDefaultInstance() {
		return getInstance(MORE_IS_BETTER_LINEAR);
	}
	
  synchronized static public ScoreGraphFunction getInstance(int type) {
    // Any type outside 0 to 5 gives null rather than an exception; for example, getInstance(-1) or
    // getInstance(USER_DEFINED).
    if (type < 0 || type >= 6) return null;
    return (ScoreGraphFunction) _function.elementAt(type); 
  }

  static public Enumeration getFunctionList() { 
    // The enumeration reads the live shared Vector, not a copy.
    return _function.elements();
  }

	/**
	 * @return the number of functions available.
	 */
	static public int getFunctionCount() { 
		return _function.size(); 
	}
			
  protected synchronized static ScoreGraphFunction initFunctions(int type) {
    switch(type) {
      case MORE_IS_BETTER:  return new ScoreGraphFunction(new MoreIsBetter());
      case MORE_IS_WORSE:  return new ScoreGraphFunction(new MoreIsWorse());
      case MORE_IS_BETTER_LINEAR: return new ScoreGraphFunction(new MoreIsBetterLinear());
      case MORE_IS_WORSE_LINEAR: return new ScoreGraphFunction(new MoreIsWorseLinear());
      case DESIRABLE_RANGE: return new ScoreGraphFunction(new DesirableRange());
      case UNDESIRABLE_RANGE: return new ScoreGraphFunction(new UndesirableRange());
      default: return null;
    }
  }

	public static void main(String[] args) {
		Enumeration graphfactory = getFunctionList();
		while (graphfactory.hasMoreElements()) {
			ScoreGraphFunction function = (ScoreGraphFunction) graphfactory.nextElement();
			System.out.println("Function name(" + function.getName() + ")");
		}
	}
}
