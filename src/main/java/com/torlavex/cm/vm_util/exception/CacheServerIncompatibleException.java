/*
 * Signals that a cache server does not match, and carries an AccPatchDifferences value next to the
 * CcmError so that a caller catching it can read the mismatch through getPatchDifferences.
 */
package com.torlavex.cm.vm_util.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.jrfc.router.AccPatchDifferences;

@Version("%full_filespec: CacheServerIncompatibleException.java,1:java:J#1 %")
public class CacheServerIncompatibleException extends CcmException {

    private static final long serialVersionUID = 1L;
    /**
     * Set once by each constructor and never changed afterwards; it is null if the caller passes
     * null.
     */
    private final AccPatchDifferences patchDifferences;
    
    public CacheServerIncompatibleException(CcmError ccmError, AccPatchDifferences patchDifferences) {
        super(ccmError);
        this.patchDifferences = patchDifferences;
    }

    /**
     * Overload for a CcmException cause; this form and the Throwable form both hand the cause to
     * the superclass unchanged.
     */
    public CacheServerIncompatibleException(CcmError ccmError, CcmException cause, AccPatchDifferences patchDifferences) {
        super(ccmError, cause);
        this.patchDifferences = patchDifferences;
    }

    public CacheServerIncompatibleException(CcmError ccmError, Throwable cause, AccPatchDifferences patchDifferences) {
        super(ccmError, cause);
        this.patchDifferences = patchDifferences;
    }

    public AccPatchDifferences getPatchDifferences() {
        return patchDifferences;
    }

}
