/*
 * Remote interface for reserving a session for a servlet address, which returns a backend address,
 * and for releasing that session later; both calls may throw RemoteException.
 */
package com.torlavex.cm.server;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.RFC_Address;
import com.torlavex.cm.sessionmgr.SessionContext;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * <p>
 *
 * <strong>SCOPE:</strong> protected</p>
 *
 */
@Version("%full_filespec: SessionReserver.java,5:java:J#1 %")
public interface SessionReserver extends Remote
{
	public RFC_Address reserveSession(RFC_Address servletAddress, SessionContext theContext, String theID) 
	throws RemoteException;

	public void releaseSession(RFC_Address backendAddress)
	throws RemoteException;

}
