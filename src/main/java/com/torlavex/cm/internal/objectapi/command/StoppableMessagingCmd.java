/*
 * Adds cancellation to a messaging command by holding one StoppableSessionHelper built from the
 * session locator. The inherited executeImpl hook takes the helper's session id and passes it to
 * the subclass's two-argument executeImpl. stop() goes to the same helper, so the run and the stop
 * act through one object.
 */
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
 * A {@link MessagingCmd} that can be cancelled.
 * 
 *
 */
@Version( "%full_filespec: StoppableMessagingCmd.java,24:java:J#1 %" )
public abstract class StoppableMessagingCmd extends MessagingCmd implements Stoppable {
    
	private static final long serialVersionUID = 1L;

	/**
	 * Final and shared by executeImpl and stop(), so both reach the same session state.
	 */
	private final StoppableSessionHelper stoppableHelper;

	public StoppableMessagingCmd(final RemoteSessionLocator sessionLocator) {
		// Built once per command, so every execution of this instance goes through the same
		// helper.
		this.stoppableHelper = new StoppableSessionHelper(sessionLocator);
	}

    /**
     * Synchronized on this instance, so two executions of one command run one after the other;
     * stop() is not synchronized, so it is not blocked by a running execution.
     */
    @Override
	protected final synchronized Object executeImpl(final RemoteMessageListener remoteMessageListener) throws BusinessLogicException, ServerCommunicationException, RemoteException {
		// The session id is read from the helper just before the subclass call, so the subclass
		// gets the same id that stop() works with.
		return this.executeImpl(remoteMessageListener, this.stoppableHelper.getSessionId());
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.objectapi.command.Stoppable#stop()
	 */
	@Override
    public boolean stop() throws CcmException {
		return this.stoppableHelper.stop();
	}

	/**
	 * Must be implemented by classes extending this class.
	 * @param remoteMessageListener
	 * @param sessionId
	 * @return A result object.
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 * @throws RemoteException
	 * @see com.torlavex.cm.internal.objectapi.command.MessagingCmd#executeImpl(com.torlavex.cm.internal.objectapi.util.RemoteMessageListener)
	 */
	protected abstract Object executeImpl(RemoteMessageListener remoteMessageListener, SessionLocator.SessionId sessionId) throws BusinessLogicException, ServerCommunicationException, RemoteException;
}
