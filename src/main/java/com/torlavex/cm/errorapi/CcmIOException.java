/*
 * Base for I/O failures that CcmIllegalFormatException extends. The Throwable overload does not
 * copy a cause's error stack.
 */
package com.torlavex.cm.errorapi;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: CcmIOException.java,7:java:J#1 %")
public class CcmIOException extends CcmException {
	
	public CcmIOException ()
	{
		super();
	}
	
	public CcmIOException (CcmError topError)
	{
		super(topError);
	}	
	
	public CcmIOException (CcmError topError, CcmException cause)
	{
		super(topError, cause);
	}
    
	public CcmIOException (CcmError topError, Throwable cause)
    {
        super(topError, cause);
    }
}
