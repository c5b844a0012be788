/*
 * Defines a BusinessLogicException subtype with no fields; its constructors take nothing, a
 * CcmError, or a CcmError plus a CcmException cause, and forward them to the superclass.
 */
package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

@Version("%full_filespec: BadNameException.java,BJ#12:java:J#1 %")
public class BadNameException extends BusinessLogicException
{
	public BadNameException()
	{
		super();
	}

	public BadNameException(CcmError error)
	{
		super(error);
	}

	public BadNameException(CcmError error, CcmException cause)
	{
		super(error, cause);
	}

}
