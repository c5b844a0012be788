/*
 * Lets local executors be called over RMI. One dispatcher is exported per process on first use and
 * its stub is serialized once; each activation registers an executor under a new random UUID and
 * returns the stub bytes with that UUID. The receiving side decodes the stub and sends each call
 * with the UUID, and the dispatcher looks the executor up and runs it, directly for calls or on a
 * thread pool for async calls.
 */
package com.torlavex.cm.service;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.server.CcmServerErrorDef;
import com.torlavex.cm.service.ConnectionManager.RemoteCallExecutor;
import com.torlavex.cm.service.ConnectionManager.RemoteCallHandler;
import com.torlavex.cm.service.ServiceContainer.ServiceIdentifier;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.concurrent.SharedThreadPoolExecutor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: RMICallHandler.java,5:java:J#1 %")
final class RMICallHandler
{
	/**
	 * Read and written only inside the static synchronized methods, so the class monitor guards
	 * it.
	 */
	private static final Map<UUID, RemoteCallExecutor> remoteCallExecutors = Factories.hashMap ();
	private static final Logger logger = Logger.getLogger ("com.torlavex.cm.service.RemoteCall");
	/**
	 * Holds the exported dispatcher strongly; non-null also means export has already been done.
	 */
	private static RMIDispatcherImpl rmiDispatcherHardReference;
	/**
	 * One stub shared by every RMIRemoteCallInfo this process hands out.
	 */
	private static byte [] serializedRmiStub;
	
	private RMICallHandler ()
	{
	}
	
	/**
	 * An unknown UUID gives SERVICE_NOT_FOUND naming "ServiceContainer"; containsKey and get run
	 * under the same lock.
	 */
	private static synchronized RemoteCallExecutor getRemoteCallExecutor (final UUID id) throws ServiceNotFoundException
	{
		if (!remoteCallExecutors.containsKey (id)) {
			final CcmError e = new CcmError (CcmServerErrorDef.SERVICE_NOT_FOUND, new String [] {"ServiceContainer"}, new String [] {""}, null);
			throw new ServiceNotFoundException (e);
		}
		
		return remoteCallExecutors.get (id);
	}
	
	static synchronized RMIRemoteCallInfo activateRMICallHandler (final RemoteCallExecutor remoteCallExecutor) throws RemoteException
	{
		// Only the first activation exports; later ones reuse the stored stub.
		if (rmiDispatcherHardReference == null) {
			final RMIDispatcherImpl dispatcher = new RMIDispatcherImpl ();
			// export the dispatcher once and keep its serialized stub for all executors
			try
			{
				final ByteArrayOutputStream objectBuffer = new ByteArrayOutputStream ();
				final ObjectOutputStream objectBufferStream = new ObjectOutputStream (objectBuffer);
				// Port 0 lets the RMI runtime pick the port; the returned stub, not the
				// dispatcher, is what gets serialized.
				objectBufferStream.writeObject (UnicastRemoteObject.exportObject (dispatcher, 0));
				objectBufferStream.close ();
				serializedRmiStub = objectBuffer.toByteArray ();
			}
			catch (final IOException e)
			{
				e.printStackTrace ();
				// On failure the hard reference stays null, so the next activation tries the
				// export again.
				throw new RemoteException (e.getMessage ());
			}
			rmiDispatcherHardReference = dispatcher;
		}
		
		// A new UUID for every activation, so one executor activated twice is reachable under two
		// ids.
		final UUID id = UUID.randomUUID ();
		remoteCallExecutors.put (id, remoteCallExecutor);
		return new RMIRemoteCallInfo (serializedRmiStub, id);
	}
	
	/**
	 * Decodes the stub at once, so unreadable stub bytes fail here with IOException.
	 */
	static RemoteCallHandler createRemoteCallHandler (final RMIRemoteCallInfo rmiCallInfo) throws IOException
	{
		return new RMIRemoteCallHandler (rmiCallInfo);
	}
	
	private static final class RMIDispatcherImpl implements RMIDispatcher {
		/**
		 * Async calls run on this pool, so the RMI call returns without waiting for the service.
		 */
		private final SharedThreadPoolExecutor executor = new SharedThreadPoolExecutor (100, "RMI async calling thread");
		
		@Override
		public Object call (final UUID identifier, final ServiceIdentifier serviceId, final String methodName, final String methodIdentifier, final Object [] parameters) throws InvocationTargetException, ServiceException, RemoteException
		{
			// Runs on the RMI call's own thread; an unknown UUID or a service failure propagates
			// back to the remote caller.
			return getRemoteCallExecutor (identifier).callService (serviceId, methodName, methodIdentifier, parameters);
		}

		@Override
		public void asyncCall (final UUID remoteExecutorId, final ServiceIdentifier serviceId, final String methodName, final String methodIdentifier, final Object [] parameters) throws InvocationTargetException, ServiceException, RemoteException
		{
			// The UUID lookup happens inside the task, so an unknown id or a service failure is
			// never seen by the caller and is only logged at FINER.
			executor.execute (new Runnable () {
				@Override
				public void run () {
					try {
						getRemoteCallExecutor (remoteExecutorId).callService (serviceId, methodName, methodIdentifier, parameters);
					} catch (final Exception e) {
						logger.log (Level.FINER, "Exception in async call:", e);
					}
				}
			});
		}
	}
	
	private static final class RMIRemoteCallHandler implements RemoteCallHandler 
	{
		private final RMIDispatcher rmiDispatcher;
		private final UUID remoteExecutorId;
		
		private RMIRemoteCallHandler (final RMIRemoteCallInfo rmiCallInfo) throws IOException
		{
			// Resolving the stub here makes constructor failures surface from
			// createRemoteCallHandler.
			rmiDispatcher = rmiCallInfo.getRMIDispatcher ();
			remoteExecutorId = rmiCallInfo.remoteExecutorId;
		}
		
		@Override
		public Object call (final ServiceIdentifier serviceId, final String methodName, final String methodIdentifier, final Object [] parameters) throws InvocationTargetException, ServiceException, RemoteException {
			return rmiDispatcher.call (remoteExecutorId, serviceId, methodName, methodIdentifier, parameters);
		}
		
		@Override
		public void asyncCall (final ServiceIdentifier serviceId, final String methodName, final String methodIdentifier, final Object [] parameters) throws InvocationTargetException, ServiceException, RemoteException {
			rmiDispatcher.asyncCall (remoteExecutorId, serviceId, methodName, methodIdentifier, parameters);
		}
	}
	
	private static interface RMIDispatcher extends Remote {
		Object call (UUID identifier, ServiceIdentifier serviceId, String methodName, String methodIdentifier, Object [] parameters) throws InvocationTargetException, ServiceException, RemoteException;
		void asyncCall (UUID identifier, ServiceIdentifier serviceId, final String methodName, final String methodIdentifier, Object [] parameters) throws InvocationTargetException, ServiceException, RemoteException;
	}
	final static class RMIRemoteCallInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		
		/**
		 * Transient, so it is null after deserialization and rebuilt from the bytes on first use.
		 */
		private transient RMIDispatcher rmiDispatcher = null;
		private final byte [] serializedRmiDispatcher;
		private final UUID remoteExecutorId;
		
		private RMIRemoteCallInfo (final byte [] serializedRmiDispatcher, final UUID remoteExecutorId)
		{
			this.serializedRmiDispatcher = serializedRmiDispatcher;
			this.remoteExecutorId = remoteExecutorId;
		}
		
		/**
		 * Decodes the stub once per instance and caches it.
		 */
		private RMIDispatcher getRMIDispatcher () throws IOException {
			if (rmiDispatcher == null) {
				final ObjectInputStream ois = new ObjectInputStream (new ByteArrayInputStream (serializedRmiDispatcher));
				try {
					rmiDispatcher = (RMIDispatcher) ois.readObject ();
				} catch (final ClassNotFoundException e) {
					throw new IOException (e);
				}
			}
			return rmiDispatcher;
		}
	}
}
