package com.torlavex.cm.server;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmPropertyException;

/**
 *
 * <p><strong>CLASS TYPE:</strong> Non-final / <strong>SCOPE:</strong> public.</p>
 *
 * <p>Exception thrown for server property issues; it can wrap another CcmException.</p>
 *
 */
@Version("%full_filespec: ServerPropertyException.java,6:java:J#1 %")
public class ServerPropertyException extends CcmPropertyException
{

	/** Defaults to SERVER_PROPERTY error ID. */
	int errorID = CcmServerErrorDef.SERVER_PROPERTY.getErrorID();

	/**
	 * Return the error ID associated with this exception.
	 * 
	 * @return the error ID
	 */
	public int getErrorID()
	{
		// The field is package-private, so code in this package can change it after construction
		// and the result may differ from the constructor argument.
		return errorID;
	}

	/**
	 * Constructs a ServerPropertyException with the specified CcmError and
	 * error ID.
	 *
	 * @param theError The CcmError to be associated with this exception.
	 * @param theErrorID The error ID to be associated with this exception.
	 */
	public ServerPropertyException(CcmError theError, int theErrorID)
	{
		super(theError);
		// Field initializers run after super() and before this line, so the caller's ID always
		// replaces the SERVER_PROPERTY default.
		errorID = theErrorID;
	}

	/**
	 * Constructs a ServerPropertyException with the specified CcmError,
	 * error ID, and CcmException.
	 *
	 * @param theError The CcmError to be associated with this exception.
	 * @param theErrorID The error ID to be associated with this exception.
	 * @param theException The CcmException to be wrapped with this exception.
	 */
	public ServerPropertyException(CcmError theError, int theErrorID, CcmException theException)
	{
		super(theError, theException);
		// As above, the caller's ID overrides the default even when another exception is wrapped.
		errorID = theErrorID;
	}
}
