/*
 * Hands out two shared curve objects, chosen through a Type constant whose private int selects the
 * switch branch.
 */
package org.dorledex.facilitator.model.v1.scoregraph.function;

public class FunctionFactory {

   private final static int VALUE_NDF = 0;
   private final static int VALUE_NDF_INTEGRAL = 1;

   public final static class Type {

      private final int type;

      private Type(int type) {
         this.type = type;
      }

   }

   public static final Type NDF = new Type(VALUE_NDF);
   public static final Type NDF_INTEGRAL = new Type(VALUE_NDF_INTEGRAL);

   /**
    * A null type throws NullPointerException when its id is read, and an id other than the two
    * known values throws IllegalArgumentException.
    */
   public static Function getFunction(Type type) {
      switch (type.type) {
         case VALUE_NDF:
            return INSTANCE_NDF;
         case VALUE_NDF_INTEGRAL:
            return INSTANCE_NDF_INTEGRAL;
         default:
            throw new IllegalArgumentException("Unexpected function type (type=" + type + ")");
      }
   }

   private static final Function INSTANCE_NDF = new NDF();
   private static final Function INSTANCE_NDF_INTEGRAL = new NDFIntegral();

}
