package com.torlavex.cm.ccm_client.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.util.listeners.ErrorListener;

/**
 * Provides a reusable base implementation of {@link ErrorEnabled}.
 *
 * @version %version: 8 %
 */
@Version("%full_filespec: ErrorEnabledAdapter.java,8:java:J#1 %")
public class ErrorEnabledAdapter implements ErrorEnabled {

   private ErrorSupport errorSupport;

   /**
    * Create error listener support
    */
   public ErrorEnabledAdapter() {
      setErrorSupport(new ErrorSupport());
   }

   /**
    * Create error listener support sharing errorSupport
    */
   public ErrorEnabledAdapter(ErrorSupport errorSupport) {
      // The given support is shared, not copied: listeners added through any sharer reach all of
      // them. Null is not checked, so later add or remove calls would throw NullPointerException.
      setErrorSupport(errorSupport);
   }

   /**
    * sets errorSupport
    */
   private void setErrorSupport(ErrorSupport errorSupport) {
      this.errorSupport = errorSupport;
   }

   /**
    * Exposed so callers can report errors through the same listeners.
    */
   public ErrorSupport getErrorSupport() {
      return errorSupport;
   }

   public void addErrorListener(ErrorListener l) {
      errorSupport.addErrorListener(l);
   }

   public void removeErrorListener(ErrorListener l) {
      errorSupport.removeErrorListener(l);
   }
}
