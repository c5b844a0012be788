/*
 * Invalid-database failure; the cause constructor stacks the given error on top of the cause's
 * errors, and the no-argument form stays empty.
 */
package com.torlavex.cm.errorapi;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: CcmInvalidDatabaseException.java,6:java:J#1 %")
public class CcmInvalidDatabaseException extends CcmException {
	
	public CcmInvalidDatabaseException ()
	{
		super();
	}
	
	public CcmInvalidDatabaseException (CcmError topError)
	{
		super(topError);
	}
	
	public CcmInvalidDatabaseException (CcmError topError, CcmException cause)
	{
		super(topError, cause);
	}
}
