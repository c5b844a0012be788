/*
 * Invalid-parameter failure. Its CcmException overload merges the cause's error stack, while the
 * Throwable overload, chosen when the argument's static type is Throwable, keeps only the top
 * error.
 */
package com.torlavex.cm.errorapi;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: CcmInvalidParameterException.java,7:java:J#1 %")
public class CcmInvalidParameterException extends CcmException {
	
	public CcmInvalidParameterException ()
	{
		super();
	}
	
	public CcmInvalidParameterException (CcmError topError)
	{
		super(topError);
	}
	
	public CcmInvalidParameterException (CcmError topError, CcmException cause)
	{
		super(topError, cause);
	}
	
	public CcmInvalidParameterException (CcmError topError, Throwable cause)
    {
        super(topError, cause);
    }
}
