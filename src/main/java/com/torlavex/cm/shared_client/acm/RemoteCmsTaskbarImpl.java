/*
 * An RMI-exported SharedClient; the implicit super constructor exports it, which can throw
 * RemoteException. It always reports alive and a successful exit, without doing anything else.
 */
package com.torlavex.cm.shared_client.acm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.shared_client.SharedClient;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

@Version("%full_filespec: RemoteCmsTaskbarImpl.java,7:java:J#1 %")
public class RemoteCmsTaskbarImpl extends UnicastRemoteObject implements
		SharedClient {

	RemoteCmsTaskbarImpl() throws RemoteException {
	}

	public boolean isAlive() {
		return true;
	}

	public boolean exit() {
		return true;
	}
}
