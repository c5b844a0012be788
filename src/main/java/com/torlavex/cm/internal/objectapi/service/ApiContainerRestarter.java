package com.torlavex.cm.internal.objectapi.service;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmConfiguration;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.service.ClientExceptionHandler;
import com.torlavex.cm.service.RecoverException;
import com.torlavex.cm.service.RemoteService;
import com.torlavex.cm.service.ServiceLocator;
import com.torlavex.cm.service.ServiceNotFoundException;

import java.io.Serializable;

/**
 * This ExceptionHandler handles lost connections to API services. It first
 * tries to relocate the service; failing that, it runs the configured
 * container restart strategy and then relocates the service again, or locates
 * it for the forwarded user when a ServiceForwardException was raised.
 * 
 * ApiContainerRestarter is a singleton, also after deserialization.
 */
@Version("%full_filespec: ApiContainerRestarter.java,27:java:J#1 %")
public final class ApiContainerRestarter implements ClientExceptionHandler, CmConfiguration.ContainerRecoverStrategy,
		Serializable {
	private static final long serialVersionUID = 1L;
	private static final ApiContainerRestarter INSTANCE = new ApiContainerRestarter();

	// never ever serialize
	private transient CmConfiguration.ContainerRecoverStrategy containerCreator;

	private ApiContainerRestarter() {
	}

	public static ApiContainerRestarter instance() {
		return INSTANCE;
	}

	@Override
	public Object lostConnection(RemoteService svr, Exception e) throws ServerCommunicationException {
		// First try to reload service locally, and retry command and go home in
		// happy silence
		if (!(e instanceof ServiceForwardException))
			try {
				return ServiceLocator.reLocateService(svr);
			} catch (ServiceNotFoundException ex) {
				// we have no local service to blame this error on
			}

		// in case of connection error, deploy services locally
		// then continue with restarting the remote calls

		final CmConfiguration.ContainerRecoverStrategy containerRestartStrategy = getContainerRestartStrategy();
		// With no strategy set, no restart is done and the service is just located again.
		if (null != containerRestartStrategy) {
			try {
				containerRestartStrategy.create();
			} catch (RecoverException e1) {
				// A failed restart becomes a ServerCommunicationException that has no message and
				// wraps the RecoverException.
				final ServerCommunicationException scx = new ServerCommunicationException(null, e1);
				throw scx;
			}
		}

		// a forwarded request is located again for the user and database it
		// was forwarded to
		if (e instanceof ServiceForwardException) {
			final ClientSessionContext forwardInfo = ((ServiceForwardException) e).getForwardInfo();
			final Object newService = InternalCmRoot.locateService(forwardInfo.getUsername(),
					forwardInfo.getDatabase(), svr.getInterface());
			return newService;
		}

		// we should have local services at this stage
		try {
			return ServiceLocator.reLocateService(svr);
		} catch (ServiceNotFoundException ex) {
			// The wrapped cause is the original connection error, not this lookup failure.
			throw new ServerCommunicationException(null, e);
		}
	}

	/**
	 * The setter and getter are synchronized, so a strategy set on one thread is seen by threads
	 * that handle lost connections.
	 */
	public synchronized void setContainerRestartStrategy(CmConfiguration.ContainerRecoverStrategy containerCreator) {
		// This is checked only when assertions are enabled. Passing the restarter itself would
		// make create() call itself without end.
		assert !(containerCreator instanceof ApiContainerRestarter) : "Setting recursive ContainerCreationStrategy - would cause stack overflow";
		this.containerCreator = containerCreator;
	}

	public synchronized CmConfiguration.ContainerRecoverStrategy getContainerRestartStrategy() {
		return containerCreator;
	}

	@Override
	public void create() throws RecoverException {
		final CmConfiguration.ContainerRecoverStrategy containerRestartStrategy = getContainerRestartStrategy();
		if (containerRestartStrategy != null) {
			containerRestartStrategy.create();
		}
	}

	// make it truly a singleton
	@SuppressWarnings("unused")
	private Object readResolve() {
		// Every deserialized copy is replaced by the single instance.
		return INSTANCE;
	}
}
