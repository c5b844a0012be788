/*
 * Final, and every constructor takes a top error, so it is never built empty; a CcmException cause
 * adds its errors underneath.
 */
package com.torlavex.cm.errorapi;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: CcmIllegalAddressException.java,9:java:J#2 %")
public final class CcmIllegalAddressException extends CcmException {

	private static final long serialVersionUID = 1L;

	public CcmIllegalAddressException (CcmError topError)
	{
	    super(topError);
	}

	public CcmIllegalAddressException (CcmError topError, CcmException e)
	{
	    super(topError, e);
	}

	    
}
