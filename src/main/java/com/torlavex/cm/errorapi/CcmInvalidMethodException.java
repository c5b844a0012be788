/*
 * Invalid-method failure; it has no no-argument constructor, and a cause's errors sit beneath the
 * top error.
 */
package com.torlavex.cm.errorapi;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: CcmInvalidMethodException.java,6:java:J#1 %")
public class CcmInvalidMethodException extends CcmException {
	
	public CcmInvalidMethodException (CcmError topError)
	{
		super(topError);
	}
	
	public CcmInvalidMethodException (CcmError topError, CcmException cause)
	{
		super(topError, cause);
	}
}
