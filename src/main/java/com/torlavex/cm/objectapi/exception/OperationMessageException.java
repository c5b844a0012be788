package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

/**
 * This is a used to wrap a pseudo exceptions included in the http response (or operation status), The
 * primary use would be for moving the wrapped exception from a separate thread back to the main application thread.
 * 
 * Note: This exception is NOT intended to be thrown by any API method!
 * 
 *
 */
@Version("%full_filespec: OperationMessageException.java,11:java:J#1 %")
public class OperationMessageException extends BusinessLogicException {

	/**
	 * Wraps a status carried in the response so it can be handed across threads. API methods never
	 * throw it.
	 */
	public OperationMessageException(CcmError error) {
		super(error);
	}

	/**
	 * Same, but keeps the originating CcmException as the cause.
	 */
	public OperationMessageException(CcmError error, CcmException cause) {
		super(error, cause);
	}
}
