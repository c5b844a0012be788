/*
 * Defines a BusinessLogicException subtype with the same two constructors as CheckInException,
 * each needing a CcmError and optionally a CcmException cause, passed on unchanged.
 */
package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

@Version("%full_filespec: CheckOutException.java,BJ#14:java:J#1 %")
public class CheckOutException extends BusinessLogicException
{
	public CheckOutException(CcmError error)
	{
		super(error);
	}
	
	public CheckOutException(CcmError error, CcmException cause)
	{
		super(error, cause);
	}
}
