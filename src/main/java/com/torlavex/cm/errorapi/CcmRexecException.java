/*
 * Remote-execution failure; a cause's error stack lies beneath the top error, and the no-argument
 * form is empty.
 */
package com.torlavex.cm.errorapi;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: CcmRexecException.java,6:java:J#1 %")
public class CcmRexecException extends CcmException {
	
	public CcmRexecException ()
	{
		super();
	}
	
	public CcmRexecException (CcmError topError)
	{
		super(topError);
	}
	
	public CcmRexecException (CcmError topError, CcmException cause)
	{
		super(topError, cause);
	}
}
