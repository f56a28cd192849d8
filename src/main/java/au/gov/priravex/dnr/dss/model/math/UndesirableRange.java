/*
 * Maps each x to one minus the value a DesirableRange gives there, so a desirability of 0.8 yields
 * 0.2. The bounds are copied from a NormalDistributionFunction when the instance is built, and
 * main prints samples inside and outside zero to one.
 */
package au.gov.priravex.dnr.dss.model.math;

/**
 * Returns the inverse of a desirable range of values.
 */
public class UndesirableRange extends NamedNormalisedFunction
{
   String _name = "Undesirable Range";
   IFunction ndf = new NormalDistributionFunction();
   
   /**
    * Field initialisers run in declaration order, so ndf must stay above these bounds.
    */
   double xmin = ndf.getXmin();
   double xmax = ndf.getXmax();
   double ymin = ndf.getYmin();
   double ymax = ndf.getYmax();

   protected double getXValue(double x)
   {
      // A new DesirableRange is built on every call, and nothing is cached.
      return 1 - (new DesirableRange()).getValue(x);
   }

   public String getName()
   {
      return _name;
   }

   public static void main(String[] args)
   {
      INamedNormalisedFunction m = new UndesirableRange();

      System.out.println("UndesirableRange(-1.0)=" + m.getValue(-1));
      System.out.println("UndesirableRange(0.0)=" + m.getValue(0));
      System.out.println("UndesirableRange(0.1)=" + m.getValue(0.1));
      System.out.println("UndesirableRange(0.25)=" + m.getValue(0.25));
      System.out.println("UndesirableRange(0.5)=" + m.getValue(0.5));
      System.out.println("UndesirableRange(0.75)=" + m.getValue(0.75));
      System.out.println("UndesirableRange(0.9)=" + m.getValue(0.9));
      System.out.println("UndesirableRange(1.0)=" + m.getValue(1));
      System.out.println("UndesirableRange(5.0)=" + m.getValue(5));
   }
}
