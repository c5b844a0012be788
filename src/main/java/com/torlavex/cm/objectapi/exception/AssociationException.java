/*
 * Defines a BusinessLogicException subtype with three constructors, taking nothing, a CcmError, or
 * a CcmError with a CcmException cause, each passed straight to the superclass.
 */
package com.torlavex.cm.objectapi.exception;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;

@Version("%full_filespec: AssociationException.java,BJ#12:java:J#1 %")
public class AssociationException extends BusinessLogicException {

	public AssociationException() {
		super();
	}

	public AssociationException(CcmError error) {
		super(error);
	}

	public AssociationException(CcmError error, CcmException cause) {
		super(error, cause);
	}

}
