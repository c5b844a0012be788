/*
 * Tracks allocated sessions in a map keyed by servlet address: reserveSession allocates and
 * records a session, and releaseSession removes a session, matched by servlet or backend address,
 * and frees it.
 */
package com.torlavex.cm.server;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.RFC_Address;
import com.torlavex.cm.sessionmgr.CcmSession;
import com.torlavex.cm.sessionmgr.SessionContext;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 *
 * <p>
 *
 * <strong>SCOPE:</strong> protected</p>
 *
 */
@Version("%full_filespec: SessionReserverImpl.java,7:java:J#1 %")
public class SessionReserverImpl extends CcmServlet implements SessionReserver
{


	private final Map<RFC_Address,CcmSession> sessions;

	public SessionReserverImpl() throws RemoteException
	{
		sessions = new HashMap<RFC_Address,CcmSession>();
	}

	@Override
	public RFC_Address reserveSession(RFC_Address servletAddress, 
									  SessionContext theContext, 
									  String theID)
	{
		CcmSession otherSession = null;
		try
		{
			// Any exception from the inherited allocSession makes reserveSession return null
			// instead of propagating.
			otherSession = this.allocSession(theContext,theID);
		}
		catch (Exception allocError)
		{
			return null;
		}
		
		boolean success = this.addSession(servletAddress, otherSession);

		if(!success)
		{
			otherSession.free();
			throw new NullPointerException();
		}
		return otherSession.getBackendRfcAddress();
	}


	@Override
	public void releaseSession(RFC_Address backendAddress)
	{
		CcmSession sessionTemp = this.removeSession(backendAddress);
		if(sessionTemp != null)
			sessionTemp.free();
	}

	/**
	 * Synchronized on this, as removeSession is, so a put never interleaves with a removal or the
	 * value scan.
	 */
	private synchronized boolean addSession(RFC_Address servletAddress, CcmSession otherSession)
	{
		sessions.put(servletAddress, otherSession);
		return true;
	}

	private synchronized CcmSession removeSession(RFC_Address address)
	{
		// The address is tried first as a servlet key; on a miss, the values are scanned for the
		// first session whose backend address matches, and only that entry is removed. If neither
		// matches, null is returned and releaseSession does nothing.
		CcmSession session = sessions.remove(address);
		if (session == null)
		{
			// Not a servlet address: the backend address that reserveSession returned also
			// releases its session.
			for (Iterator<CcmSession> it = sessions.values().iterator(); it.hasNext();)
			{
				CcmSession candidate = it.next();
				if (address.equals(candidate.getBackendRfcAddress()))
				{
					it.remove();
					return candidate;
				}
			}
		}
		return session;
	}

}
