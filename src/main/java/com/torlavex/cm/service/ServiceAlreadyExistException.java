/*
 * A ServiceException built from a CcmError or a CcmException; it adds no state and forwards both
 * constructors to the superclass.
 */
package com.torlavex.cm.service;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;

@Version("%full_filespec: ServiceAlreadyExistException.java,5:java:J#1 %")
public class ServiceAlreadyExistException extends ServiceException
{
	public ServiceAlreadyExistException (final CcmError error) {
		super (error);
	}
	
	public ServiceAlreadyExistException (final CcmException e)
	{
		super (e);
	}
}
