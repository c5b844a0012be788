/*
 * Bridges listener calls between a client and a copy of this wrapper that is serialized to a
 * server. Serializing the wrapper opens a remote pipe, starts a DataReader thread on the client
 * and registers the wrapper under a random UUID, so the server copy carries a pipe write agent and
 * an entity proxy. On the server, subclasses push objects with writeData and report errors through
 * the proxy. On the client, DataReader decodes each object and hands it to objectReceived. Closing
 * the server copy ends the pipe; the client reader then hits end of stream and closes the local
 * listeners and the blocking helper.
 */
package com.torlavex.cm.internal.objectapi.helper;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.util.RemoteCloseableListener;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.service.ServiceAlreadyExistException;
import com.torlavex.cm.service.ServiceContainer;
import com.torlavex.cm.service.ServiceCreateException;
import com.torlavex.cm.service.ServiceException;
import com.torlavex.cm.service.ServiceNotFoundException;
import com.torlavex.cm.service.util.RemotePipeFactory;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.event.CloseableListener;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: AbstractCloseableListenerWrapper.java,14:java:J#1 %")
public abstract class AbstractCloseableListenerWrapper<L extends CloseableListener> implements RemoteCloseableListener {
	private static final long serialVersionUID = 1L;
	/**
	 * Capacity requested for the remote pipe that is created when this wrapper is serialized.
	 */
	private static final int WRITE_AGENT_QUEUE_SIZE = 25000;
	/**
	 * Timeout passed with each server-side write to the write agent.
	 */
	private static final int WRITE_AGENT_WRITE_TIME_OUT = 15000;
	@com.torlavex.cm.annotations.SuppressWarnings
	protected final transient List<L> localListeners;
	
	private AbstractCloseableListenerWrapper<L>.ListenerDebugInfo debugInfo;
	
	/**
	 * Set during serialization and carried to the server copy, where it becomes the target of
	 * writeData.
	 */
	private RemotePipeFactory.RemoteWriteAgent writeAgent;
	
	/**
	 * Proxy for the entity registered under a UUID. The server copy routes errorOccurred and
	 * setAccentCallingKey through it.
	 */
	private RemoteCloseableListener serializedListener;
	
	@com.torlavex.cm.annotations.SuppressWarnings
	private transient AbstractCloseableListenerWrapper<L>.DataReader dataReader;
	private transient WriteAgentTimeOutWrapper output;
	
	protected AbstractCloseableListenerWrapper(L listener, String callingClass) {
        this(Collections.singletonList(listener), callingClass);
    }
	
    protected AbstractCloseableListenerWrapper(List<L> listeners, String callingClass) {
    	if (listeners != null) {
    		// Iterating a synchronized list requires holding its lock, which is why errorOccurred
    		// and close synchronize on localListeners.
    		localListeners = Collections.synchronizedList(listeners);
    	} else {
    		// An empty list, not null, keeps this instance on the client side.
    		localListeners = Collections.emptyList();
    	}
    	 
        debugInfo = new ListenerDebugInfo(callingClass);
    }
    
    private class ListenerDebugInfo implements Serializable {
    	private static final long serialVersionUID = 1L;
    	private final String callingClass;
    	private Integer accentCallingKey;
    	
    	ListenerDebugInfo(String callingClass) {
    		this.callingClass = callingClass;
    	}
    	
    	void setAccentCallingKey(Integer accentCallingKey) {
    		this.accentCallingKey = accentCallingKey;
    	}
    	
    	@Override
    	public String toString() {
    		StringBuilder builder = new StringBuilder("DebugInfo: {callingClass='" + callingClass + "'; ");
    		
    		if(accentCallingKey != null) {
    			builder.append("accentCallingKey=" + accentCallingKey + "; ");
    		}
    		
    		builder.append(" }");
    		
    		return builder.toString();
    	}
    }
    
    public String getDebugInfo() {
    	return debugInfo.toString();
    }
	
	public void setAccentCallingKey(Integer accentCallingKey) {
		debugInfo.setAccentCallingKey(accentCallingKey);
		
		// Forwarding happens only on the server copy, and only when FINE is loggable on this
		// wrapper's logger.
		if(isDeserializedSide() && getLogger().isLoggable(Level.FINE)) {
			serializedListener.setAccentCallingKey(accentCallingKey);
		}
	}
	
	abstract String getClassName();
	
	abstract Logger getLogger();
	
	protected abstract void objectReceived(Object object) throws ServiceException;
	
	public void waitForClose() {
		getBlockableListener().waitForClose();
	}
	
	public abstract AbstractBlockableListener getBlockableListener();
    
    /**
     * Runs on the client when the wrapper is serialized. The pipe, the reader and the entity must
     * exist before defaultWriteObject, so that the write agent and proxy are written into the
     * stream. Setup failures surface as IOException.
     */
    private void writeObject (ObjectOutputStream out)
            throws IOException, ClassNotFoundException {
    	try {
    		try {
    			RemotePipeFactory.RemoteWritablePipe remotePipe = RemotePipeFactory.createRemoteWritablePipe(WRITE_AGENT_QUEUE_SIZE);
    			writeAgent = remotePipe.getRemoteWriteAgent();
    			dataReader = new DataReader(remotePipe);
    		} catch(ServiceException e) {
    			getLogger().log(Level.INFO, getDebugInfo() + " Failed to establish data reader:", e);
    			throw new ServerCommunicationException(new CcmError(ProductAPIErrors.DATA_PIPE_ERROR, null, e.getMessage(), null), e);
    		}
    			
    		serializedListener = SerializableCloseableListenerEntity.createSerializableListener(this);
    	} catch(ServerCommunicationException e) {
    		throw new IOException(e);
    	}
    	
    	out.defaultWriteObject();
    }
    
    private void readObject(ObjectInputStream in)
    		throws IOException, ClassNotFoundException {
    	in.defaultReadObject();
    	
    	// The server copy builds its writer here because the transient field is not restored by
    	// defaultReadObject.
    	output = new WriteAgentTimeOutWrapper(writeAgent,WRITE_AGENT_WRITE_TIME_OUT);
    }
    
    protected boolean isDeserializedSide() {
    	return localListeners == null;
    }
    
    /**
     * Only usable on the server copy, where readObject has set output; each object travels as its
     * own serialized block.
     */
    protected void writeData(Object object) throws ServiceException {
    	getLogger().log(Level.FINER, getDebugInfo() + " Writing object = {0}", object);

		try {
			output.writeObject(object);
		} catch(IOException e1) {
			throw new ServiceException(e1);
		} finally {
			getLogger().log(Level.FINER, getDebugInfo() + " finished writing object = {0}", object);
		}
    }
    
    private static Object readObjectFromWriteAgentTime(InputStream input) throws IOException, ClassNotFoundException {
    	// A new stream per object matches the writer, which starts a fresh ObjectOutputStream,
    	// with its own header, for every object; the filter limits which classes remote data may
    	// deserialize.
    	ObjectInputStream objectInput = new ObjectInputStream(input);
    	objectInput.setObjectInputFilter(ServiceContainer.REMOTE_DATA_FILTER);
    	return objectInput.readObject();
    }
    
    private class WriteAgentTimeOutWrapper {
    	private final long timeOut;
    	
    	private final RemotePipeFactory.RemoteWriteAgent wrappedWriteAgent;
    	
    	WriteAgentTimeOutWrapper(RemotePipeFactory.RemoteWriteAgent writeAgent, long timeOut) {
    		wrappedWriteAgent = writeAgent;
    		this.timeOut = timeOut;
    	}
    	
    	public void writeObject(Object objectToWrite) throws IOException {
    		getLogger().log(Level.FINEST, getDebugInfo() + " attempting to write to internal buffer...");
    		
    		// Buffering first lets the whole object reach the agent in one timed write.
    		ByteArrayOutputStream outBuffer = new ByteArrayOutputStream();
    		
    		ObjectOutputStream objectOutput = new ObjectOutputStream(outBuffer);
    		objectOutput.writeObject(objectToWrite);
    		objectOutput.close();
    		
    		byte[] sent = outBuffer.toByteArray();
    		wrappedWriteAgent.write(sent, 0, sent.length, timeOut);
    	}
    	
    	public void close() throws IOException {
    		getLogger().log(Level.FINEST, getDebugInfo() + " attempting to close stream...");
    		// Closing the agent's output stream ends the pipe, which the client reader sees as
    		// EOFException.
    		wrappedWriteAgent.getOutputStream().close();
    	}
    }
    
    public void errorOccurred(CcmError err) throws ServiceException {
    	if(isDeserializedSide()) {
    		getLogger().log(Level.FINER, getDebugInfo() + " On server side.");

    		try {
    			// Goes through the entity proxy to the client-side wrapper, which then takes the
    			// else branch; any failure is rethrown as ServiceException.
    			serializedListener.errorOccurred(err);
    		} catch(Throwable t) {
    			getLogger().log(Level.INFO, getDebugInfo() + " Failed to call errorOccured()", t);
    			throw new ServiceException(t);
    		}
    	} else {
    		getLogger().log(Level.FINER, getDebugInfo() + " On client side =" + err.toString());

    		if (localListeners != null) {
    			synchronized (localListeners) {
    				for (CloseableListener listener : localListeners) {
    					getLogger().log(Level.FINEST, getDebugInfo() + " Sending error occured to {0}", listener);
    					listener.errorOccurred(err);
    				}
    			}
    		}
    	}
    }
    
    public void close() throws ServiceException {
		try {
			if(isDeserializedSide()) {
				getLogger().log(Level.FINER, getDebugInfo() + " On server side.");

				try {
					if (output != null) {
						output.close();						
					}
				} catch(Throwable t) {
					getLogger().log(Level.INFO, getDebugInfo() + " Failed to close listener", t);
					throw new ServiceException(t);
				}
			} else {
				getLogger().log(Level.FINER, getDebugInfo() + " On client side.");
				
				// The flag is checked only between objects, so a read already blocked continues
				// until data or end of stream arrives.
				if(dataReader != null) {
					dataReader.stopReading();
				}

				if (localListeners != null) {
					synchronized (localListeners) {
						for (CloseableListener listener : localListeners) {
							getLogger().log(Level.FINEST, getDebugInfo() + " Sending close to {0}", listener);
							listener.close();
						}
					}
				}
			}
		} finally {
			// In finally so that a caller blocked in waitForClose is released even when closing
			// the pipe or a listener throws.
			getBlockableListener().close();
			
			if(!isDeserializedSide() && serializedListener != null) {
				// Only the client closes the proxy it registered in writeObject; the server copy
				// signals the client by ending the pipe instead.
				serializedListener.close();
			}
		}
	}
	
	public static class SerializableCloseableListenerEntity implements RemoteCloseableListener {
		private static final long serialVersionUID = 1L;
		
		private static String innerSourceClass = SerializableCloseableListenerEntity.class.getName();
	    private static Logger innerLogger = Logger.getLogger(innerSourceClass);
		@com.torlavex.cm.annotations.SuppressWarnings
		private static transient Map<UUID, RemoteCloseableListener> localListeners = Factories.hashMap();
	
	    private final UUID objectId;
	    
	    public SerializableCloseableListenerEntity(Object id) {
	    	objectId = (UUID)id;
	    }
	    
	    public static RemoteCloseableListener createSerializableListener(RemoteCloseableListener listener)
				throws ServerCommunicationException {
			innerLogger.log(Level.FINER, " listener={0}", listener);
			RemoteCloseableListener entity;
			
			// On first use the entity service may be missing: creation is retried once after
			// registering it, and any failure becomes ServerCommunicationException.
			UUID id = UUID.randomUUID();
			try {
				entity = ServiceContainer.getContainer().createEntityService(RemoteCloseableListener.class, id);
			} catch (ServiceNotFoundException e) {
				try {
					ServiceContainer.getContainer().addEntityService(SerializableCloseableListenerEntity.class, RemoteCloseableListener.class, "1.0", SerializableCloseableListenerEntity.class.getName());
				} catch (ServiceCreateException e1) {
					throw new ServerCommunicationException(e1);
				} catch (ServiceAlreadyExistException e1) {
					throw new ServerCommunicationException(e1);
				}
				
				try {
					entity = ServiceContainer.getContainer().createEntityService(RemoteCloseableListener.class, id);
				} catch (ServiceNotFoundException e1) {
					throw new ServerCommunicationException(e1);
				}
			}
			
			// This map entry is what lets entity calls carrying the id reach the local wrapper.
			localListeners.put(id, listener);
			
			innerLogger.log(Level.FINEST, "RemoteCloseableListener created with id = {0}", id);
						
			return entity;
		}

		@Override
		public void close() {
			localListeners.remove(objectId);
		}

		@Override
		public void errorOccurred(CcmError err) {
			innerLogger.log(Level.FINER, " called with id = {0}", objectId);
			RemoteCloseableListener listener = localListeners.get(objectId);
			
			// An unknown id, such as one already closed, drops the call with only a log entry.
			if(listener == null) {
				innerLogger.log(Level.FINER, getDebugInfo() + " Failed to find message listener for id {0}", objectId);
				return;
			}
			
			try {
				listener.errorOccurred(err);
			} catch(Exception e) {
				innerLogger.log(Level.FINE, listener.getDebugInfo() + " Failed to send 'errorOccured()' to entity id: " + objectId, e);
			}
		}

		@Override
		public void waitForClose() {
			throw new UnsupportedOperationException("SerializableCloseableListenerEntity.waitForClose not yet implemented, only local implementations exists");
		}

		@Override
		public void setAccentCallingKey(Integer accentCallingKey) {
			innerLogger.log(Level.FINER, " called with id = {0}", objectId);
			RemoteCloseableListener listener = localListeners.get(objectId);
			
			if(listener == null) {
				innerLogger.log(Level.FINER, getDebugInfo() + " Failed to set the accent calling key for id {0}", objectId);
				return;
			}
			
			try {
				listener.setAccentCallingKey(accentCallingKey);
			} catch(Exception e) {
				innerLogger.log(Level.FINE, listener.getDebugInfo() + " Failed to send 'setAccentCallingKey()' to entity id: " + objectId, e);
			}
		}
		
		/**
		 * Returns an empty string when no wrapper is mapped to this id.
		 */
		public String getDebugInfo() {
			RemoteCloseableListener listener = localListeners.get(objectId);
			
			if(listener != null) {
				return listener.getDebugInfo();
			} else {
				return "";
			}
		}

	}
	
	/**
	 * Runs on the client in its own thread, started by the constructor while the wrapper is being
	 * serialized.
	 */
	class DataReader implements Runnable {
		private final RemotePipeFactory.RemoteWritablePipe remotePipe;
		private InputStream input;
		private boolean stillRead = true;
		private Thread readerThread;
		
		DataReader(RemotePipeFactory.RemoteWritablePipe pipe) {
			remotePipe = pipe;
				
			readerThread = new Thread(this, "Data Reader thread");
			readerThread.start();
		}
		
		void stopReading() {
			stillRead = false;
		}
		
		boolean stillRead() {
			return stillRead;
		}
		
		public void run() {
			try {
				input = remotePipe.getInputStream();
				
				// Reading continues after stopReading while bytes remain buffered; readObject
				// blocks for more data, and end of stream leaves the loop through EOFException.
				while(stillRead() || input.available() > 0) {
					getLogger().log(Level.FINEST, getDebugInfo() + " About to read data...{0}", remotePipe);
					Object objectRead = readObjectFromWriteAgentTime(input);
					getLogger().log(Level.FINEST, getDebugInfo() + " After read data...{0}", remotePipe);

					objectReceived(objectRead);
				}
			} catch(EOFException eof) {
				//No-op Done reading 
			} catch(Throwable t) {
				getLogger().log(Level.INFO, getDebugInfo() + " Failed to read data:", t);
				
				try {
					// Other failures are reported to the local listeners as a pipe error before
					// the close in finally.
					errorOccurred(new CcmError(
													ProductAPIErrors.DATA_PIPE_ERROR, null, t.getMessage(), null));
					
				} catch (ServiceException e) {
					e.printStackTrace();
				}
			} finally {
				getLogger().log(Level.FINEST, getDebugInfo() + " I'm done reading...{0}", remotePipe);
				try {
					// Every exit path closes the client side, which stops reading, closes the
					// local listeners and releases waitForClose.
					close();
				} catch (ServiceException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
