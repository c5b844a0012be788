/*
 * Exception that carries a CcmError; each constructor passes the error, and any cause, unchanged
 * to CcmException.
 */
package com.torlavex.cm.sessionmgr;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

@Version("%full_filespec: StateTransitionException.java,1:java:J#2 %")
public class StateTransitionException extends CcmException {

	public StateTransitionException(CcmError error) {
		super(error);
	}

	/**
	 * Java picks this overload over the Throwable one whenever the cause's static type is
	 * CcmException.
	 */
	public StateTransitionException(CcmError error, CcmException cause) {
		super(error, cause);
	}

	public StateTransitionException(CcmError error, Throwable cause) {
		super(error, cause);
	}

}
