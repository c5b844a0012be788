/*
 * Property failure. The CcmException overload copies the cause's stack under the top error, and
 * the Throwable overload records the cause without copying any errors.
 */
package com.torlavex.cm.errorapi;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: CcmPropertyException.java,7:java:J#1 %")
public class CcmPropertyException extends CcmException {
	
	public CcmPropertyException ()
	{
		super();
	}
	
	public CcmPropertyException (CcmError topError)
	{
		super(topError);
	}
	
	public CcmPropertyException (CcmError topError, CcmException cause)
	{
		super(topError, cause);
	}
	
	public CcmPropertyException (CcmError topError, Throwable cause)
    {
        super(topError, cause);
    }
}
