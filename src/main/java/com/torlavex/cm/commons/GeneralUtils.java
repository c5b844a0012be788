package com.torlavex.cm.commons;

import com.torlavex.cm.annotations.Version;

/**
 * General purpose helpers.
 */
@Version("%full_filespec: GeneralUtils.java,1:java:J#1 %")
public final class GeneralUtils {
   private GeneralUtils() {
      // disallow instantiation
   }

   /**
    * Discards a result that the caller does not need, such as the outcome of
    * File.delete, stating in the code that it is not needed.
    *
    * @param result the result to discard
    */
   public static void ignore(final boolean result) {
      // nothing to do
   }
}
