package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmResourceException;

import java.rmi.AccessException;
import java.rmi.AlreadyBoundException;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

/**
 * A single RMI registry for this JVM, created on the first free port
 * in a fixed range.
 *
 */
@Version("%full_filespec: LocalRegistry.java,10:java:J#1 %")
public class LocalRegistry {
	
	private static final int RMI_START_PORT = 50500;
	private static final int RMI_MAX_PORT = 60000; 
	private static LocalRegistry instance;
	private int registryPort = RMI_START_PORT;
	private Registry aggregateRegistry;
	
	private LocalRegistry() throws CcmResourceException {
		for(  ; registryPort <= RMI_MAX_PORT; registryPort++) {
			try {
				aggregateRegistry =  LocateRegistry.createRegistry(registryPort);
				return;
			}
			catch(Exception ex){
				//Can't bind to the current port. Use the next port.
			}
		}
		/* No more available ports */
		CcmError error = new CcmError(UtilErrorDef.NO_FREE_PORT, 
				null,
				new String[] { String.valueOf(RMI_START_PORT),
							   String.valueOf(RMI_MAX_PORT) },
				null);
		throw new CcmResourceException(error);
	}

	/**
	 * Returns the port number on which this registry is listening.
	 * @return the port number on which this registry is listening.
	 */
	public int getPort(){
		return registryPort;
	}
	
	/**
	 * Returns the single instance of the LocalRegistry for this JVM, and creates it
	 * if it wasn't previously created.
	 * @return the single instance of the LocalRegistry for this JVM.
	 * @throws CcmResourceException if the LocalRegistry cannot find
	 * a free port to bind to.
	 */
	public synchronized static LocalRegistry getInstance() throws CcmResourceException {
		if(instance==null) {
			instance = new LocalRegistry();
		}
		
		return instance;
	}
	
	/**
	 * Binds the remote reference to the specified name in this local registry.
	 * If the name is already bound, an AlreadyBoundException is thrown.
	 * @param name the name with which the remote reference is to be registered.
	 * @param remote the remote reference to be registered.
	 * @throws AlreadyBoundException if the specified name is already bound.
	 * @throws AccessException if this registry is local and it denies the caller 
	 * access to perform this operation.
	 * @throws RemoteException if registry could not be contacted.
	 */
	public void bind(String name, Remote remote) throws RemoteException, AlreadyBoundException, AccessException {
		aggregateRegistry.bind(name, remote);
	}
	
	/**
	 * Replaces the binding for name with the specified remote object in this local registry
	 * @param name the name (a <code>String</code>) to associate with the remote object
	 * @param remote whose remote interface is <code>name</code>
	 * @throws RemoteException - if registry could not be contacted
	 * @throws AccessException - if this registry is local and it denies the caller 
	 * access to perform this operation
	 */
	public void rebind(String name, Remote remote) throws RemoteException, AccessException {
		aggregateRegistry.rebind(name, remote);
	}
	
	/**
	 * Removes the binding for the specified name in the registry.
	 * @param name the name to unbind
	 * @throws RemoteException - if registry could not be contacted
	 * @throws NotBoundException - if name is not currently bound
	 * @throws AccessException - if this registry is local and it denies the caller 
	 * access to perform this operation
	 */
	public void unbind(String name) throws RemoteException, NotBoundException, AccessException {
		aggregateRegistry.unbind(name);
	}

	/**
	 * Looks up the remote reference for the given name in the registry.
	 * @param aServerHandlerName the name associated with the remote reference.
	 * @return a remote reference to the remote object.
	 * @throws NotBoundException if name is not currently bound.
	 * @throws AccessException if this registry is local and it denies the caller
	 * access to perform this operation.
	 * @throws RemoteException if registry could not be contacted.
	 */
	public Remote lookup(String aServerHandlerName) throws RemoteException, NotBoundException, AccessException{
		return aggregateRegistry.lookup(aServerHandlerName);
	}
	
}
