package com.torlavex.cm.sessionmgr;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmInvalidParameterException;

import java.io.Serializable;

/**
 * Engine only host.
 * 
 */
@Version("%full_filespec: EngineOnlyHostImpl.java,12:java:J#1 %")
class EngineOnlyHostImpl implements EngineOnlyHost, Serializable {

    /** Machine type. */
    private final MachineType hostType; 
    
    /** Maximum number of session that may be created on this host. */
    private int maxSessions = 0;
    
    /** The name of the host. */
    private String hostName = null;
    
    /** The home of an engine on this host. */
    private String ccmHome = null;
    
    
    /**
     * An engine only host from parameters. 
     * 
     * @param hostName The name of the host.
     * @param hostType The machine type of the host.
     * @param maxSessions The maximum number of sessions on the host.
     * @param ccmHomeParam The engine ccm home on the host.
     * @throws CcmInvalidCcmHomeException
     * @throws CcmInvalidParameterException If the host name, host type or ccm home is null.
     */
    EngineOnlyHostImpl(
                    String hostName, 
                    MachineType hostType,
                    int maxSessions,
                    String ccmHomeParam)
        throws CcmInvalidCcmHomeException,
            CcmInvalidParameterException {

        // Checked in the order name, type, ccm home. The first null found picks the error
        // definition, so the error names the missing value.
        if (hostName == null) {
            CcmError err = new CcmError(CcmSessionMgrErrorDef.GET_HOST_NAME_ERROR);                 
            throw new CcmInvalidParameterException(err);
        }
        this.hostName = hostName;
        
        if (hostType == null) {
            CcmError err = new CcmError(CcmSessionMgrErrorDef.GET_HOST_TYPE_ERROR);                 
            throw new CcmInvalidParameterException(err);
        }        
        this.hostType = hostType;
        
        // Not validated; zero or negative values are stored as given.
        this.maxSessions = maxSessions;
        
        if (ccmHomeParam == null) {
            CcmError err = new CcmError(CcmSessionMgrErrorDef.GET_CCM_HOME_ERROR);                 
            throw new CcmInvalidParameterException(err);            
        }
        this.ccmHome = ccmHomeParam;
    }

    @Override
    public String getHostName() {
        return this.hostName;
    }
    
    @Override
    public int getMaxSessions() {
        return this.maxSessions;
    }
    
    @Override
    public MachineType getHostType() {
        return this.hostType;
    }
    
    @Override
    public String getCcmHome() {
        return this.ccmHome;
    }
    
    @Override
    public boolean isSameHost(EngineOnlyHost aHost) {
        if (aHost == null) {
            return false;
        }
        
        // Only the names are compared, ignoring case: "BUILD01" matches "build01". Host type and
        // ccm home play no part, and a null name on the other host gives false.
        return this.hostName.equalsIgnoreCase(aHost.getHostName()); 
    }
}
