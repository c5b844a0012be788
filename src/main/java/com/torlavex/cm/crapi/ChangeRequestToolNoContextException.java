/*
 * A subtype of the change request tool error that has no no-argument constructor, so every
 * instance carries a CcmError. Both constructors delegate unchanged to the parent.
 */
package com.torlavex.cm.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;

@Version("%full_filespec: ChangeRequestToolNoContextException.java,2:java:J#1 %")
public class ChangeRequestToolNoContextException extends ChangeRequestToolErrorException {

    private static final long serialVersionUID = 1L;

	public ChangeRequestToolNoContextException(CcmError error) {
		super(error);
	}

	public ChangeRequestToolNoContextException(CcmError error, Throwable cause) {
		super(error, cause);
	}		
}
