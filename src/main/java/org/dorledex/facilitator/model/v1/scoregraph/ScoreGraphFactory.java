package org.dorledex.facilitator.model.v1.scoregraph;

/**
 * Factory to construct {@link ScoreGraph} instances for various score functions.
 */
public class ScoreGraphFactory {

   /**
    * These private codes drive the switch in getScoreGraph. Each code needs a matching case there
    * and an entry in getScoreGraphs.
    */
   private final static int VALUE_MORE_IS_BETTER = 0;
   private final static int VALUE_MORE_IS_WORSE = 1;
   private final static int VALUE_MORE_IS_BETTER_LINEAR = 2;
   private final static int VALUE_MORE_IS_WORSE_LINEAR = 3;
   private final static int VALUE_DESIRABLE_RANGE = 4;
   private final static int VALUE_UNDESIRABLE_RANGE = 5;

   /**
    * Enumeration of valid score functions
    */
   public final static class Type {

      private final int type;

      /**
       * Construct a score graph type with the specified identifier.
       *
       * @param type The score graph identifier
       */
      private Type(int type) {
         this.type = type;
      }

   };

   /**
    * The score function follows the cumulative normal distribution, rising from zero to one.
    * Therefore this function is used when "more is better" is valued.
    */
   public final static Type MORE_IS_BETTER = new Type(VALUE_MORE_IS_BETTER);

   /**
    * The inverse of {@link #MORE_IS_BETTER}, falling from one to zero. Therefore this function is
    * used when "more is the worst" is valued.
    */
   public final static Type MORE_IS_WORSE = new Type(VALUE_MORE_IS_WORSE);

   /**
    * The score function is a straight line rising from zero to one.
    */
   public final static Type MORE_IS_BETTER_LINEAR = new Type(VALUE_MORE_IS_BETTER_LINEAR);

   /**
    * The score function is a straight line falling from one to zero.
    */
   public final static Type MORE_IS_WORSE_LINEAR = new Type(VALUE_MORE_IS_WORSE_LINEAR);

   /**
    * The score function is a gaussian(bell-shaped) curve representing the normal distribution that
    * reflects this function's applicability to describing a range of desirable values.
    */
   public final static Type DESIRABLE_RANGE = new Type(VALUE_DESIRABLE_RANGE);

   /**
    * This score function is the bell function of {@link #DESIRABLE_RANGE} inverted.
    */
   public final static Type UNDESIRABLE_RANGE = new Type(VALUE_UNDESIRABLE_RANGE);

   /**
    * Returns the score graph for the specified type.
    *
    * @param type The type of score graph to return
    * @return The <code>ScoreGraph</code> for the specified type.
    * @throws IllegalArgumentException If the type is invalid.
    */
   public static ScoreGraph getScoreGraph(Type type) {
      // A null type throws NullPointerException here before the switch runs. The default branch
      // cannot be reached through the public constants.
      switch (type.type) {
         case VALUE_MORE_IS_BETTER:
            return SG_MORE_IS_BETTER;
         case VALUE_MORE_IS_WORSE:
            return SG_MORE_IS_WORSE;
         case VALUE_MORE_IS_BETTER_LINEAR:
            return SG_MORE_IS_BETTER_LINEAR;
         case VALUE_MORE_IS_WORSE_LINEAR:
            return SG_MORE_IS_WORSE_LINEAR;
         case VALUE_DESIRABLE_RANGE:
            return SG_DESIRABLE_RANGE;
         case VALUE_UNDESIRABLE_RANGE:
            return SG_UNDESIRABLE_RANGE;
         default:
            throw new IllegalArgumentException("Invalid score graph type (type=" + type + ")");
      }
   }

   /**
    * Returns all available score graph functions.
    *
    * @return An array of all score graph instances.
    */
   public static ScoreGraph[] getScoreGraphs() {
      // A new array is built on each call, so callers may reorder it. The elements are the shared
      // singleton graphs.
      return new ScoreGraph[]{
                 SG_MORE_IS_BETTER,
                 SG_MORE_IS_WORSE,
                 SG_MORE_IS_BETTER_LINEAR,
                 SG_MORE_IS_WORSE_LINEAR,
                 SG_DESIRABLE_RANGE,
                 SG_UNDESIRABLE_RANGE
             };
   }

   /**
    * Declaration order matters. These fields are initialised after the Type constants above.
    * MoreIsWorse and UnDesirableRange look up their base graphs from this factory during their own
    * class initialisation, so each base graph must appear before its inverse.
    */
   private static final ScoreGraph SG_MORE_IS_BETTER = new MoreIsBetter();
   private static final ScoreGraph SG_MORE_IS_WORSE = new MoreIsWorse();
   private static final ScoreGraph SG_MORE_IS_BETTER_LINEAR = new MoreIsBetterLinear();
   private static final ScoreGraph SG_MORE_IS_WORSE_LINEAR = new MoreIsWorseLinear();
   private static final ScoreGraph SG_DESIRABLE_RANGE = new DesirableRange();
   private static final ScoreGraph SG_UNDESIRABLE_RANGE = new UnDesirableRange();

}
