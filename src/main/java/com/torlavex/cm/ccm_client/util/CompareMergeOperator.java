/*
 * Declares what a compare-and-merge run needs from its caller: the two versioned objects, the
 * selection set, whether to use an external VM, an ErrorSupport for reporting, and hooks called
 * around the merge.
 */
package com.torlavex.cm.ccm_client.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.components.ClientVersionedObject;
import com.torlavex.cm.errorapi.CcmException;

@Version("%full_filespec: CompareMergeOperator.java,7:java:J#1 %")
public interface CompareMergeOperator {
   /**
    * Either object lookup may fail with CcmException, so callers must handle it before comparing.
    */
   public ClientVersionedObject getLeftObject() throws CcmException;

   public ClientVersionedObject getRightObject() throws CcmException;

   public CcmSelectionSet getSelectionSet();

   public boolean getUseExternalVM();

   public ErrorSupport getErrorSupport();

   ////////////////////////////////////////////////////////////////////////////////////////////////
   // pre/post-merge operations
   ////////////////////////////////////////////////////////////////////////////////////////////////

   public void preMerge();

   public void postToolMerge() throws CcmException;

   public void postMerge(ClientVersionedObject toBeReconciled) throws CcmException;
}
