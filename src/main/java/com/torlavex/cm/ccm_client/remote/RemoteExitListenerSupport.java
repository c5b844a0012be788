package com.torlavex.cm.ccm_client.remote;

import com.torlavex.cm.annotations.Version;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Support class for objects that need to notify {@link RemoteExitListener}s when
 * the client is about to exit.
 */
@Version("%full_filespec: RemoteExitListenerSupport.java,6:java:J#1 %")
public class RemoteExitListenerSupport {

	private Map listenerMap = new HashMap();
	
	/**
	 * Add the given listener under a new identifier.
	 */
	public synchronized RemoteExitListener.Identifier addRemoteExitListener(RemoteExitListener listener) {
		RemoteExitListener.Identifier id = new RemoteExitListener.Identifier();
		listenerMap.put(id, listener);
		return id;
	}
	
	/**
	 * Remove the listener with the given id.
	 */
	public synchronized void removeRemoteExitListener(RemoteExitListener.Identifier id) {
		listenerMap.remove(id);
	}
	
	/**
	 * Notify all listeners that the client is exiting.
	 *
	 */
	public synchronized void notifyExiting() {
		Iterator it = listenerMap.values().iterator();
		while (it.hasNext()) {
			RemoteExitListener listener = (RemoteExitListener) it.next();
			try {
				listener.exiting();
			} catch (RemoteException re) {
				// remove any non-responsive listeners
				it.remove();
			}
		}
	}
}
