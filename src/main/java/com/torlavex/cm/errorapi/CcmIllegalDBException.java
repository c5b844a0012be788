/*
 * Holds an illegal-database error; the no-argument form has an empty error stack, and a
 * CcmException cause contributes its errors.
 */
package com.torlavex.cm.errorapi;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: CcmIllegalDBException.java,5:java:J#2 %")
public class CcmIllegalDBException extends CcmException {

	/** Creates a new CcmIllegalDBException
	 */
	public CcmIllegalDBException ()
	{
	    super();
	}

	public CcmIllegalDBException (CcmError topError)
	{
	    super(topError);
	}

	public CcmIllegalDBException (CcmError topError, CcmException e)
	{
	    super(topError, e);
	}

}
