/*
 * A ServiceException subtype built from a CcmError and a cause; both constructors pass their
 * arguments unchanged to ServiceException, one taking a CcmException, the other any Throwable.
 */
package com.torlavex.cm.service;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

@Version("%full_filespec: ServiceInvocationException.java,2:java:J#1 %")
public class ServiceInvocationException extends ServiceException {
	public ServiceInvocationException(CcmError error, CcmException cause) {
		super(error, cause);
	}

	public ServiceInvocationException(CcmError error, Throwable cause) {
		super(error, cause);
	}
}
