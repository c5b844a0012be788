/*
 * General checked exception of this package, carrying a CcmError and optionally a causing
 * CcmException; the AccentCallable and AccentInterpreter constructors declare it.
 */
package com.torlavex.cm.jrfc;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

@Version("%full_filespec: CcmJRFCException.java,6:java:J#1 %")
public class CcmJRFCException extends CcmException {

	private static final long serialVersionUID = 1L;

	public CcmJRFCException(CcmError error) {
		super(error);
	}
	
	public CcmJRFCException(CcmError error, CcmException cause) {
		super(error, cause);
	}
}
