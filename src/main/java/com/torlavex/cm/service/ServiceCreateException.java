/*
 * Signals that a service object or entity could not be created, for example when construction
 * fails or a method identifier is ambiguous; every constructor passes its arguments straight to
 * ServiceException.
 */
package com.torlavex.cm.service;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

@Version("%full_filespec: ServiceCreateException.java,7:java:J#1 %")
public class ServiceCreateException extends ServiceException {

	public ServiceCreateException(CcmError error) {
		super(error);
	}

	public ServiceCreateException(CcmError error, Throwable cause) {
		super(error, cause);
	}

	public ServiceCreateException(CcmException cause) {
		super(cause);
	}	
	
}
