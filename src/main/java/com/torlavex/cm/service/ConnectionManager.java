/*
 * Keeps the tables that route service calls between containers: each local container's
 * CommunicationProviderInfo (its UUID plus optional RMI data), the RemoteCallHandler reached under
 * each peer's info, and the peer info that arrived on each Connection. addConnection swaps
 * identifiers over a new connection, records a connection-based handler under the peer's info and
 * starts it, and removeConnection drops both entries again. getRemoteCallHandler finds a handler
 * by peer info, or builds an RMI handler from the info's RMI data when RMI is allowed. Every
 * stored handler is wrapped in RemoteCallLogger and every executor handed out is wrapped in
 * RemoteExecutorLogger, so calls in both directions are numbered and timed.
 */
package com.torlavex.cm.service;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.server.CcmServerErrorDef;
import com.torlavex.cm.service.RMICallHandler.RMIRemoteCallInfo;
import com.torlavex.cm.service.ServiceContainer.ServiceIdentifier;
import com.torlavex.cm.service.spi.Connection;
import com.torlavex.cm.util.Factories;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

@Version("%full_filespec: ConnectionManager.java,26:java:J#2 %")
final class ConnectionManager 
{
	/**
	 * Map of all connections to a (local or remote) service container containing 
	 * remotely called services.
	 */
	private static final Map<ServiceContainer, CommunicationProviderInfo> localServiceConnectInfos = 
		Factories.hashMap();

	/**
	 * Map of all connections to a (local or remote) service container containing 
	 * services called from within the local service container instance.
	 */
	private static final Map<CommunicationProviderInfo, RemoteCallHandler> connectionTable = 
		Factories.hashMap();

	/**
	 * Map of connections to their corresponding CommunicationProviderInfo
	 */
	private static final Map<Connection, CommunicationProviderInfo> conn2ServerId = new IdentityHashMap<Connection, CommunicationProviderInfo> ();

	/**
	 * private constructor to prevent the creation of instances of this class
	 */
	private ConnectionManager ()
	{
		// Throwing here also stops instances being made through reflection.
		throw new IllegalStateException ("Do not create instances of " + this.getClass ().getName ());
	}
	
	/**
	 * Registers the given <tt>handler</tt> together with the
	 * <tt>CommunicationProviderInfo</tt> as the identifier.
	 * @param endPoint the <tt>CommunicationProviderInfo</tt> to use as the
	 *            identifier
	 * @param handler the remote call handler to register
	 */
	private static void addRemoteCallHandler(final CommunicationProviderInfo endPoint, final RemoteCallHandler handler) {
		synchronized (connectionTable) {
			// The handler is stored wrapped for logging; put replaces any handler already stored
			// under the same UUID.
			connectionTable.put(endPoint, new RemoteCallLogger (handler));
		}
	}

	/**
	 * removes the remote call handler that is identified with the given
	 * <tt>CommunicationProviderInfo</tt>
	 * 
	 * @param endPoint the identifier of the <tt>RemoteCallHandler</tt> to
	 *            remove
	 */
	private static void removeRemoteCallHandler(final CommunicationProviderInfo endPoint) {
		synchronized (connectionTable) {
			connectionTable.remove(endPoint);
		}
	}

	/**
	 * Returns the registered remote call handler mapped under the given
	 * <tt>CommunicationProviderInfo</tt>. If no remote call handler is registered
	 * but the <tt>endPoint</tt> carries RMI call information, an RMI based
	 * handler is created, registered and returned.
	 * 
	 * @param endPoint the identifier of the remote call handler to return
	 * @return the remote call handler
	 * @throws UnreachableException if no remote call handler for the given <tt>endPoint</tt>
	 *             can be found and none can be created for it.
	 */
	static RemoteCallHandler getRemoteCallHandler (final CommunicationProviderInfo endPoint) throws UnreachableException {
		// The lock is held across creation, so two threads missing the same endpoint build only
		// one RMI handler; the nested addRemoteCallHandler re-enters this same monitor.
		synchronized (connectionTable) {
			RemoteCallHandler handler = connectionTable.get (endPoint);
			if (handler == null) {
				// Both conditions are needed: with RMI switched off through
				// RemoteService.allowRMIForRemoteServices(false), an endpoint with no connection
				// handler fails even if it carries RMI data.
				if (endPoint.getRmiRemoteCallInfo () != null && RemoteService.isRMIAllowedForRemoteServices ()) {
					try {
						handler = RMICallHandler.createRemoteCallHandler (endPoint.getRmiRemoteCallInfo ());
					} catch (final IOException e) {
						// An IOException while decoding the RMI stub becomes an
						// UnreachableException with no CcmError and the IOException as cause.
						throw new UnreachableException (null, e);
					}
					// Cached so later lookups for this endpoint reuse the same wrapped RMI
					// handler.
					ConnectionManager.addRemoteCallHandler (endPoint, handler);
				} else {
					// The error names the endpoint by its UUID string, from
					// CommunicationProviderInfo.toString.
					final CcmError error = new CcmError (CcmServerErrorDef.SERVICE_NOT_FOUND, 
							new String [] {endPoint.toString ()}, new String [] {""}, null);
					throw new UnreachableException (error);
				}
			}
			return handler;
		}
	}

	/**
	 * Blocks until the peer's identifier has been read from the connection's input stream; a
	 * stream or decoding failure surfaces as IOException before anything is registered.
	 */
	static void addConnection (final Connection conn) throws IOException 
	{
		final ObjectWriter cmConnection = new ObjectWriter (conn.getOutputStream ());
		final ObjectReader cmConnection2 = new ObjectReader (conn.getInputStream ());
		
		final ServiceContainer localServiceContainer = ServiceContainer.getContainer ();
		// A container never passed to addServiceContainer has no stored info, so a fresh one
		// without RMI data is sent instead and is not stored.
		CommunicationProviderInfo endPoint = getCommunicationProviderInfo (localServiceContainer);
		if (endPoint == null) {
			endPoint = new CommunicationProviderInfo (localServiceContainer, null);
		}
		// The local identifier is sent before the peer's is read; the reply is decoded by
		// ObjectReader, which accepts only its listed classes.
		cmConnection.writeObject (endPoint);
		
		// read the identifier send by another known end point
		final CommunicationProviderInfo remoteEndPoint = (CommunicationProviderInfo) cmConnection2.readObject ();
		// Incoming calls on this connection go to the current local container through their own
		// logging executor, numbered separately from the RMI executor.
		final ConnectionBasedCallHandler handler = new ConnectionBasedCallHandler (conn, new RemoteExecutorLogger (localServiceContainer));
		
		// register the "connection based" remote call handler using the
		// remote "static" identifier
		addRemoteCallHandler (remoteEndPoint, handler);
		
		// The connection is recorded only after its handler is registered, so removeConnection can
		// always find the handler's key.
		synchronized (conn2ServerId) {
			conn2ServerId.put (conn, remoteEndPoint);
		}
		// Started last, once both table entries exist.
		handler.startService ();
	}

	/**
	 * A connection never added, or already removed, is ignored; both removals happen while
	 * conn2ServerId is locked, with connectionTable locked inside.
	 */
	static void removeConnection (final Connection conn) 
	{
		synchronized (conn2ServerId) {
			final CommunicationProviderInfo toRemove = conn2ServerId.get (conn);
			if (toRemove != null) {
				// we found an end point id for this connection: first remove 
				// the associated handler from the Handler cache and then remove 
				// the end point id from the connection map
				removeRemoteCallHandler (toRemove);
				conn2ServerId.remove (conn);
			}
		}
	}
	
	/**
	 * With registerRmi set, a new RMI executor id is registered for this container and stored in
	 * its info; calling again for the same container replaces the stored info with one holding a
	 * newly generated id.
	 */
	static synchronized void addServiceContainer (final ServiceContainer serviceContainer, final boolean registerRmi) throws ServiceCreateException 
	{
		try 
		{
			final CommunicationProviderInfo endPoint = new CommunicationProviderInfo (serviceContainer, registerRmi ? RMICallHandler.activateRMICallHandler (new RemoteExecutorLogger (serviceContainer)) : null);
			localServiceConnectInfos.put (serviceContainer, endPoint);
		} 
		catch (final RemoteException e) 
		{
			// A failed RMI export leaves the map unchanged and is reported as INSTANTIATION_ERROR
			// with the RemoteException as cause.
			final CcmError error = new CcmError (CcmServerErrorDef.INSTANTIATION_ERROR, "ANY", e.getMessage (), null);
			throw new ServiceCreateException (error, e);
		}
	}
	
	/**
	 * Returns null for a container never registered through addServiceContainer.
	 */
	static synchronized CommunicationProviderInfo getCommunicationProviderInfo (final ServiceContainer serviceContainer) 
	{
		return localServiceConnectInfos.get (serviceContainer);
	}
	
	/**
	 * Each constant's name becomes the last part of a logger name, so each direction can be given
	 * its own level.
	 */
	private enum LogCategory { OUTGOING, INCOMING, CALLS_ON_EDT };
	
	private static Logger getRemoteCallLogger (final LogCategory category) {
		// For OUTGOING this gives "com.torlavex.cm.service.RemoteCall.OUTGOING"; Logger.getLogger
		// returns the same named logger each time.
		return Logger.getLogger ("com.torlavex.cm.service.RemoteCall." + category);
	}
	
	private static String getShortName (final String name) {
		final int NUM_CHARS_TO_KEEP = 25;
		// Names shorter than 25 characters pass unchanged; a 40-character name becomes "..." plus
		// its last 25 characters, 28 characters in all.
		return name.length () < NUM_CHARS_TO_KEEP ? name :  "..." + name.substring (name.length () - NUM_CHARS_TO_KEEP);
	}

//--------------------------------------------------------------------------------------
//--------------------------- INNER CLASSES --------------------------------------------
	
	private static final class RemoteCallLogger implements RemoteCallHandler {
		/**
		 * When a service id's text contains this marker, log lines show the first call parameter
		 * instead of the method name.
		 */
		private static final String SERVER_SIDE_EXECUTOR_CLASSNAME = ".ServerSideExecutor#";
		
		private final RemoteCallHandler remoteCallHandler;
		/**
		 * Counts calls through this one wrapper, so numbering runs per registered endpoint.
		 */
		private volatile int remoteCallCount = 0;
		
		private RemoteCallLogger (final RemoteCallHandler remoteCallHandler) {
			this.remoteCallHandler = remoteCallHandler;
		}
		
		private Object callRemote (final ServiceIdentifier serviceId, final String methodName, final String methodIdentifier, final Object [] params, final boolean asynchronous) throws InvocationTargetException, ServiceException, RemoteException {
			// Taken once so that the "Calling" and "Return" lines of one call show the same
			// number.
			final int currentRemoteCallCount  = remoteCallCount++;
			long start = 0L;
			// The start time is read only when FINE is on; otherwise it stays 0.
			if (getRemoteCallLogger (LogCategory.OUTGOING).isLoggable (Level.FINE)) {
				start = System.currentTimeMillis ();
			}
			try {
				if (getRemoteCallLogger (LogCategory.OUTGOING).isLoggable (Level.FINER)) {
					getRemoteCallLogger (LogCategory.OUTGOING).finer ("Calling remote function (" + currentRemoteCallCount + "): " + getShortName (serviceId.toString ()) + ", " + (serviceId.toString ().contains (SERVER_SIDE_EXECUTOR_CLASSNAME) ? params [0] : methodName));
				}
				
				// Only on the Swing event thread with FINER on; the RuntimeException is logged,
				// not thrown, so the log shows the stack that made the call.
				if (getRemoteCallLogger (LogCategory.CALLS_ON_EDT).isLoggable (Level.FINER) && SwingUtilities.isEventDispatchThread ()) {
					getRemoteCallLogger (LogCategory.CALLS_ON_EDT).log (Level.FINER, "Calling remote function on EDT", new RuntimeException ("Called remote function on EDT: " + getShortName (serviceId.toString ()) + ", " + methodName));
				}
				
				if (asynchronous) {
					remoteCallHandler.asyncCall (serviceId, methodName, methodIdentifier, params);
					// Asynchronous calls always return null to the caller.
					return null;
				} else {
					return remoteCallHandler.call (serviceId, methodName, methodIdentifier, params);
				}
			} finally {
				// Runs in finally, so calls that throw are logged and timed as well.
				if (getRemoteCallLogger (LogCategory.OUTGOING).isLoggable (Level.FINE)) {
					final long end = System.currentTimeMillis ();
					getRemoteCallLogger (LogCategory.OUTGOING).fine ("Return from remote function (" + currentRemoteCallCount + "): " + getShortName (serviceId.toString ()) + ", " + (serviceId.toString ().contains (SERVER_SIDE_EXECUTOR_CLASSNAME) ? params [0] : methodName) + " (" + (end - start) + ") ms.");
				}
			}
		}
		
		@Override
		public void asyncCall (final ServiceIdentifier serviceId, final String methodName, final String methodIdentifier, final Object [] params) throws InvocationTargetException, ServiceException, RemoteException {
			callRemote (serviceId, methodName, methodIdentifier, params, true);
		}
		
		@Override
		public Object call (final ServiceIdentifier serviceId, final String methodName, final String methodIdentifier, final Object [] params) throws InvocationTargetException, ServiceException, RemoteException {
			return callRemote (serviceId, methodName, methodIdentifier, params, false);
		}
	}
	
	/**
	 * Sending side of a call: implemented here by RemoteCallLogger, by RMIRemoteCallHandler and by
	 * the handler built in addConnection, which are the values held in connectionTable.
	 */
	static interface RemoteCallHandler 
	{
		Object call (ServiceIdentifier serviceId, String methodName, String methodIdentifier, Object [] parameters) throws InvocationTargetException, ServiceException, RemoteException;
		void asyncCall (ServiceIdentifier serviceId, String methodName, String methodIdentifier, Object [] parameters) throws InvocationTargetException, ServiceException, RemoteException;
	}
	
	/**
	 * Receiving side of a call; RemoteExecutorLogger implements it and is passed both to
	 * RMICallHandler and to each connection handler.
	 */
	static interface RemoteCallExecutor 
	{
		Object callService (ServiceIdentifier serviceId, String methodName, String methodIdentifier, Object [] parameters) throws ServiceException, InvocationTargetException;
	}
	
	private static final class RemoteExecutorLogger implements RemoteCallExecutor {
		/**
		 * Per-instance counter, so each container registration and each connection numbers its
		 * incoming calls on its own.
		 */
		private int remoteCallCounter = 0;
		private final ServiceContainer serviceContainer;
		
		private RemoteExecutorLogger (final ServiceContainer serviceContainer) {
			this.serviceContainer = serviceContainer;
		}
		
		@Override
		public Object callService (final ServiceIdentifier id, final String name, final String identifier, final Object [] parameters) throws ServiceException, InvocationTargetException {
			final int currentRemoteCallNumber = remoteCallCounter++;
			long start = 0L;
			if (getRemoteCallLogger (LogCategory.INCOMING).isLoggable (Level.FINE)) {
				start = System.currentTimeMillis ();
			}
			
			try {
				if (getRemoteCallLogger (LogCategory.INCOMING).isLoggable (Level.FINER)) {
					getRemoteCallLogger (LogCategory.INCOMING).finer ("Execute remote function (" + currentRemoteCallNumber + "): " + getShortName (id.toString ()) + ", " + name);
				}
				
				// The actual work is the container's dispatch; the surrounding code only logs and
				// times it.
				return serviceContainer.dispatch (id, name, identifier, parameters);
			} finally {
				if (getRemoteCallLogger (LogCategory.INCOMING).isLoggable (Level.FINE)) {
					final long end = System.currentTimeMillis ();
					getRemoteCallLogger (LogCategory.INCOMING).fine ("Finished execute remote function (" + currentRemoteCallNumber + "): " + getShortName (id.toString ()) + ", " + name + " (" + (end - start) + ") ms.");
				}
			}
		}
	}
	
	/**
	 * Identity sent over each connection at setup: the container UUID plus, when RMI is
	 * registered, the data needed to reach it over RMI.
	 */
	static final class CommunicationProviderInfo implements Serializable
	{
		private static final long serialVersionUID = 0L;

		private final UUID uniqueId;
		private final RMIRemoteCallInfo rmiRemoteCallInfo;
		private CommunicationProviderInfo (final ServiceContainer serviceContainer, final RMIRemoteCallInfo rmiRemoteCallInfo)
		{
			// The UUID comes from the container, so every info built for one container compares
			// equal.
			this.uniqueId = serviceContainer.getContainerId ();
			this.rmiRemoteCallInfo = rmiRemoteCallInfo;
		}
		
		private RMIRemoteCallInfo getRmiRemoteCallInfo () {
			return rmiRemoteCallInfo;
		}
		
		@Override
		public int hashCode ()
		{
			return uniqueId.hashCode ();
		}
		
		@Override
		public boolean equals (final Object o)
		{
			// Equality ignores the RMI data, which matches hashCode using only uniqueId.
			if (o == null || !(o instanceof CommunicationProviderInfo) || !this.uniqueId.equals (((CommunicationProviderInfo) o).uniqueId)) {
				return false;
			}
			return true;
		}
		
		@Override
		public String toString ()
		{
			return uniqueId.toString ();
		}
	}
	
	private static final class ObjectWriter
	{
		private final OutputStream output;
		
		private ObjectWriter (final OutputStream output)
		{
			this.output = output;
		}
		
		/**
		 * The whole object, with its own stream header, is serialized into memory first, so only
		 * one write runs under the lock and concurrent writers never interleave bytes.
		 */
		private void writeObject (final Object obj) throws NotSerializableException, IOException {
			final ByteArrayOutputStream objectBuffer = new ByteArrayOutputStream ();
			final ObjectOutputStream objectBufferStream = new ObjectOutputStream (objectBuffer);
			objectBufferStream.writeObject (obj);
			objectBufferStream.close ();
			
			synchronized (output)
			{
				output.write (objectBuffer.toByteArray ());
			}
		}
	}
	
	private static final class ObjectReader 
	{
		/**
		 * Exactly these four classes may appear in connection data: the info, its RMI data, the
		 * UUIDs and the byte array holding the serialized stub.
		 */
		private static final Set<String> ACCEPTED_CLASS_NAMES = Collections.unmodifiableSet (new HashSet<String> (Arrays.asList (
				CommunicationProviderInfo.class.getName (),
				RMIRemoteCallInfo.class.getName (),
				UUID.class.getName (),
				byte [].class.getName ())));
		
		private final InputStream input;
		
		private ObjectReader (final InputStream input) 
		{
			this.input = input;
		}
		
		private Object readObject () throws IOException {
			// A new stream per read, matching ObjectWriter's one stream header per written object.
			final ObjectInputStream objectInputStream = new ObjectInputStream (input) {
				@Override
				protected Class<?> resolveClass (final ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					if (!ACCEPTED_CLASS_NAMES.contains (desc.getName ())) {
						throw new InvalidClassException (desc.getName (), "Unexpected class in connection data");
					}
					return super.resolveClass (desc);
				}
				
				@Override
				protected Class<?> resolveProxyClass (final String [] interfaces) throws IOException, ClassNotFoundException {
					// Every proxy class is refused, whatever interfaces it lists.
					throw new InvalidClassException (Arrays.toString (interfaces), "Unexpected proxy class in connection data");
				}
			};
			try
			{
				return objectInputStream.readObject ();
			}
			catch (final ClassNotFoundException e)
			{
				// Checked ClassNotFoundException is rethrown as IOException, the only checked
				// failure callers see.
				throw new IOException (e);
			}
		}
	}
	
	/**
	 * Thrown by getRemoteCallHandler when no handler exists or can be built; the error-only
	 * constructor is private to this class.
	 */
	static final class UnreachableException extends ServiceException 
	{
		private static final long serialVersionUID = 1L;
		
		private UnreachableException (final CcmError error) {
			super (error);
		}
		
		UnreachableException (final CcmError error, final Exception e) {
			super (error, e);
		}
	}
}
