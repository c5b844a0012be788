package com.torlavex.cm.internal.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.CrToolContext;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;

import java.net.URL;

/**
 * Defines context information used for communication with web applications,
 * i.e. the change request tool and the Change Synergy web application server.
 */
@Version("%full_filespec: CrapiContext.java,11:java:J#2 %")
public interface CrapiContext extends CrToolContext {
	
	/**
	 * Token-dependent calls should read getToken again after refreshChangeSynergyToken rather than
	 * keep an earlier value. The refresh can also fail with either declared exception, leaving
	 * callers to handle a missing token.
	 */
	public ClientSessionContext getClientSessionContext();
    
    /**
     * @return The username associated with this context.
     */
    public String getUsername();
    
    /**
     * Refreshes the token associated with this context from the web application
     * server.
     * 
     * @throws ServerCommunicationException
     *             Thrown if the web server cannot be contacted.
     * @throws BusinessLogicException
     *             Thrown if the token could not be obtained.
     */
    void refreshChangeSynergyToken() throws ServerCommunicationException,
		BusinessLogicException;
    
    /**
     * @return The token associated with this context.
     */
    public String getToken();
    
	/**
	 * @return Role of the user.
	 */
	public String getRole();
	
	/**
	 * @return Change-Synergy web application base URL.
	 */
	public URL getBaseUrl();

    /**
     * @return The timeout value for doing an operation on the tool.
     */
    public int getTimeOut();

    /**
     * @return The timeout value for doing an operation on the tool after start-up.
     */
    public int getTimeOutPostStartUp();

    /**
     * @return <code>true</code> if the context connects to a central server; otherwise <code>false</code>.
     */
    public boolean isCentralServer();
    
}
