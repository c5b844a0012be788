package com.torlavex.cm.internal.objectapi.service;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.server.CcmServerErrorDef;
import com.torlavex.cm.service.ServiceException;

/**
 * Thrown by the API service monitor when a request comes from another user or
 * database than the current one.
 * 
 * @see LocalContainerInstaller
 */
@Version("%full_filespec: ServiceForwardException.java,BJ#3:java:J#1 %")
public class ServiceForwardException extends ServiceException {

	private static final long serialVersionUID = 1L;
	private ClientSessionContext context;

	/**
	 * @param context
	 *            the context of the request to forward
	 */
	public ServiceForwardException(final ClientSessionContext context) {
		// The error carries no message arguments, and the forward target is kept only in the
		// context.
		super(new CcmError(CcmServerErrorDef.SERVICE_FORWARD, new String[0], new String[] { "" }, null));
		// This is the request's context, which getForwardInfo hands to the restarter.
		this.context = context;
	}

	/**
	 * @return the forwardInfo
	 */
	public ClientSessionContext getForwardInfo() {
		return this.context;
	}

}
