/*
 * Defines a checked exception for change request tool failures. Each constructor passes its error
 * and optional cause straight to BusinessLogicException, so code that catches that base type also
 * catches this one.
 */
package com.torlavex.cm.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

@Version("%full_filespec: ChangeRequestToolErrorException.java,11:java:J#1 %")
public class ChangeRequestToolErrorException extends BusinessLogicException {
    private static final long serialVersionUID = 1L;

	public ChangeRequestToolErrorException() {
		super();
	}

	public ChangeRequestToolErrorException(CcmError error) {
		super(error);
	}

	public ChangeRequestToolErrorException(CcmError error, CcmException cause) {
		super(error, cause);
	}

	public ChangeRequestToolErrorException(CcmError error, Throwable cause) {
		super(error, cause);
	}		
}
