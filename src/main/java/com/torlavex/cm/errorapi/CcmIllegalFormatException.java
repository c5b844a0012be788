/*
 * Extends CcmIOException, so a handler that catches CcmIOException also receives this; a
 * CcmException cause passes its stack through that class.
 */
package com.torlavex.cm.errorapi;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: CcmIllegalFormatException.java,6:java:J#1 %")
public class CcmIllegalFormatException extends CcmIOException {

	/** Creates a new CcmIllegalFormatException
	 */
	public CcmIllegalFormatException ()
	{
	    super();
	}

	public CcmIllegalFormatException (CcmError topError)
	{
	    super(topError);
	}

	public CcmIllegalFormatException (CcmError topError, CcmException e)
	{
	    super(topError, e);
	}

}
