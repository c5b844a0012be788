package com.torlavex.cm.internal.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.longcall.StoppableSessionHelper;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.Stoppable;

import java.rmi.RemoteException;

/**
 * A {@link ProgressMessagingCmd} for stoppable operations that supply progress messages.
 * 
 *
 */
@Version( "%full_filespec: StoppableProgressMessagingCmd.java,J#3:java:BJ#1 %" )
public abstract class StoppableProgressMessagingCmd extends ProgressMessagingCmd implements Stoppable {
	
	private static final long serialVersionUID = 1L;

	/**
	 * stop and executeImpl share this helper, so stop reaches the helper whose session id the
	 * running subclass received.
	 */
	private final StoppableSessionHelper cancellableHelper;
	
	/**
	 * Standard constructor.
	 * @param remoteSessionLocator provides access to the {@link com.torlavex.cm.internal.objectapi.longcall.SessionLocator.SessionId}
	 * and the location of the server for conduit building.
	 */
	protected StoppableProgressMessagingCmd(final RemoteSessionLocator remoteSessionLocator) {
		// Only the helper is set up here. The session id is read later, at each execution.
		this.cancellableHelper = new StoppableSessionHelper(remoteSessionLocator);
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.internal.objectapi.command.ProgressMessagingCmd#executeImpl(com.torlavex.cm.internal.objectapi.util.RemoteMessageListener)
	 */
	@Override
	protected final synchronized Object executeImpl(final RemoteMessageListener remoteMessageListener) throws BusinessLogicException, ServerCommunicationException, RemoteException {
		// Synchronized on this instance, so executions do not overlap. stop is not synchronized,
		// so it stays callable while an execution holds the lock. Final, so subclasses receive the
		// session id rather than replacing this method.
		return this.executeImpl(remoteMessageListener, this.cancellableHelper.getSessionId());
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.objectapi.command.Stoppable#stop()
	 */
	@Override
	public boolean stop() throws CcmException {
		// This may be called from another thread while executeImpl runs, because it does not take
		// the instance lock.
		return this.cancellableHelper.stop();
	}

	/**
	 * Must be implemented by classes extending this class.
	 * @param remoteMessageListener
	 * @param sessionId
	 * @return A result object.
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 * @throws RemoteException
	 * @see com.torlavex.cm.internal.objectapi.command.ProgressMessagingCmd#executeImpl(com.torlavex.cm.internal.objectapi.util.RemoteMessageListener)
	 */
	protected abstract Object executeImpl(
			RemoteMessageListener remoteMessageListener,
			SessionLocator.SessionId sessionId) throws BusinessLogicException,
			ServerCommunicationException, RemoteException;
}
