/*
 * Signals a connection failure. The CcmException-cause constructor copies the cause's error stack
 * beneath the new top error, while the Throwable one keeps only the new error.
 */
package com.torlavex.cm.errorapi;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: CcmConnectException.java,10:java:J#2 %")
public class CcmConnectException extends CcmException {

    private static final long serialVersionUID = 1L;
    
    public CcmConnectException (CcmError topError)
    {
        super(topError);
    }
    
	public CcmConnectException (CcmError topError, CcmException e)
	{
	    super(topError, e);
	}

	public CcmConnectException (CcmError topError, Throwable e)
	{
	    super(topError, e);
	}
}
