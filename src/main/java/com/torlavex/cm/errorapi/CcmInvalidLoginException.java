/*
 * Invalid-login failure; the cause constructor stacks the given error on top of the cause's
 * errors, and the no-argument form stays empty.
 */
package com.torlavex.cm.errorapi;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: CcmInvalidLoginException.java,6:java:J#1 %")
public class CcmInvalidLoginException extends CcmException {
	
	public CcmInvalidLoginException ()
	{
		super();
	}
	
	public CcmInvalidLoginException (CcmError topError)
	{
		super(topError);
	}
	
	public CcmInvalidLoginException (CcmError topError, CcmException cause) 
	{
		super(topError, cause);
	}
}
