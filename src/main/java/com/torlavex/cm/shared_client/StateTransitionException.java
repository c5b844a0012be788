/*
 * A CcmException subtype for state-change failures; each constructor passes its error and optional
 * cause straight to the matching CcmException constructor.
 */
package com.torlavex.cm.shared_client;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

@Version("%full_filespec: StateTransitionException.java,10:java:J#1 %")
public class StateTransitionException extends CcmException {
	
	public StateTransitionException() {
		super();
	}

	public StateTransitionException(CcmError error) {
		super(error);
	}

	public StateTransitionException(CcmError error, CcmException prevEx) {
		super(error, prevEx);
	}

	public StateTransitionException(CcmError error, Exception prevEx) {
		super(error, prevEx);
	}
}
