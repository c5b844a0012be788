/*
 * Holds the change server connection state for one session: base URL, timeout, role, central-mode
 * flag, a router identifier and the current token. The constructor gathers these in a fixed order
 * through changeRequestUtilsPrivate, because the central-mode probe needs the final base URL and
 * the token request needs the role, the router identifier and a fresh router token. Only the token
 * changes after construction; refreshChangeSynergyToken replaces it and getToken reads it, both
 * synchronized on this instance.
 */
package com.torlavex.cm.internal.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequestToolConfigurationException;
import com.torlavex.cm.crapi.CrRootImpl;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

@Version("%full_filespec: CrapiContext.java,5:java:J#2 %")
public class CrapiContext implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	private final ClientSessionContext sessionContext;
	private final URL baseUrl;
	private final int timeOut;
	private final String role;
	private final String routerIdentifier;
	private final boolean centralServerMode;
	
    private String token;
	
	/**
	 * Makes five remote calls in sequence (base URL, role, central-mode probe, router token and
	 * token request), and any failure aborts construction.
	 */
	public CrapiContext(ClientSessionContext clientSessionContext, URL overrideBaseUrl, int timeOutInMs)
		throws BusinessLogicException, ServerCommunicationException			
    {
		this.sessionContext = clientSessionContext;
		this.timeOut = timeOutInMs;
    
        // An override URL keeps only the path of the base URL reported by the server
        URL homeUrl = CrRootImpl.getInstance().changeRequestUtilsPrivate().getBaseUrl(clientSessionContext);
        if (overrideBaseUrl == null) {
    		this.baseUrl = homeUrl;	
        }
        else
        {
       	    try {
    		this.baseUrl = new URL(overrideBaseUrl, homeUrl.getPath());
    	    } catch (MalformedURLException e) {
    	        throw new ChangeRequestToolConfigurationException(new CcmError(CrapiCcmErrorDefs.changeRequestToolConfiguration));
    	    }        	
        }
	
		this.role = CrRootImpl.getInstance().changeRequestUtilsPrivate().getRole(clientSessionContext);		
		
		// Must follow the baseUrl assignment, because the probe runs against the possibly
		// overridden URL.
		this.centralServerMode = CrRootImpl.getInstance().changeRequestUtilsPrivate().isCentralMode(baseUrl, timeOutInMs);		
		
		// For example, user u1 on database db1 gives u1@db1. The same identifier is reused on
		// every refresh.
		this.routerIdentifier = clientSessionContext.getUsername() + "@" +clientSessionContext.getDatabase();		
		String routerToken = getRouterToken(clientSessionContext, routerIdentifier);
		
		this.token = getChangeSynergyToken(clientSessionContext, this.baseUrl, role, routerIdentifier, routerToken, timeOutInMs); 
	}
	
	public CrapiContext(ClientSessionContext clientSessionContext, int timeOutInMs)
		throws BusinessLogicException, ServerCommunicationException
	{
		this(clientSessionContext, null, timeOutInMs);
	}
	
	public CrapiContext(ClientSessionContext clientSessionContext)
		throws BusinessLogicException, ServerCommunicationException
	{
		this(clientSessionContext, null, 120 * 1000); //default timeout is 2 minutes
	}
	
	public ClientSessionContext getClientSessionContext()
	{
		return sessionContext;		
	}
	
	public String getUsername()
	{
		return sessionContext.getUsername();		
	}
	
	private static String getRouterToken(ClientSessionContext clientSessionContext, String routerIdentifier)
		throws ServerCommunicationException, BusinessLogicException
	{
		return CrRootImpl.getInstance().changeRequestUtilsPrivate().getRouterToken(clientSessionContext, routerIdentifier);
	}
	
	private static String getChangeSynergyToken(ClientSessionContext clientSessionContext, URL baseUrl, String role, String routerIdentifier, String routerToken, int timeOutInMillis)
		throws ServerCommunicationException, BusinessLogicException
	{
		CrapiWebServletConnection crapiConnection = new CrapiWebServletConnection(baseUrl, clientSessionContext);

		return crapiConnection.getChangeSynergyToken(clientSessionContext.getUsername(),
		                                             role,
		                                             clientSessionContext.getDatabase(),
		                                             routerToken,
		                                             routerIdentifier,
		                                             timeOutInMillis);		
	}
	
	/**
	 * A new router token is fetched before the new token because the token request sends it. Both
	 * requests use the URL, role and timeout fixed at construction.
	 */
	public synchronized void refreshChangeSynergyToken() throws ServerCommunicationException, BusinessLogicException {
		String routerToken = getRouterToken(sessionContext, routerIdentifier);
		this.token = getChangeSynergyToken(sessionContext, baseUrl, role, routerIdentifier, routerToken, timeOut);
	}
	
	/**
	 * Synchronized with the refresh, so a reader sees the token written by the most recent
	 * completed refresh.
	 */
	public synchronized String getToken() {
		return token;
	}
		
	public String getRole()
	{
		return role;
	}
	
	public URL getBaseUrl()
	{
		return baseUrl;
	}
	
	public int getTimeOut()
	{
		return timeOut;
	}
	
	public boolean isCentralServer()
	{
        return centralServerMode;
    }
	
	@Override
	public String toString()
	{
		// Shows the base URL and router identifier, but not the token.
		return "CrapiContext: " + baseUrl + " " + routerIdentifier;
	}
}
