package com.torlavex.cm.sessionmgr;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.errorapi.CcmInvalidParameterException;
import com.torlavex.cm.errorapi.CcmResourceException;
import com.torlavex.cm.servicesenv.ServerProperties;
import com.torlavex.cm.util.Factories;

import java.util.Map;

/**
 * A factory that creates SessionManagers that will only ever try to manage sessions as if the back
 * end is running on the local host.
 */
@Version("%full_filespec: LocalSessionManagerFactory.java,8:java:J#1 %")
public class LocalSessionManagerFactory implements SessionManagerFactory
{
    // Default session resources.
    private static final int DEFAULT_MAX_SESSIONS = 5;
    /**
     * These serve both as fallbacks when the properties file cannot be read and as defaults for
     * each property lookup.
     */
    private static final long DEFAULT_SESSION_TIMEOUT = -1L;
    private static final long DEFAULT_SESSION_MIN_FREE_TIME = 900L;
    private static final int DEFAULT_SESSION_THROTTLE = 5;

    // Session manager configuration items
    private int maxSessions;
    private final int minSessions;
    private final long lastSessionTimeOut;
    private final long minFreeTime;
    private final long sessionThrottle;
    private final Map<String, LocalSessionManager> sessionManagers = Factories.hashMap();
    private int maxParallelStarts;

    // Restricted maximum number of sessions during the startup interval
    private int initialMaxSessions;
    private int initialStartupTime;

    /**
     * Initialize this factory.
     */
    public LocalSessionManagerFactory()
    {
        int defaultMaxSessions;
        int defaultMinSessions;
        long defaultTimeOut;
        long defaultMinFreeTime;
        int defaultSessionThrottle;
        long defaultParallelStarts;

        // Get stuff from property file
        ServerProperties properties;
        try
        {
            properties = ServerProperties.getInstance();
        }
        catch (CcmFileException e)
        {
            // just use hard-coded defaults to start session manager
            maxSessions = DEFAULT_MAX_SESSIONS;
            // If the properties file cannot be read, the hard-coded values apply and the startup
            // restriction stays disabled with zeros. Startup options are then never set.
            minSessions = 0;
            lastSessionTimeOut = DEFAULT_SESSION_TIMEOUT;
            minFreeTime = DEFAULT_SESSION_MIN_FREE_TIME;
            sessionThrottle = DEFAULT_SESSION_THROTTLE;
            maxParallelStarts = 1;
            initialMaxSessions = 0;
            initialStartupTime = 0;
            // no startup options if properties file cannot be read
            return;
        }

        // First lookup the hard configuration settings.
        defaultMaxSessions = DEFAULT_MAX_SESSIONS;
        defaultMinSessions = 0;
        defaultTimeOut = DEFAULT_SESSION_TIMEOUT;
        defaultMinFreeTime = DEFAULT_SESSION_MIN_FREE_TIME;
        defaultSessionThrottle = DEFAULT_SESSION_THROTTLE;
        defaultParallelStarts = 1;
        
        // lookup user config setting and set session parameters and optional startup options
        // Note: default for ccm.startup.options is empty string in
        // order to signal no startup options (default for getProperty(key) is null)
        // default is 0 for max startup sessions and startup time
        maxSessions = properties.getIntProperty("ccm.max.sessions", defaultMaxSessions);
        minSessions = properties.getIntProperty("ccm.min.sessions", defaultMinSessions);
        lastSessionTimeOut = properties.getLongProperty("ccm.session.time.out", defaultTimeOut);
        minFreeTime = properties.getLongProperty("ccm.session.min.free.time", defaultMinFreeTime);
        sessionThrottle = properties.getLongProperty("ccm.session.throttle", defaultSessionThrottle);
        maxParallelStarts = properties.getIntProperty("ccm.parallel.startups", (int) defaultParallelStarts);
        // A zero for either of these leaves the startup restriction disabled when
        // restrictStartupSessions is called.
        initialMaxSessions = properties.getIntProperty("ccm.max.sessions.startup", 0);
        initialStartupTime = properties.getIntProperty("ccm.startup.time", 0);
        LocalSessionManager.setStartupOptions(properties.getProperty("ccm.startup.options", ""));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized SessionManager getManager(String databaseMachine, String localhost,
                                                  String ccmHome) throws CcmResourceException,
                                                                         CcmSessionStartException
    {
        // Managers are cached per local host name. A cached manager is returned whatever
        // databaseMachine and ccmHome are passed on this call.
        LocalSessionManager sessionManager = sessionManagers.get(localhost);
        if (sessionManager != null)
        {
            return sessionManager;
        }

        // Determine the machine type.
        MachineType machineType = MachineType.databaseMachineType(databaseMachine);

        try
        {
            // Each manager gets exactly one engine host, limited to the configured maxSessions.
            EngineOnlyHost host = HostFactory.createEngineHost(localhost, machineType, maxSessions,
                    "DEFAULT_ENGINE_CCM_HOME");

            SessionMgrConfiguration sessionMgrConfiguration =
                    new SessionMgrConfiguration(new EngineOnlyHost[]{host}, minSessions,
                            lastSessionTimeOut, minFreeTime, sessionThrottle, maxParallelStarts);

            sessionManager = new LocalSessionManager(sessionMgrConfiguration, ccmHome);
        }
        catch (CcmInvalidCcmHomeException ce)
        {
            // The rejected ccmHome is passed as the second message argument.
            CcmError error = new CcmError(CcmSessionMgrErrorDef.BAD_LOCAL_CCM_HOME, null,
                                          new String[]{"", ccmHome}, null);

            throw new CcmSessionStartException(error, ce);
        }
        catch (CcmInvalidParameterException e)
        {
            throw new CcmSessionStartException(null, e);
        }

        // This is applied to every new manager, and the zero defaults keep it disabled.
        sessionManager.restrictStartupSessions(initialMaxSessions, initialStartupTime);

        // The manager is cached only after construction succeeds, so a failed attempt is tried
        // again on the next call.
        sessionManagers.put(localhost, sessionManager);

        return sessionManager;
    }
}
