package com.torlavex.cm.internal.objectapi.helper;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.util.RemoteProgressListener;
import com.torlavex.cm.service.ServiceException;
import com.torlavex.cm.util.event.ProgressEvent;
import com.torlavex.cm.util.event.ProgressListener;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/** 
 * Wrapper for a progress listener that can be sent across a communication channel and perform
 * local observer behavior over this interface. Listeners added through this class can be sent to the
 * server where they are installed as listeners on a Java listener object. This listener then
 * forwards the notifications back to the client where the listener is notified.
 */
@Version("%full_filespec: RemoteProgressListenerWrapper.java,8:java:J#1 %")
public class RemoteProgressListenerWrapper
	extends AbstractCloseableListenerWrapper<ProgressListener>
	implements RemoteProgressListener
{

	private static final long serialVersionUID = 1L;
	
	private static String SOURCE_CLASS = RemoteProgressListenerWrapper.class.getName();
	private static Logger logger = Logger.getLogger(SOURCE_CLASS);
	
	@com.torlavex.cm.annotations.SuppressWarnings
	private transient ProgressBlockableListener blockableListener = new ProgressBlockableListener(this, 15000L);

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException{

		in.defaultReadObject();

		// After defaultReadObject this field is always null, so the deserialized copy always gets
		// a listener built with 10000L instead of 15000L.
		if (blockableListener == null) {
			blockableListener = new ProgressBlockableListener(this, 10000L);
        }
	}
	
	/**
	 * create a listener object for the progress listener defined by the arguments. All listeners are 
	 * installed on a single listener on the server
	 * @param anObserverList
	 * @param connectionKey
	 */
	public RemoteProgressListenerWrapper(List<ProgressListener> anObserverList, String connectionKey) {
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
		// Any payload that is not a ProgressEvent throws ClassCastException.
		ProgressEvent event = (ProgressEvent) obj;
		progressUpdate(event);
	}

	/**
	 * Receive progress remotely
	 * @param event the progress event
	 * @throws ServiceException 
	 */
	@Override
	public void progressUpdate(ProgressEvent event) throws ServiceException {
		// The deserialized side forwards the event through writeData, and any failure is logged
		// with percent and message and rethrown as ServiceException. The other side delivers it to
		// the local listeners.
		if (isDeserializedSide()) {
			// The log text is built even when FINER is off, so a null event throws
			// NullPointerException here before anything is forwarded.
			getLogger().logp(Level.FINER, getClassName(), "progressUpdate",
					getDebugInfo() + " On server side event=" + event.toString());
			try {
				this.writeData(event);
			} catch (Throwable t) {
				getLogger().log(Level.INFO,
						getDebugInfo() + " percent=" + event.getPercentComplete()+ "% message='" + event.getMessage() + 
						"' Failed to call progressUpdate()", t);
				throw new ServiceException(t);
			}
		} else {
			getLogger().logp(Level.FINER, getClassName(), "progressUpdate",
					getDebugInfo() + " On client side event=" + event.toString());
			if (localListeners != null) {
				// Listeners are called while holding the list's monitor, so each callback runs
				// under that lock. An exception from one listener stops delivery to the ones after
				// it.
				synchronized(localListeners) {
					for (ProgressListener listener : localListeners) {
						getLogger().logp(Level.FINEST, getClassName(), "progressUpdate",
								getDebugInfo() + " Sending message to {0}", listener);
						listener.progressUpdate(event);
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
