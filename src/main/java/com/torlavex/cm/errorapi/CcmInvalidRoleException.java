/*
 * Invalid-role failure; a CcmException cause contributes its error stack, and with no arguments
 * the stack is empty.
 */
package com.torlavex.cm.errorapi;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: CcmInvalidRoleException.java,6:java:J#1 %")
public class CcmInvalidRoleException extends CcmException {
	
	public CcmInvalidRoleException ()
	{
		super();
	}
	
	public CcmInvalidRoleException (CcmError topError)
	{
		super(topError);
	}
	
	public CcmInvalidRoleException (CcmError topError, CcmException cause) 
	{
		super(topError, cause);
	}

}
