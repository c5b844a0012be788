/*
 * Defines a BusinessLogicException subtype with no fields, built with no arguments, with a
 * CcmError, or with a CcmError and a CcmException cause, all forwarded to the superclass.
 */
package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

@Version("%full_filespec: CreateException.java,BJ#12:java:J#1 %")
public class CreateException extends BusinessLogicException
{

	public CreateException()
	{
		super();
	}

	public CreateException(CcmError error)
	{
		super(error);
	}

	public CreateException(CcmError error, CcmException cause)
	{
		super(error, cause);
	}

}
