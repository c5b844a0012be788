package com.torlavex.cm.internal.objectapi.helper;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.service.ServiceException;
import com.torlavex.cm.util.event.MessageListener;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/** 
 * Wrapper for a message listener that can be sent across a communication channel and perform
 * local observer behavior over this interface. Listeners added through this class can be sent to the
 * server where they are installed as listeners on a Java listener object. This listener then
 * forwards the notifications back to the client where the listener is notified.
 */
@Version("%full_filespec: RemoteMessageListenerWrapper.java,8:java:J#1 %")
public class RemoteMessageListenerWrapper
	extends AbstractCloseableListenerWrapper<MessageListener>
	implements RemoteMessageListener
{

	private static final long serialVersionUID = 1L;
	
	private static String SOURCE_CLASS = RemoteMessageListenerWrapper.class.getName();
	private static Logger logger = Logger.getLogger(SOURCE_CLASS);
	
	@com.torlavex.cm.annotations.SuppressWarnings
	private transient MessageBlockableListener blockableListener = new MessageBlockableListener(this, 15000L);

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException{

		in.defaultReadObject();

		// After defaultReadObject this field is always null, so the deserialized copy always gets
		// a listener built with 10000L instead of 15000L.
		if (blockableListener == null) {
			blockableListener = new MessageBlockableListener(this, 10000L);
        }
	}
	
	/**
	 * Creates a listener object for the message listeners defined by the arguments. All listeners are
	 * installed on a single listener on the server.
	 * @param anObserverList
	 * @param connectionKey
	 */
	public RemoteMessageListenerWrapper(List<MessageListener> anObserverList, String connectionKey) {
		super(anObserverList, connectionKey);
	}
	
	/**
	 * Gets the name of the class.
	 * @return the class name
	 */
	@Override
	String getClassName() {
		return SOURCE_CLASS;
	}

	@Override
	Logger getLogger() {
		return logger;
	}

	@Override
	protected void objectReceived(Object obj) throws ServiceException {
		// Any payload that is not a String throws ClassCastException.
		String message = (String) obj;
		messageReceived(message);
	}

	/**
	 * Receive message remotely
	 * @param message the message
	 * @throws ServiceException 
	 */
	@Override
	public void messageReceived(String message) throws ServiceException {
		// The deserialized side forwards the message through writeData, and any failure is logged
		// and rethrown as ServiceException. The other side delivers it to the local listeners.
		if (isDeserializedSide()) {
			getLogger().logp(Level.FINER, getClassName(), "messageReceived",
					getDebugInfo() + " On server side message=" + message);
			try {
				this.writeData(message);
			} catch (Throwable t) {
				getLogger().log(Level.INFO, "Failed to call messageReceived()", t);
				throw new ServiceException(t);
			}
		} else {
			getLogger().logp(Level.FINER, getClassName(), "messageReceived",
					getDebugInfo() + " On client side message=" + message);
			if (localListeners != null) {
				// Listeners are called while holding the list's monitor, so each callback runs
				// under that lock. An exception from one listener stops delivery to the ones after
				// it.
				synchronized(localListeners) {
					for (MessageListener listener : localListeners) {
						getLogger().logp(Level.FINEST, getClassName(), "messageReceived",
								getDebugInfo() + " message='" + message + 
								"' Sending message to {0}", listener);
						listener.messageReceived(message);
					}
				}
			}
		}
	}

	@Override
	public AbstractBlockableListener getBlockableListener() {
		return blockableListener;
	}	

}
