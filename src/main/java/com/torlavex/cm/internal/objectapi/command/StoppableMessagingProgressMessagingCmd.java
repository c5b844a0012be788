package com.torlavex.cm.internal.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.helper.RemoteMessageListenerWrapper;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.longcall.SessionLocator;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.util.event.MessageListener;
import com.torlavex.cm.util.event.ProgressMessageBroadcaster;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * A {@link StoppableMessagingCmd} that can produce both messages and visible progress messages.
 * 
 *
 */
@Version( "%full_filespec: StoppableMessagingProgressMessagingCmd.java,12:java:J#1 %" )
public abstract class StoppableMessagingProgressMessagingCmd extends
		StoppableMessagingCmd implements ProgressMessageBroadcaster {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Field initializers do not run on deserialization, so readObject re-creates this list in a
	 * deserialized copy. Add, remove and executeImpl all dereference it.
	 */
	@com.torlavex.cm.annotations.SuppressWarnings
	private transient List<MessageListener> listeners = new ArrayList<MessageListener>(3); // must be initialized upon deserialization

	/**
	 * Standard constructor.
	 * @param remoteSessionLocator provides access to the {@link com.torlavex.cm.internal.objectapi.longcall.SessionLocator.SessionId}
	 * and the location of the server for conduit building.
	 */
	protected StoppableMessagingProgressMessagingCmd(final RemoteSessionLocator remoteSessionLocator) {
		super(remoteSessionLocator);
	}

	private void readObject(final ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		this.listeners = new ArrayList<MessageListener>(3);
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.util.event.ProgressMessageBroadcaster#addProgressMessageListener(com.torlavex.cm.util.event.MessageListener)
	 */
	@Override
	public void addProgressMessageListener(final MessageListener messageListener) {
		// No duplicate check: a listener added twice is kept twice. Each remove call drops one
		// occurrence.
		this.listeners.add(messageListener);
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.util.event.ProgressMessageBroadcaster#removeProgressMessageListener(com.torlavex.cm.util.event.MessageListener)
	 */
	@Override
	public void removeProgressMessageListener(final MessageListener messageListener) {
		// Removing a listener that was never added leaves the list unchanged.
		this.listeners.remove(messageListener);
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.internal.objectapi.command.StoppableMessagingCmd#executeImpl(com.torlavex.cm.internal.objectapi.util.RemoteMessageListener, com.torlavex.cm.internal.objectapi.longcall.SessionLocator.SessionId)
	 */
	@Override
	protected final Object executeImpl(final RemoteMessageListener remoteMessageListener, final SessionLocator.SessionId sessionId) throws BusinessLogicException, ServerCommunicationException, RemoteException {
		// The wrapper receives this instance's listener list and the class name. A new wrapper is
		// built for every execution.
		final RemoteMessageListenerWrapper wrapper = new RemoteMessageListenerWrapper(this.listeners, this.getClass().getName());
		try {
			return this.executeImpl(remoteMessageListener, wrapper, sessionId);
		} finally {
			// Runs on both return and exception, so the caller does not get control back until
			// waitForClose has returned.
			wrapper.waitForClose();
		}
	}

	/**
	 * Must be implemented by classes extending this class.
	 * @param remoteMessageListener
	 * @param remoteProgressListener
	 * @param sessionId
	 * @return A result object.
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 * @throws RemoteException
	 * @see com.torlavex.cm.internal.objectapi.command.StoppableMessagingCmd#executeImpl(com.torlavex.cm.internal.objectapi.util.RemoteMessageListener, com.torlavex.cm.internal.objectapi.longcall.SessionLocator.SessionId)
	 */
	protected abstract Object executeImpl(RemoteMessageListener remoteMessageListener, RemoteMessageListener remoteProgressListener, SessionLocator.SessionId sessionId) throws BusinessLogicException, ServerCommunicationException, RemoteException;
	
}
