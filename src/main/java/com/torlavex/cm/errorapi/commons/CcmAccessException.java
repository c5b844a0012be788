/*
 * A CcmException subtype whose constructors pass a CcmError, and optionally a cause, straight to
 * matching superclass constructors.
 */
package com.torlavex.cm.errorapi.commons;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

@Version("%full_filespec: CcmAccessException.java,1:java:J#1 %")
public class CcmAccessException extends CcmException {
	public CcmAccessException(CcmError error) {
		super(error);
	}

	/**
	 * Java picks this overload over the Throwable one whenever the cause's static type is
	 * CcmException.
	 */
	public CcmAccessException(CcmError error, CcmException cause) {
		super(error, cause);
	}

	public CcmAccessException(CcmError error, Throwable t) {
		super(error, t);
	}
}
