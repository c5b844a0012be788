package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

/**
 * The user is not allowed to access the object being modified.
 *   
 *
 */
public class IllegalPrivilegeException extends BusinessLogicException
{
    /**
     * Constructor
     * 
     * @param ccme - Error that caused this Exception to be thrown
     */
	public IllegalPrivilegeException(CcmError ccme)
	{
		// Error code only; no underlying exception is chained.
		super(ccme);
	}
	
    /**
     * Constructor
     * 
     * @param ccme - Error that caused this Exception to be thrown
     * @param cause Internal Concurrent Versions System error that caused this exception to be thrown
     */
	public IllegalPrivilegeException(CcmError ccme, CcmException cause)
	{
		// Use when a caught CcmException reported the access failure, so both are passed up.
		super(ccme,cause);
	}

}
