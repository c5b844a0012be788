/*
 * Resource failure. A CcmException cause merges its errors, and a Throwable-typed cause leaves
 * only the top error on the stack.
 */
package com.torlavex.cm.errorapi;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: CcmResourceException.java,7:java:J#1 %")
public class CcmResourceException extends CcmException {
	
	public CcmResourceException ()
	{
		super();
	}
	
	public CcmResourceException (CcmError topError)
	{
		super(topError);
	}
	
	public CcmResourceException (CcmError topError, CcmException e)
	{
		super(topError, e);
	}
	
	public CcmResourceException (CcmError topError, Throwable e)
    {
        super(topError, e);
    }
}
