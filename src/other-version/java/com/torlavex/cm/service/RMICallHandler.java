package com.torlavex.cm.service;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.server.CcmServerErrorDef;
import com.torlavex.cm.util.CallerContext;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.SynergyContextManager;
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
import java.util.Collection;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The RMI implementation of the remote caller/executor. It uses the RMI protocol to convey the
 * call to the remote callee/executor.
 *
 */
@Version("%full_filespec: RMICallHandler.java,6:java:J#1 %")
final class RMICallHandler {
	/**
	 * This map stores all remote call executors that have been activated,
	 * discriminated by their identifier.
	 */
	private final static Map<UUID, ConnectionManager.RemoteCallExecutor> remoteCallExecutors = Factories.hashMap();

	/**
	 * This is the {@link java.util.logging.Logger} for all remote calls.
	 */
	private final static Logger logger = Logger.getLogger("com.torlavex.cm.service.RemoteCall");

	// This hard reference is here to prevent the RMI stub from being garbage collected.
	private static RMIDispatcherImpl _rmiDispatcherHardReference = null;
	private static byte[] serializedRmiStub = null;

	private RMICallHandler() {
	}

	/**
	 * Lookup a remote call executor (see registration method). Cannot be used to register a
	 * remote call executor (see registration method).
	 *
	 * @param identifier
     * @throws ServiceNotFoundException thrown if the service is not found.
	 * @return the remote call executor associated with the given identifier.
	 */
	private static synchronized ConnectionManager.RemoteCallExecutor getRemoteCallExecutor(UUID identifier) throws ServiceNotFoundException {
		if (!remoteCallExecutors.containsKey(identifier)) {
			CcmError ce = new CcmError(CcmServerErrorDef.SERVICE_NOT_FOUND,
					new String[]{"ServiceContainer"},
					new String[]{""}, null);
			throw new ServiceNotFoundException(ce);
		}
		return remoteCallExecutors.get(identifier);
	}

	/**
	 * Activate the remote call executor under a newly generated identifier.
	 *
	 * @param remoteCallExecutor
	 * @return The remote call info.
     * @throws RemoteException thrown if an error occurs during activation.
	 */
	static synchronized RMIRemoteCallInfo activateRMICallHandler(ConnectionManager.RemoteCallExecutor remoteCallExecutor) throws RemoteException {
		if (_rmiDispatcherHardReference == null) {
			// This RMI dispatcher is exported only once.
			final RMIDispatcherImpl rmiDispatcher = new RMIDispatcherImpl();
			try {
				final ByteArrayOutputStream baos = new ByteArrayOutputStream();
				final ObjectOutputStream out = new ObjectOutputStream(baos);
				out.writeObject(UnicastRemoteObject.exportObject(rmiDispatcher, 0));
				out.close();
				serializedRmiStub = baos.toByteArray();
			} catch(IOException e) {
				e.printStackTrace();
				throw new RemoteException(e.getMessage());
			}

			_rmiDispatcherHardReference = rmiDispatcher;
		}

		final UUID execId = UUID.randomUUID();
		remoteCallExecutors.put(execId, remoteCallExecutor);
		return new RMIRemoteCallInfo(serializedRmiStub, execId);
	}

	static ConnectionManager.RemoteCallHandler createRemoteCallHandler(RMIRemoteCallInfo remoteCallInfo) throws IOException {
		return new RMIRemoteCallHandler(remoteCallInfo);
	}

	private static final class RMIRemoteCallHandler implements ConnectionManager.RemoteCallHandler {
		private final RMIDispatcher dispatcher;
		private final UUID remoteExecutorId;

		private RMIRemoteCallHandler(RMIRemoteCallInfo remoteCallInfo) throws IOException {
			this.dispatcher = remoteCallInfo.getRMIDispatcher();
			this.remoteExecutorId = remoteCallInfo.remoteExecutorId;
		}

		public Object call(ServiceContainer.ServiceIdentifier identifier, String methodName, String paramTypesString, Object[] args) throws InvocationTargetException, ServiceException, RemoteException {
			return dispatcher.call(
					SynergyContextManager.getSubClassContexts(CallerContext.class),
					remoteExecutorId, identifier, methodName, paramTypesString, args);
		}

		public void asyncCall(ServiceContainer.ServiceIdentifier identifier, String methodName, String paramTypesString, Object[] args) throws InvocationTargetException, ServiceException, RemoteException {
			dispatcher.asyncCall(
					SynergyContextManager.getSubClassContexts(CallerContext.class),
					remoteExecutorId, identifier, methodName, paramTypesString, args);

		}
	}
	
	/**
	 * This class is used by the caller to obtain a 
	 * remote call handler to call methods on the callee.
	 */
	final static class RMIRemoteCallInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		private transient RMIDispatcher rmiDispatcher = null;
		private final byte[] serializedRmiDispatcher;
		private final UUID remoteExecutorId;

		private RMIRemoteCallInfo(byte[] serializedRmiDispatcher, UUID remoteExecutorId) {
			this.serializedRmiDispatcher = serializedRmiDispatcher;
			this.remoteExecutorId = remoteExecutorId;
		}

		private RMIDispatcher getRMIDispatcher() throws IOException {
			if (rmiDispatcher == null) {
				final ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(serializedRmiDispatcher));
				try {
					rmiDispatcher = (RMIDispatcher) ois.readObject();
				} catch (ClassNotFoundException e) {
					throw new IOException(e);
				}
			}
			return rmiDispatcher;
		}
	}

	private interface RMIDispatcher extends Remote {
		Object call(Collection<CallerContext> callerContexts, final UUID remoteExecutorId, final ServiceContainer.ServiceIdentifier serviceId, final String methodName, final String paramTypesString, final Object[] args) throws InvocationTargetException, ServiceException, RemoteException;
		void asyncCall(Collection<CallerContext> callerContexts, final UUID remoteExecutorId, final ServiceContainer.ServiceIdentifier serviceId, final String methodName, final String paramTypesString, final Object[] args) throws InvocationTargetException, ServiceException, RemoteException;
	}

	/**
	 * The RMIDispatcherImpl class is the implementation of the
	 * RMIDispatcher interface. This interface will be presented to
	 * the caller in charge of calling the callee.
	 */
	private final static class RMIDispatcherImpl implements RMIDispatcher {
		/**
		 * Thread pool used for this service's asynchronous calls.
		 */
		private final SharedThreadPoolExecutor executor = new SharedThreadPoolExecutor(100, "RMI async calling thread");

		public Object call(final Collection<CallerContext> callerContexts, final UUID remoteExecutorId, final ServiceContainer.ServiceIdentifier serviceId, final String methodName, final String paramTypesString, final Object[] args) throws InvocationTargetException, ServiceException, RemoteException {
			try {
				return SynergyContextManager.createExecutorWithExtraContexts(callerContexts).execute(
				new Callable<Object>() {
					public Object call() throws InvocationTargetException, ServiceException, RemoteException {
						return getRemoteCallExecutor(remoteExecutorId).callService(serviceId, methodName, paramTypesString, args);
					}
				});
			} catch(ExecutionException e) {
				if(e.getCause() instanceof InvocationTargetException)
					throw (InvocationTargetException) e.getCause();
				else if(e.getCause() instanceof ServiceException)
					throw (ServiceException) e.getCause();
				else if(e.getCause() instanceof RemoteException)
					throw (RemoteException) e.getCause();
				else {
					// This is an unexpected situation...
					logger.log(Level.WARNING, "Unexpected exception", e);
					throw new RuntimeException(e);
				}
			}
		}

		public void asyncCall(final Collection<CallerContext> callerContexts, final UUID remoteExecutorId, final ServiceContainer.ServiceIdentifier serviceId, final String methodName, final String paramTypesString, final Object[] args) {
			executor.execute(new Runnable() {
				public void run() {
					SynergyContextManager.createExecutorWithExtraContexts(callerContexts).execute(
					new Runnable() {
						public void run() {
							try {
								getRemoteCallExecutor(remoteExecutorId).callService(serviceId, methodName, paramTypesString, args);
							} catch(Exception e) {
								logger.log(Level.FINER, "Exception in async call:", e);
							}
						}
					});
				}
			});
		}
	}

}
