/*
 * Base session-manager exception, extended by the access, start and unknown-host exceptions; every
 * constructor passes its CcmError and optional cause straight to CcmException.
 */
package com.torlavex.cm.sessionmgr;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

/**
 * Exception for errors within the session manager.
 *
 */
@Version("%full_filespec: CcmSessionMgrException.java,8:java:J#1 %")
public class CcmSessionMgrException extends CcmException {

    public CcmSessionMgrException(CcmError ccmError) {
        super(ccmError);
    }
    
    public CcmSessionMgrException(CcmError err, CcmException e) {
    	super(err, e);
    }
    
    /**
     * Takes any Throwable as cause; CcmSessionStartException relies on this overload for causes
     * that are not CcmExceptions.
     */
    public CcmSessionMgrException(CcmError error, Throwable throwable) {
    	super(error, throwable);
    }
    
}
