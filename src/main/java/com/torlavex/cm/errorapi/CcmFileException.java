/*
 * Reports file failures. Passing a CcmException cause merges its error stack, while a cause typed
 * as Throwable only records the cause and pushes the top error.
 */
package com.torlavex.cm.errorapi;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: CcmFileException.java,8:java:J#1 %")
public class CcmFileException extends CcmException {

	private static final long serialVersionUID = 1L;

	public CcmFileException()
	{
		super();
	}
	
	public CcmFileException(CcmError topError)
	{
		super(topError);		
	}
	
	public CcmFileException(CcmError topError, CcmException cause)
	{
		super(topError, cause);
	}

    
	public CcmFileException(CcmError topError, Throwable cause)
	{
		super(topError, cause);
	}
}
