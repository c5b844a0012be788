package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.internal.security.CcmSecurityException;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

@com.torlavex.cm.annotations.Version("%full_filespec: NewSecurityStatus.java,16:java:J#1 %")
public final class NewSecurityStatus 
{
    private static final Logger logger = Logger.getLogger(NewSecurityStatus.class.getName()); 
    
    private static final int SECURITY_EXCEPTION_THRESHOLD = 5;
    
    // keys are database ids
    private static final Map<String, NewSecurityStatus> databaseToInstancesMap = new HashMap<String, NewSecurityStatus>();
    
    /**
     * volatile lets readers outside the synchronized lookup see the latest value.
     */
    private volatile boolean newSecurityOn;
    private volatile int numberOfSecurityExceptions = 0;
    
    private NewSecurityStatus(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException 
    {
        // for now 
        newSecurityOn = true;
    }

    /**
     * Gets a NewSecurityStatus for the specified ClientSessionContext 
     * @param context The session context to get the status for.
     * @return An existing or a newly created instance.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public static synchronized NewSecurityStatus forContext(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException 
    {
        // synchronized on the class guards the plain HashMap. It ensures that two sessions of one
        // database never create separate instances.
        NewSecurityStatus status = databaseToInstancesMap.get(context.getDatabase());
        if (null == status) {
            status = new NewSecurityStatus(context);
            databaseToInstancesMap.put(context.getDatabase(), status);
        }
        return status;
    }
    
    /**
     * Asks if new security is on
     * @return true if  new security is on. 
     */
    public boolean isNewSecurityOn() 
    {
        return newSecurityOn;
    }
    
    /**
     * Records a security exception
     * @param exception The Security Exception
     */
    public void recordSecurityException(CcmSecurityException exception) 
    {
    	logger.log(Level.FINEST, "recording security exception", exception);
    }
}
