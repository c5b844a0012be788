/*
 * Defines a BusinessLogicException subtype that adds nothing of its own; its no-argument, error
 * and error-with-cause constructors each forward to the matching superclass constructor.
 */
package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

@Version("%full_filespec: BindException.java,BJ#13:java:J#1 %")
public class BindException extends BusinessLogicException
{
	public BindException()
	{
		super();
	}
	
	public BindException(CcmError error)
	{
		super(error);
	}
	
	public BindException(CcmError error, CcmException cause)
	{
		super(error, cause);
	}
}
