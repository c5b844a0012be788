package com.torlavex.cm.internal.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.longcall.StoppableSessionHelper;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.Stoppable;

import java.rmi.RemoteException;

/**
 * A {@link ProgressingCmd} that can be cancelled while running.
 * 
 *
 */
@Version( "%full_filespec: StoppableProgressingCmd.java,21:java:J#1 %" )
public abstract class StoppableProgressingCmd extends ProgressingCmd implements Stoppable {



	private static final long serialVersionUID = 1L;

	/**
	 * The same helper serves executeImpl and stop, so a stop call reaches the helper that produced
	 * the running execution's session id.
	 */
	private final StoppableSessionHelper cancellableHelper;

	/**
	 * Standard constructor.
	 * @param remoteSessionLocator provides access to the {@link com.torlavex.cm.internal.objectapi.longcall.SessionLocator.SessionId}
	 * and the location of the server for conduit building.
	 */
	public StoppableProgressingCmd(final RemoteSessionLocator remoteSessionLocator) {
		// Only the helper is created here. No session id is read until executeImpl runs.
		this.cancellableHelper = new StoppableSessionHelper(remoteSessionLocator);
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.internal.objectapi.command.ProgressingCmd#executeImpl(com.torlavex.cm.internal.objectapi.util.RemoteProgressListener)
	 */
	@Override
	protected final synchronized Object executeImpl(final RemoteProgressListener remoteProgressListener) throws BusinessLogicException, ServerCommunicationException, RemoteException {
		// Synchronized and final: one execution per instance at a time, always with a session id
		// taken from the helper. stop does not take this lock, so it can run during an execution.
		return this.executeImpl(remoteProgressListener, this.cancellableHelper.getSessionId());
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.objectapi.command.Stoppable#stop()
	 */
	@Override
	public boolean stop() throws CcmException {
		// Unsynchronized on purpose relative to executeImpl, so it can be called while an
		// execution holds the lock.
		return this.cancellableHelper.stop();
	}

	/**
	 * Must be implemented by classes extending this class.
	 * @param remoteProgressListener
	 * @param sessionId
	 * @return A result object.
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 * @throws RemoteException
	 * @see com.torlavex.cm.internal.objectapi.command.ProgressingCmd#executeImpl(com.torlavex.cm.internal.objectapi.util.RemoteProgressListener)
	 */
	protected abstract Object executeImpl(RemoteProgressListener remoteProgressListener, SessionLocator.SessionId sessionId) throws BusinessLogicException, ServerCommunicationException, RemoteException;

}
