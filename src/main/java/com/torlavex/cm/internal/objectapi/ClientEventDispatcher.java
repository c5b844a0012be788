package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.CcmJRFCException;
import com.torlavex.cm.jrfc.RFC_Address;
import com.torlavex.cm.jrfc.objreg.JEvent;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Generic;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.utils.JGen_Array;
import com.torlavex.cm.jrfc.utils.RequestManager;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.concurrent.SharedThreadPoolExecutor;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This object handles events requests coming from the server and
 * distribute them to intrested clients. It handles events of multiple clients.
 * 
 * The request for delivering any events from the server is served on a thread
 * of the event dispatch pool, which holds at most 200 threads.
 */
@Version( value = "%full_filespec: ClientEventDispatcher.java,1:java:J#1 %" )
public final class ClientEventDispatcher implements RequestManager.RequestExecutorFactory, RequestManager.RequestHandler {

	/**
	 * Name under which this object is registered with RequestManager as both executor factory and
	 * request handler.
	 */
	private static final String OR_EVENT_HANDLER = "OR_EVENT_HANDLER";

	/**
	 * return the LOgger for changed object notification
	 * @return the LOgger for changed object notification
	 */
	private Logger getLogger() {
		return Logger.getLogger( ClientEventDispatcher.class.getName() );
	}

	private static boolean started = false;

	/**
	 * Start the eventHandler service.
	 * @return the started dispatcher
	 * @throws CcmIOException if the service was already started
	 * @throws CcmJRFCException 
	 */
	public static synchronized ClientEventDispatcher startClientEventDispatcher() throws CcmIOException, CcmJRFCException {
		// Only one dispatcher may exist, because a second one would register again under the same
		// handler name. The flag is set only after the constructor returns, so a failed start can
		// be retried.
		if (started) {
			throw new CcmIOException(null, new IOException("service already started."));
		}
		ClientEventDispatcher ret = new ClientEventDispatcher();
		started = true;
		return ret;
	}

	/**
	 * Keyed by listener identifier, which is the client RFC address. The list below may hold the
	 * same identifier more than once and counts its registrations.
	 */
	private final Map<String, ClientEventListener> clientLestenerMap = Factories.hashMap();
	private final List<String> clientListenerList = Factories.linkedList();
	
	// following map is used for saving events while the current events were not yet processed.
	// it is its own monitor.
	private final Map<String,List<JEvent[]>> savedEvents = Factories.hashMap();
	
	private final Acc_Generic statusOK = new Acc_Generic( Acc_Boolean.getBoolean(true) );
	private final Acc_Generic statusFailed = new Acc_Generic( Acc_Boolean.getBoolean(false) );
	private Executor eventDispatchExecutor;

	/*
	 * must be singleton
	 */
	private ClientEventDispatcher() throws CcmIOException, CcmJRFCException {
		eventDispatchExecutor = new SharedThreadPoolExecutor(200, "Event dispatch thread");
		RequestManager.setExecutor( OR_EVENT_HANDLER, this, this);
	}

	/**
	 * Add an client event listener
	 * @param clientEventListener the client side node that reflect the RFC address of the client ( CcmConnection instance ).
	 */
	public void addClientEventListener( final ClientEventListener clientEventListener ) {
		synchronized ( this.clientLestenerMap ) {
			this.clientListenerList.add( clientEventListener.getIdentifier() );
			this.clientLestenerMap.put( clientEventListener.getIdentifier(), clientEventListener );
		}
	}

	/**
	 * Remove an client event listener
	 * @param clientEventListener the client side node that reflect the RFC address of the client ( CcmConnection instance ).
	 */
	public void removeClientEventListener( final ClientEventListener clientEventListener ) {
		synchronized ( this.clientLestenerMap ) {
			final String idenrifier = clientEventListener.getIdentifier();
			this.clientListenerList.remove( idenrifier );
			// The map entry is kept until the last registration of this identifier is removed.
			if ( ! this.clientListenerList.contains( idenrifier ) ) {
				this.clientLestenerMap.remove( idenrifier );
			}
		}
		// send any pending events
		this.sendPendingEvents( clientEventListener );
	}
	
	private ClientEventListener getClientEventListener( String identifier ) {
		synchronized ( this.clientLestenerMap ) {
			return this.clientLestenerMap.get( identifier );
		}
	}
	
	/**
	 * Wire layout: element 0 is the client identifier string and elements 1..n are events. For
	 * example, an array of 4 elements gives one identifier and 3 events, and an array of 1 element
	 * gives no events.
	 */
	private static final class EventHandlingRequest {
		private final String clientIdentifier;
		private final JEvent[] events;
		
		private EventHandlingRequest( final Acc_Generic data ) throws CcmIOException {
			final JGen_Array events = data.getValue( JGen_Array.SEED );
			this.clientIdentifier = events.getValue( 0, Acc_String.SEED ).getValue();
			final int length = events.length();
			this.events = new JEvent[ length - 1 ];
			for ( int i = 1; i < length; i++ ) {
				this.events[ i - 1 ] = events.getValue( i, JEvent.SEED );
			}
		}

		/**
		 * @return the clientIdentifier
		 */
		private String getClientIdentifier() {
			return clientIdentifier;
		}

		/**
		 * @return the events
		 */
		private JEvent[] getEvents() {
			return events;
		}

		public String toString() {
			final StringBuffer ret = new StringBuffer("[ ");
			for ( int i = 0; i < this.events.length; i++ ) {
				// Lists at most the first four events, then " ... ".
				if ( i > 3 ) {
					ret.append( " ... " );
					break;
				}
				ret.append( "(Obj=" + this.events[ i ].getEntity() + ", event=" + this.events[ i ].getEventID() + ") ");
			}
			ret.append("]");
			return "OR events " + ret.toString() + " for " + this.clientIdentifier;
		}

	}

	/**
	 * While a key exists in savedEvents, a delivery is running for that client and new batches are
	 * queued in its list. Each pass takes the queued list and leaves an empty one in its place,
	 * then delivers outside the lock. An empty list ends the delivery and removes the key, so the
	 * next request starts a new task.
	 */
	private void sendPendingEvents( final ClientEventListener listener ) {
		final String identifier = listener.getIdentifier();
		while ( true ) {
			final List<JEvent[]> eventList;
			synchronized ( this.savedEvents ) {
				eventList = this.savedEvents.get( identifier );
				if ( eventList == null ) {
					break;
				} else if ( eventList.isEmpty() ) {
					this.savedEvents.remove( identifier );
					break;
				} else {
					// The key must stay present so that concurrent requests keep queueing instead
					// of starting a second delivery that could reorder events.
					this.savedEvents.put( identifier, new LinkedList<JEvent[]>() );
				}
			}
			final JEvent[] events;
			// A single batch is passed on without copying.
			if ( eventList.size() == 1 ) {
				events = eventList.get( 0 );
			} else {
				// Batches are merged in arrival order. For example, batches of 2 and 3 events
				// become one array of 5.
				int len = 0;
				for ( JEvent[] eventsInList : eventList ) {
					len += eventsInList.length;
				}
				events = new JEvent[ len ];
				int srcOffset = 0;
				for ( JEvent[] eventsInList : eventList ) {
					System.arraycopy( eventsInList, 0, events, srcOffset, eventsInList.length );
					srcOffset += eventsInList.length;
				}
			}
			try {
				listener.reportEvents( events );
			}
			catch( RuntimeException e ) {
				getLogger().log( Level.WARNING, "Event listener failed: " + identifier, e );
			}
		}
	}

	/**
	 * The same pool serves every source address.
	 */
	public synchronized Executor getExecutor(final RFC_Address sourceAddress) {
		return eventDispatchExecutor;
	}

	/**
	 * Returns statusOK when events are delivered or queued. Returns statusFailed for a malformed
	 * request or an unknown client.
	 */
	public Object executeRequest( final Object requestData, final RequestManager.RequestCaller requestCaller) {
		final EventHandlingRequest request;
		try {
			request = new EventHandlingRequest((Acc_Generic) requestData);
		}
		catch( CcmIOException e ) {
			getLogger().log( Level.WARNING, "Illegal event request format", e );
			return this.statusFailed;
		}
		final String clientIdentifier = request.getClientIdentifier();
		final ClientEventListener clientEventListener = getClientEventListener( clientIdentifier );
		if ( clientEventListener == null ) {
			getLogger().warning( "Cannot deliver events to the unknown client: " + request.toString() );
			return this.statusFailed;
		}

		// check if the client has no current delivering events at this moment
		synchronized ( this.savedEvents ) {
			// are there already any outstanding global event entry for this client
			List<JEvent[]> eventList = this.savedEvents.get( clientIdentifier );
			if ( eventList != null ) {
				// A delivery is already running, and its sendPendingEvents loop will pick these
				// events up.
				eventList.add( request.getEvents() );
				return this.statusOK;
			}
			// The empty list marks a delivery as running for this client.
			this.savedEvents.put( clientIdentifier, new LinkedList<JEvent[]>() );
		}
		
		// Only one task per client runs at a time, so its listener gets events in arrival order.
		eventDispatchExecutor.execute( new Runnable() {
			public void run() {
				try {
					clientEventListener.reportEvents( request.getEvents() );
				}
				catch( RuntimeException e ) {
					getLogger().log( Level.WARNING, "Event listener failed: " + clientIdentifier, e );
				}
				sendPendingEvents( clientEventListener );
			}
		});
		return this.statusOK;
	}

	/**
	 * Gives a readable description of a request and never throws on bad format.
	 */
	public String getRequestData( final Object requestData ) {
		try {
			return new EventHandlingRequest((Acc_Generic) requestData).toString();
		}
		catch( CcmIOException e ) {
			getLogger().log( Level.WARNING, "Illegal event request format", e );
			return "Illegal event request format";
		}
	}
}
