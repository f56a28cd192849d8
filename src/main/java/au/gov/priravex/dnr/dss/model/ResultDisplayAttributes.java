/*
 * Serializable holder with no fields; getDefaultInstance returns a new instance on every call.
 */
package au.gov.priravex.dnr.dss.model;

import java.io.Serializable;

public class ResultDisplayAttributes implements Serializable {
   private static final long serialVersionUID = -6081593657172195413L;

   public static ResultDisplayAttributes getDefaultInstance() {
      return new ResultDisplayAttributes();
   }
}
