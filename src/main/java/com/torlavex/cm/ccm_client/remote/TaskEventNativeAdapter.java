/*
 * Receives current-task change and clear events as an RMI-exported object and forwards each one to
 * a native method, passing along the long handle supplied at construction.
 */
package com.torlavex.cm.ccm_client.remote;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.Task;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

@Version("%full_filespec: TaskEventNativeAdapter.java,10:java:J#1 %")
public class TaskEventNativeAdapter extends UnicastRemoteObject implements CcmClientTaskEventListener {
	/**
	 * Opaque handle from the constructor, passed unchanged to each native call and never read by
	 * the Java code.
	 */
	private long pointerToCppListener;

	/**
	 * @throws RemoteException
	 */
	public TaskEventNativeAdapter(long pointerToListener) throws RemoteException {
		// Exporting through UnicastRemoteObject happens here, which is why the constructor can
		// throw RemoteException.
		super();
		pointerToCppListener = pointerToListener;
	}
	
	public void currentTaskChanged(Task task) {
		try {
			currentTaskChanged(pointerToCppListener, task);
		} catch(UnsatisfiedLinkError e) {
			throw e;
		}
	}
	
	public void currentTaskCleared() {
		try {
			currentTaskCleared(pointerToCppListener);
		} catch(UnsatisfiedLinkError e) {
			throw e;
		}
	}

	private native void currentTaskChanged(long pointerToCppListener, Task task);
	private native void currentTaskCleared(long pointerToCppListener);
}
