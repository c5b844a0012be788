package com.torlavex.cm.sessionmgr;

import com.torlavex.cm.annotations.Version;

/**
 * Engine-only host interface. An engine-only host is a host which could only be
 * used for engine only sessions.
 * 
 */
@Version("%full_filespec: EngineOnlyHost.java,13:java:J#1 %")
public interface EngineOnlyHost {

    /**
     * Using the ccm home to start engine only session.
     */
    String DEFAULT_ENGINE_CCM_HOME = "DEFAULT_ENGINE_CCM_HOME";
    
    /**
     * Get the host name.
     * 
     * @return The host name.
     */
    String getHostName();
    
    /**
     * Get the maximum number of sessions.
     * 
     * @return The maximum number of sessions.
     */
    int getMaxSessions();
    
    /**
     * Get the host type.
     * 
     * @return The host type.
     */
    MachineType getHostType();
    
    /**
     * Get the engine ccm home.
     * 
     * @return The engine ccm home.
     */
    String getCcmHome();
    
    /**
     * See if self is located at the same host as the parameter passed in.
     * 
     * @param other The other engine only host to be compared with.
     * @return true if the two hosts are the same.
     */
    boolean isSameHost(EngineOnlyHost other);
}
