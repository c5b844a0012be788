/*
 * Defines a BusinessLogicException subtype that must be built from a CcmError, with or without a
 * CcmException cause; both constructors just forward to the superclass.
 */
package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

@Version("%full_filespec: CheckInException.java,BJ#14:java:J#1 %")
public class CheckInException extends BusinessLogicException
{
	public CheckInException(CcmError error)
	{
		super(error);
	}
	
	public CheckInException(CcmError error, CcmException cause)
	{
		super(error, cause);
	}
}
