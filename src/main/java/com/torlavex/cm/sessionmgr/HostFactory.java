package com.torlavex.cm.sessionmgr;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmInvalidParameterException;

/**
 * Use this factory to create hosts for the session manager.
 */
@Version("%full_filespec: HostFactory.java,9:java:J#2 %")
public final class HostFactory
{
    /**
     * Don't allow instantiation.
     */
    private HostFactory()
    {
    }

    /**
     * Create a host that runs only engines.
     *
     * @param hostName
     * @param machineType
     * @param maxSessions
     * @param ccmHome
     * @return
     * @throws com.torlavex.cm.sessionmgr.CcmInvalidCcmHomeException
     * @throws com.torlavex.cm.errorapi.CcmInvalidParameterException
     */
    public static EngineOnlyHost createEngineHost(String hostName, MachineType machineType,
                                                  int maxSessions,
                                                  String ccmHome) throws CcmInvalidCcmHomeException,
            CcmInvalidParameterException
    {
        // Each call returns a new EngineOnlyHostImpl. Any CcmInvalidCcmHomeException or
        // CcmInvalidParameterException comes from its constructor, because nothing else here can
        // throw.
        return new EngineOnlyHostImpl(hostName, machineType, maxSessions, ccmHome);
    }
}
