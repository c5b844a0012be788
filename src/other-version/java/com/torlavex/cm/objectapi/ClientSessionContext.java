package com.torlavex.cm.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.CrToolContext;
import com.torlavex.cm.crapi.NoChangeRequestToolException;
import com.torlavex.cm.cvm.CVMContext;
import com.torlavex.cm.internal.objectapi.ClientEventListener;
import com.torlavex.cm.internal.objectapi.util.RemoteWarningListener;
import com.torlavex.cm.internal.security.CcmSecurityException;
import com.torlavex.cm.jrfc.objreg.CcmObjectListener;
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

@Version("%full_filespec: ClientSessionContext.java,93.1.2:java:J#3 %")
public interface ClientSessionContext extends Serializable {

    /**
     * The NOI18N marker keeps this literal out of translation.
     */
    public final static String DEFAULT_LOCAL_CACHE_NAME = "uidb"; //NOI18N

    public File getLocalCacheLocation();

    public File getUserHome();

    public File getLogHome();
    
    public String getUsername();

    public SessionContext getSessionContext();

	/**To get the ServerContext instance associated to this server
	 */
	public ServerContext getServerContext();

    public String getDatabase();

    public String getCanonicalDatabase();
    
    public boolean isLocalDatabase();

	public String getEngineHost();

    public String getPassword();

    public void setWarningListener(WarningListener warningListener) throws SetWarningListenerFailedException;

    public void unsetWarningListener();

    /**
     * This gets the wl which is wrapped with RemoteWarningListener.
     *
     * @return the wl piggy backed by RemoteWarningListener
     */
    public RemoteWarningListener getWarningListener();

    public CVMContext getCvmContext();

    /**
     * Deprecated, so new code should not depend on this check.
     */
    @Deprecated
    public boolean is70Context();

    /**
     * Holds an RFC address and an authentication token. The setter replaces the token the getter
     * returns.
     */
    public static interface CcmCommandHandler {

        public abstract String getRFCAddr();

        public abstract byte[] getAuthenticationToken();

        public abstract void setAuthenticationToken(byte[]token);

    }

    public CcmCommandHandler getCcmCommandHandler();

    public void setCcmCommandHandler(CcmCommandHandler ccmCommandHandler);
    
    /**
     * Changing the role can fail with a business-logic, server-communication or security error,
     * and callers must handle all three.
     */
    public void setRole(String role) throws BusinessLogicException, ServerCommunicationException, CcmSecurityException;
    
    public String getRole();
    
    public void useAutoPrivileges();
    
    public boolean isAutoPrivilegesOn();
    
    /**
     * Reaching the server is involved, so this can fail with server-communication or
     * business-logic errors.
     */
    public List<File> getDebugLogs(File targetDir, LogFileInterval dateRange) throws ServerCommunicationException, BusinessLogicException;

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

    //Refresh the ChangeSynergyToken information
    public void refreshChangeSynergyToken() throws ServerCommunicationException, BusinessLogicException;
    
    //CR API end.
    
    /**
     * Return whether or not the CM Synergy session (and any objects within the session)
     * is configured to use CHANGE SERVER.
     *
     * @return true if have a change server configured, false if not
     */
    public boolean isChangeServerEnabled();	
	
	/**
	 * This accessor and the others through putCookies all declare NoChangeRequestToolException, so
	 * callers must handle it even for plain getters.
	 */
	public String getToken() throws NoChangeRequestToolException;
	
	public String getCrapiRole() throws NoChangeRequestToolException;
	
	public URL getBaseUrl() throws NoChangeRequestToolException;
	
	/**
	 * The unit of this value is not given here, so callers should not assume seconds or
	 * milliseconds.
	 */
	public int getTimeout() throws NoChangeRequestToolException;

    public int getTimeoutPostStartUp() throws NoChangeRequestToolException;

	public boolean isCentralServer() throws NoChangeRequestToolException;
	
	public boolean isOnlyCentralServer() throws NoChangeRequestToolException;
    
	/**
	 * Cookies are held as a map from cookie name to value.
	 */
	public Map<String, String> getCookies() throws NoChangeRequestToolException;
	
	public void putCookies(Map<String, String> cookies) throws NoChangeRequestToolException;
	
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
