package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

/**
 * Exception thrown when the task's association with directories needs to be deleted in a context it can't be.
 */
@Version("%full_filespec: DirectoryTaskAssociationException.java,BJ#7:java:J#1 %")
public class DirectoryTaskAssociationException extends BusinessLogicException {
	
	/**
     * Constructor
     * 
     * @param ccme - Error that caused this Exception to be thrown
	 */
    public DirectoryTaskAssociationException(CcmError ccme) {
    	// For cases where only the error code is known; no underlying exception is attached.
    	super(ccme);
    }
    
    /**
     * Constructor
     * 
     * @param ccme - Error that caused this Exception to be thrown
     * @param cause Internal Concurrent Versions System error that caused this exception to be thrown
     */
    public DirectoryTaskAssociationException(CcmError ccme, CcmException cause) {
    	// Use when rethrowing from a caught CcmException, so the error code and the original
    	// exception travel together.
    	super(ccme, cause);
    }
}
