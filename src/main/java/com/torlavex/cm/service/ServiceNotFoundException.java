package com.torlavex.cm.service;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

/**
 * ServiceNotFoundException is thrown when the service is not found in the locate process.
 */
@Version("%full_filespec: ServiceNotFoundException.java,8:java:J#1 %")
public class ServiceNotFoundException extends ServiceException {

	public ServiceNotFoundException(CcmError _error) {
		super(_error);
	}

	public ServiceNotFoundException(CcmException e) {
		super(e);
	}

	public ServiceNotFoundException(CcmError _error, Throwable e) {
		super(_error, e);
	}

	public ServiceNotFoundException(Throwable e) {
		super(e);
	}
}
