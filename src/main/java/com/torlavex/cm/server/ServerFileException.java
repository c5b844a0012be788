package com.torlavex.cm.server;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmFileException;

/**
 * Exceptions thrown for file-based issues.
 */
@Version("%full_filespec: ServerFileException.java,6:java:J#1 %")
public class ServerFileException extends CcmFileException
{

	/** Defaults to SERVER_FILE error ID. */
	private int errorID = CcmServerErrorDef.SERVER_FILE.getErrorID();

	/**
	 * Return the error ID associated with this exception.
	 * 
	 * @return the error ID
	 */
	public int getErrorID()
	{
		// Returns the constructor's argument; neither constructor shown leaves the SERVER_FILE
		// default in place.
		return errorID;
	}

	/**
	 * Constructs a ServerFileException with the specified CcmError and
	 * error ID.
	 *
	 * @param theError The CcmError to be associated with this exception.
	 * @param theErrorID The error ID to be associated with this exception.
	 */
	public ServerFileException(CcmError theError, int theErrorID)
	{
		super(theError);
		// Field initializers run after super() and before this line, so the caller's ID always
		// replaces the SERVER_FILE default.
		errorID = theErrorID;
	}

	/**
	 * Constructs a ServerFileException with the specified CcmError,
	 * error ID and CcmException.
	 *
	 * @param theError The CcmError to be associated with this exception.
	 * @param theErrorID The error ID to be associated with this exception.
	 * @param theException The CcmException to be wrapped with this exception.
	 */
	public ServerFileException(CcmError theError, int theErrorID, CcmException theException)
	{
		super(theError, theException);
		// Same order as above: the wrapped exception goes to the superclass, then the caller's ID
		// replaces the default.
		errorID = theErrorID;
	}


}
