package com.torlavex.cm.service;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

/**
 * Base exception of the service layer; creation and invocation failures extend it.
 */
@Version("%full_filespec: ServiceException.java,10:java:J#1 %")
public class ServiceException extends CcmException {
	
	/**
	 * Creates a new exception with no error
	 */
	public ServiceException()
	{
		super();
	}	
	
	/**
	 * Creates a new exception with one error and no cause
	 */
	public ServiceException(CcmError error)
	{
		super(error);
	}
	
	/**
	 * Creates a new exception with one error and a cause
	 */
	public ServiceException(CcmError error, CcmException cause)
	{
		super(error, cause);
	}
	/**
	 * Creates a new exception with one error and a cause
	 */
	public ServiceException(CcmError error, Throwable cause)
	{
		super(error, cause);
	}	
	/**
	 * Creates a new exception with no error cause
	 */
	public ServiceException(CcmException cause)
	{
		super(cause);
	}

	/**
	 * Creates a new exception with cause
	 */
	public ServiceException(Throwable cause)
	{
		// No error is attached here; only the cause is recorded.
		super(null, cause);
	}
	

}
