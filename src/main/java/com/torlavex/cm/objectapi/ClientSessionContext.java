package com.torlavex.cm.objectapi;

import com.torlavex.cm.crapi.CrToolContext;
import com.torlavex.cm.internal.objectapi.ClientEventListener;
import com.torlavex.cm.jrfc.objreg.CcmObjectListener;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.NoChangeRequestToolException;
import com.torlavex.cm.cvm.CVMContext;
import com.torlavex.cm.internal.objectapi.util.RemoteWarningListener;
import com.torlavex.cm.internal.security.CcmSecurityException;
import com.torlavex.cm.objectapi.exception.SetWarningListenerFailedException;
import com.torlavex.cm.objectapi.helper.LogFileInterval;
import com.torlavex.cm.objectapi.helper.ServerContext;
import com.torlavex.cm.sessionmgr.SessionContext;
import com.torlavex.cm.util.event.WarningListener;

import java.io.File;
import java.io.Serializable;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Serializable, so implementations must keep only serializable state. setWarningListener is paired
 * with unsetWarningListener, and setRole and useDefaultRole are paired with getRole, which is null
 * until a role is set explicitly. setRole, useDefaultRole and useAutoPrivileges each reset the
 * database connection. All crapi accessors throw NoChangeRequestToolException, so callers must
 * handle it even for simple getters such as getTimeout.
 */
@Version("%full_filespec: ClientSessionContext.java,81:java:J#3 %")
public interface ClientSessionContext extends Serializable
{
    /**
     * Sets the location of the local cache.
     */
    public abstract void setLocalCacheLocation (File localCacheLocation);

    /**
     * Returns the location of the local cache.
     */
    public abstract File getLocalCacheLocation ();

    /**
     * Returns the user home directory.
     */
    public abstract File getUserHome ();

    /**
     * Sets a user-configured log location, e.g. for getDebugLogs
     */
    public abstract void setLogHome (File logHome);

    /**
     * Returns the configured log home or null
     */
    public abstract File getLogHome ();

    /**
     * Returns the username
     */
    public abstract String getUsername ();

    /**
     * Returns the session context
     */
    public abstract SessionContext getSessionContext ();

    /**
     * Returns the server context
     */
    public abstract ServerContext getServerContext ();

    /**
     * Returns database the session context was created for.
     */
    public abstract String getDatabase ();

    /**
     * Returns the canonical database path
     */
    public abstract String getCanonicalDatabase ();

    /**
     * Sets whether the database represented by this context is a local
     * database.
     *
     * @param localDatabase
     *            true if the database is local
     */
    public abstract void setLocalDatabase (boolean localDatabase);

    /**
     * Returns whether the database represented by this context is a local
     * database.
     */
    public abstract boolean isLocalDatabase ();

    /**
     * Returns the name of the engine host the session context was created for.
     */
    public abstract String getEngineHost ();

    /**
     * Returns the password that was used at logon time.
     */
    public abstract String getPassword ();

    /**
     * Sets a warnings listener.
     *
     * @param warningListener
     *            The listener to receive the warnings.
     * @throws SetWarningListenerFailedException
     *             is thrown if the registration of the warning listener failed.
     */
    public abstract void setWarningListener (WarningListener warningListener) throws SetWarningListenerFailedException;

    /**
     * Unsets the warnings listener set by calling setWarningsListener.
     */
    public abstract void unsetWarningListener ();

    /**
     * @return the remote warning listener object
     */
    public abstract RemoteWarningListener getWarningListener ();

    /**
     * @return a client context for use with CVM
     */
    public abstract CVMContext getCvmContext ();

    /**
     * Returns whether this is a 7.0 context.
     */
    public abstract boolean is70Context ();

    /**
     * Ccm command specific data for rpc
     */
    public abstract CcmCommandHandler getCcmCommandHandler ();

    /**
     * Sets the ccm command handler.
     */
    public abstract void setCcmCommandHandler (CcmCommandHandler cmdHdlr);

    /**
     * Ccm command specific data for rpc.
     */
    public static interface CcmCommandHandler
    {

        public abstract String getRFCAddr ();

        /**
         * Returns the authentication token.
         */
        public abstract byte[] getAuthenticationToken ();

        /**
         * Sets the authentication token.
         */
        public abstract void setAuthenticationToken (byte[] authenticationToken);

    }


    /**
     * Set new role. Reset database connection.
     *
     * @param role
     *            The role to switch to.
     * @throws BusinessLogicException
     *             In case of setting role failure.
     * @throws ServerCommunicationException
     *             If a communication error happens.
     * @throws CcmSecurityException
     *             If a security exception is caught.
     */
    public abstract void setRole (String role) throws BusinessLogicException, ServerCommunicationException,
            CcmSecurityException;

    /**
     * @return the role to which this context is assigned or null if role
     *         wasn't explicitly set.
     */
    public abstract String getRole ();

    /**
     * Reset to the default role. Reset database connection.
     *
     * @throws BusinessLogicException
     *             In case of failure.
     * @throws ServerCommunicationException
     *             If a communication error happens.
     * @throws CcmSecurityException
     *             If a security exception is caught.
     */
    public abstract void useDefaultRole () throws BusinessLogicException, ServerCommunicationException,
            CcmSecurityException;

    /**
     * Reset Role-based access control. Reset database connection.
     */
    public abstract void useAutoPrivileges ();

    /**
     * @return the Role-based access control status for this context.
     */
    public abstract boolean isAutoPrivilegesOn ();

    /**
     * Get a list of debug logs. If a destination directory is specified debug
     * logs will be copied there.
     *
     * @param destDir
     *            destination directory, where logs will be copied
     * @param logInterval
     *            desired time interval
     * @return list of copied logs. List can be empty (e.g. there are no
     *         appropriate logs)
     */
    public abstract List<File> getDebugLogs (File destDir, LogFileInterval logInterval)
            throws ServerCommunicationException, BusinessLogicException;

    /**
     * Can fail with either a communication or a business-logic error; callers must handle both.
     */
    public abstract void refreshChangeSynergyToken () throws ServerCommunicationException, BusinessLogicException;

    /**
     * @return true if Change integration is enabled for the given database
     */
    public abstract boolean isChangeServerEnabled ();

    /**
     * @return crapi token
     */
    public abstract String getToken () throws NoChangeRequestToolException;

    /**
     * @return crapi role
     */
    public abstract String getCrapiRole () throws NoChangeRequestToolException;

    /**
     * @return crapi base url
     */
    public abstract URL getBaseUrl () throws NoChangeRequestToolException;

    /**
     * @return crapi request timeout
     */
    public abstract int getTimeout () throws NoChangeRequestToolException;

    /**
     * @return crapi indicates central server
     */
    public abstract boolean isCentralServer () throws NoChangeRequestToolException;

    /***************************************************************************
     * @return crapi cookies
     */
    public abstract Map<String, String> getCookies () throws NoChangeRequestToolException;

    /**
     * Put the passed cookies into the server session context container.
     *
     * @param cookies
     *            the cookies to add
     */
    public abstract void putCookies (final Map<String, String> cookies) throws NoChangeRequestToolException;

    /**
     * Interface constants are implicitly public static final. This is the default local cache
     * name.
     */
    public static final String DEFAULT_LOCAL_CACHE_NAME = "uidb";

    //CR-API begin
    /**
     * Returns the appropriate CrToolContext based on the crToolName.
     * @param crToolName: Name of the CRTool whose CrToolContext is requested and can be null.
     * @return CrToolContext
     */
    public CrToolContext getCrToolContext(String crToolName);

    
    /**
     * set the crToolContext for this ClientSessionContext instance.
     * @param crToolName: Name of the CRTool to set its associated CrToolContext.
     * @param ctc: The CRTool Context.
     */
    public void setCrToolContext(String crToolName, CrToolContext ctc);

    /**
     * Get the Name of the Default CRTool for this ClientSessionContext Context
     */
    public String getDefaultCrToolName();

    /**
     * Set the Name of the Default CRTool for this ClientSessionContext Context
     * @param crToolName: Name of the default CRTool to set.
     */
    public void setDefaultCrToolName(String crToolName) throws BusinessLogicException, ServerCommunicationException;

    
    /**
     * Get the Display Name of the Default CRTool for this ClientSessionContext Context
     */
    public String getDefaultCrToolDisplayName() throws BusinessLogicException, ServerCommunicationException;

    public int getTimeoutPostStartUp() throws NoChangeRequestToolException;

	
	public boolean isOnlyCentralServer() throws NoChangeRequestToolException;

	
	/**
	 * For various ccm object interactions within the CRAPI COntext it might be necessary to required a very specific user for the database the
	 * ClientSessionContext reresents. Use this method to get a user map of <SERVER_NAME, hostname> <DB, dbname> <USER, 
	 * user username>
	 * @return A Map of with the fields SERVER_NAME, DB dbname, USER that should be used to perform object operations.
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException 
	 */
	Map<String, String> getOisHelperDataMap() throws ServerCommunicationException, BusinessLogicException;

    
    /**
     * The listener is registered together with a host name.
     */
    public void setEventListener(CcmObjectListener listener, String host);

    public ClientEventListener getClientEventListener();

	/**
	 * is cache server enabled or not
	 *
	 * @return true if cache server is enabled
	 */
	public boolean isCacheServerEnabled();
}
