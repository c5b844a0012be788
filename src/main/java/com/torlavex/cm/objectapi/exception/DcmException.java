/*
 * Defines a BusinessLogicException subtype that always needs a CcmError, optionally paired with a
 * CcmException cause, and forwards both to the superclass.
 */
package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

@Version("%full_filespec: DcmException.java,1:java:BJ#1 %")
public class DcmException extends BusinessLogicException {

	 
	public DcmException(CcmError error)
	{
		super(error);
	}
	
	 
	public DcmException(CcmError error, CcmException cause)
	{
		super(error, cause);
	}
	
}
