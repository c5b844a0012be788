/*
 * Reports that no change request tool is available, as a BusinessLogicException. The no-argument
 * constructor supplies no CcmError, while the other two pass the CcmError, and optionally a
 * CcmException cause, to the parent.
 */
package com.torlavex.cm.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

/** 
 * Indicates that change request tool was not found.
 * 
 */
@Version("%full_filespec: NoChangeRequestToolException.java,BJ#10:java:J#1 %")
public class NoChangeRequestToolException extends BusinessLogicException {

	private static final long serialVersionUID = 1L;
	
	public NoChangeRequestToolException()
	{
		super();
	}
	
	public NoChangeRequestToolException( CcmError error )
	{
		super ( error );
	}
	
	public NoChangeRequestToolException( CcmError error, CcmException cause )
	{
		super ( error, cause );
	}

}
