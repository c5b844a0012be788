/*
 * Timeout failure; a CcmException cause has its errors copied before the top error is pushed.
 */
package com.torlavex.cm.errorapi;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: CcmTimeoutException.java,6:java:J#1 %")
public class CcmTimeoutException extends CcmException {
	
	public CcmTimeoutException ()
	{
		super();
	}
	
	public CcmTimeoutException (CcmError topError)
	{
		super(topError);
	}
	
	public CcmTimeoutException (CcmError topError, CcmException e)
	{
		super(topError, e);
	}
}
