package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.objreg.CcmObjectListener;
import com.torlavex.cm.jrfc.objreg.JEvent;
import com.torlavex.cm.service.ServiceAlreadyExistException;
import com.torlavex.cm.service.ServiceContainer;
import com.torlavex.cm.service.ServiceCreateException;
import com.torlavex.cm.service.ServiceNotFoundException;
import com.torlavex.cm.util.Factories;

import java.io.IOException;
import java.io.Serializable;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

/**
 * This class implement that remote listener that is used in order to be reported for all
 * the event that are related to a certain manager interests. 
 *
 */
@Version( value = "%full_filespec: ClientEventListener.java,1:java:J#1 %" )
public class ClientEventListener implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * @return the logger of this class
	 */
	private static Logger getLogger() {
		return Logger.getLogger(ClientEventListener.class.getName());
	}

	/**
	 * Created by the service container with the UUID from writeObject. It forwards events to the
	 * local listener registered under that UUID, and an unknown UUID fails construction.
	 */
	public static class RemoteEventHandler implements CcmObjectListener
	{
		private final CcmObjectListener clientEventListener;

		/**
		 * @param uniqueIdentifier the identifier the local listener was registered under
		 */
		public RemoteEventHandler ( Object uniqueIdentifier )
		{
			synchronized ( ClientEventListener.listeners )
			{
				
				this.clientEventListener = ClientEventListener.listeners.get( uniqueIdentifier );
			}
			if ( this.clientEventListener == null)
			{
				getLogger().warning( "Cannot deliver events. Unknown identifier: " + uniqueIdentifier.toString() );
				throw new RuntimeException( "Cannot deliver events. Unknown identifier: " + uniqueIdentifier.toString() );
				
			}
		}


		@Override
		public void reportObjectEvents(JEvent[] events) {
			clientEventListener.reportObjectEvents( events );
		}
	}
	
	// NOTE: serialized
	private CcmObjectListener remoteEventListener = null;
	// NOT serialized
	private transient CcmObjectListener localEventListener;
	// serialized in order to be able to recognize both the client connection and the client event listener.
	private final String clientRFCAddr; 
// NOT serialized 
	private static Map<UUID, CcmObjectListener> listeners = Factories.hashMap();

	/**
	 * Constructor. this event listener is created as an in process event listener only.
	 * it serves only as a container for the true listener.What is really interested is dynamically create remote listsner that 
	 * can be exported to a peer client node that is on a different address space.
	 * @param listener 
	 * @param clientRFCAddress
	 */
	ClientEventListener( final CcmObjectListener listener, final String clientRFCAddress )
	{
		this.localEventListener = listener;
		this.clientRFCAddr = clientRFCAddress;
	}

	/**
	 * Called in order to serialize the fields of this object.
	 * we capture this use case in order to be able to create seriealizable local event handle that can be
	 * transfered to another address in order to get the events from the server to a "epyhemeral" java object - local1
	 * that in it's turn send those to the peer local2 object that was serialized as a reference.
	 * @param out
	 * @throws IOException
	 */
	private void writeObject(java.io.ObjectOutputStream out) throws IOException {
		// Creates the remote listener lazily, at most once per instance, even when serialization
		// happens concurrently.
		synchronized ( this.clientRFCAddr ) {
			if( this.remoteEventListener == null ) {
				final UUID identifier = UUID.randomUUID();
				try {
					this.remoteEventListener = ServiceContainer.getContainer().createEntityService( CcmObjectListener.class, identifier );
				} catch (ServiceNotFoundException e) {
					// this means that the entity service was not yet defined 
					try {
						ServiceContainer.getContainer().addEntityService( RemoteEventHandler.class, CcmObjectListener.class, "1.0", "Remote Event Handler "+ identifier.toString() );
					} catch (ServiceAlreadyExistException e1) {
						// it is OK if now ServiceAlreadyExistException was thrown.
					} catch (ServiceCreateException e1) {
						throw new IOException( e1 ); 
					} 
					try {
						this.remoteEventListener = ServiceContainer.getContainer().createEntityService( CcmObjectListener.class, identifier );
					} catch (ServiceNotFoundException e1) {
						throw new IOException( e1 );
					}
				}
				listeners.put( identifier, localEventListener );
			}
		}
		// Writes clientRFCAddr and remoteEventListener; the transient local listener is left out.
		out.defaultWriteObject();
	}
	
	/**
	 * Get the RFC address of the client connection.
	 * @return the RFC address of the client connection.
	 */
	public String getClientRfcAddr() {
		return this.clientRFCAddr;
	}
	
	
	/**
	 * Get the identifier of this listener. this is actually the RFC address 
	 * of the client connection.
	 * @return the identifier of this listener.
	 */
	String getIdentifier() {
		// The dispatcher keys listeners and queued events by this value.
		return this.clientRFCAddr;
	}

	
	/**
	 * Report events to the client. This function can be called from both 
	 * the server side ( true service version) or client side ( container ) 
	 * 
	 * @param events
	 */
	void reportEvents(JEvent[] events) {
		// Only the instance built in-process has a local listener. Deserialized copies go through
		// the remote listener.
		if ( this.localEventListener != null	) {
			this.localEventListener.reportObjectEvents(events);
		} else {
			this.remoteEventListener.reportObjectEvents( events );
		}
	}
}
