package com.torlavex.cm.internal.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.internal.objectapi.helper.RemoteMessageListenerWrapper;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.longcall.StoppableSessionHelper;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.Stoppable;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.MessageListener;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * A stoppable {@link ProgressingCmd} that also feeds messages to listeners.
 * 
 *
 */
@Version( "%full_filespec: StoppableProgressingMessagingCmd.java,20:java:J#1 %" )
public abstract class StoppableProgressingMessagingCmd extends
		ProgressingCmd implements Stoppable, MessageBroadcaster {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * stop and executeImpl share this helper, so stop reaches the helper that supplied the running
	 * execution's session id.
	 */
	private final StoppableSessionHelper cancellableHelper;
	
	/**
	 * Field initializers do not run on deserialization, so readObject restores this in a deserialized copy.
	 * Every method below dereferences it.
	 */
	@com.torlavex.cm.annotations.SuppressWarnings
	private transient List<MessageListener> listeners = new ArrayList<MessageListener>(3); // must be initialized upon deserialization

	private void readObject(final ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		this.listeners = new ArrayList<MessageListener>(3);
	}
	
	/**
	 * Standard constructor.
	 * @param remoteSessionLocator provides access to the {@link com.torlavex.cm.internal.objectapi.longcall.SessionLocator.SessionId}
	 * and the location of the server for conduit building.
	 */
	public StoppableProgressingMessagingCmd(final RemoteSessionLocator remoteSessionLocator) {
		this.cancellableHelper = new StoppableSessionHelper(remoteSessionLocator);
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.util.event.MessageBroadcaster#addMessageListener(com.torlavex.cm.util.event.MessageListener)
	 */
	@Override
	public void addMessageListener(final MessageListener messageListener) {
		// Duplicates are kept. A listener added twice is called through both entries if the
		// wrapper iterates the list.
		this.listeners.add(messageListener);
	}

	/**
	 * @return the registered message listeners.
	 */
	protected List<MessageListener> getMessageListeners() {
		// Returns the live list, not a copy. Changes made by a caller alter the registered
		// listeners.
		return this.listeners;
	}
	
	/* (non-Javadoc)
	 * @see com.torlavex.cm.util.event.MessageBroadcaster#removeMessageListener(com.torlavex.cm.util.event.MessageListener)
	 */
	@Override
	public void removeMessageListener(final MessageListener messageListener) {
		// Drops only the first occurrence of a listener that was added more than once.
		this.listeners.remove(messageListener);
	}

	/**
	 * The helper that holds this command's session id, for subclasses that call the server
	 * outside executeImpl and must still be stoppable.
	 */
	protected StoppableSessionHelper getCancellableHelper() {
		return this.cancellableHelper;
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.objectapi.command.Stoppable#stop()
	 */
	@Override
	public boolean stop() throws CcmException {
		// This takes no lock, and neither does executeImpl here.
		return this.cancellableHelper.stop();
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.internal.objectapi.command.ProgressingCmd#executeImpl(com.torlavex.cm.internal.objectapi.util.RemoteProgressListener)
	 */
	@Override
	protected Object executeImpl(
			final RemoteProgressListener remoteProgressListener)
			throws BusinessLogicException, ServerCommunicationException,
			RemoteException {
		// Not final and not synchronized, unlike the sibling classes. A subclass overriding this
		// method bypasses both the wrapper and the helper's session id.
		final RemoteMessageListenerWrapper wrapper = new RemoteMessageListenerWrapper(this.listeners, this.getClass().getName());
		try {
			// The argument order is progress listener, then message wrapper, then session id. This
			// is the reverse of the listener order in StoppableMessagingProgressMessagingCmd.
			return this.executeImpl(remoteProgressListener, wrapper, this.cancellableHelper.getSessionId());
		} finally {
			// Runs after both a return and an exception, so the call ends only once waitForClose
			// has returned.
			wrapper.waitForClose();
		}
	}
	
	/**
	 * Must be implemented by classes extending this class.
	 * @param remoteProgressListener
	 * @param remoteMessageListener
	 * @param sessionId
	 * @return A result object.
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 * @throws RemoteException
	 * @see com.torlavex.cm.internal.objectapi.command.ProgressingCmd#executeImpl(com.torlavex.cm.internal.objectapi.util.RemoteProgressListener)
	 */
	protected abstract Object executeImpl(RemoteProgressListener remoteProgressListener, RemoteMessageListener remoteMessageListener, SessionLocator.SessionId sessionId) throws BusinessLogicException, ServerCommunicationException, RemoteException;
}
