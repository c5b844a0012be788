package com.torlavex.cm.sessionmgr;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

/**
 * Exception thrown when a session couldn't be started.
 *
 */
@Version("%full_filespec: CcmSessionStartException.java,8:java:J#1 %")
public class CcmSessionStartException extends CcmSessionMgrException {

    /**
     * Hint constant for caller that no specific hint is applicable.
     */
    static final int NO_HINT = 0;
    /**
     * Hint constant for caller that the error was due to that the host was not
     * available.
     */
    static final int HOST_NOT_AVAILABLE = 1;
    
    /**
     * The extra hint: NO_HINT, HOST_NOT_AVAILABLE.
     */
    private final int hint;
    
    /**
     * Create a new CcmSessionStartException without hint.
     * 
     * @param ccmError
     *            The CCM error.
     */
    public CcmSessionStartException(final CcmError ccmError) {
        // Public constructors always store NO_HINT. Only package code can attach
        // HOST_NOT_AVAILABLE.
        super(ccmError);

        this.hint = NO_HINT;
    }
     
    /**
     * Create a new CcmSessionStartException without hint from a CcmError and 
     * a CcmException.
     * 
     * @param error The error.
     * @param ex    The CcmException that cause this error.
     */
    public CcmSessionStartException(CcmError error, CcmException ex) {
        super(error, ex);
        
        this.hint = NO_HINT;
    }
    
    /**
     * Create a new CcmSessionStartException without hint from a Ccm error and a regular 
     * exception.
     * 
     * @param error The CCM error.
     * @param cause The original exception.
     */
    public CcmSessionStartException(CcmError error, Throwable cause) {
        super(error, cause);
        
        this.hint = NO_HINT;
    }
    
    /**
     * Create a new CcmSessionStartException with hint. This constructor is not
     * meant to be public.
     * 
     * @param ccmError
     *            The CCM error.
     * @param inHint
     *            The hint.
     */
    CcmSessionStartException(final CcmError ccmError, final int inHint) {
        // The hint is stored as given and not checked against NO_HINT or HOST_NOT_AVAILABLE.
        super(ccmError);

        this.hint = inHint;
    }

    /**
     * Create a new CcmSessionStartException with hint from a CcmError and
     * a CcmException.
     * 
     * @param ccmError
     *            The CCM error.
     * @param ex
     *            The CcmException that cause this error.
     * @param inHint
     *            The hint.
     */
    CcmSessionStartException(
            final CcmError ccmError, final CcmException ex, final int inHint) {
        // Same as the hint constructor above, but keeps the cause.
        super(ccmError, ex);

        this.hint = inHint;
    }

    /**
     * Return the extra faulty information.
     * 
     * @return The hint.
     */
    int getHint() {
        // Package-private, so only session manager code can tell a busy host apart from other
        // start failures.
        return this.hint;
    }
}
