package com.torlavex.cm.sessionmgr;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmResourceException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Keep track of the hosts that we can use.
 */
@Version("%full_filespec: HostManager.java,15:java:J#1 %")
class HostManager
{
    /**
     * Track the number of active sessions per host.
     */
    private static class HostUsage
    {
        /**
         * Holds the pooled host and how many sessions are handed out on it. activeSessions only
         * changes inside the manager's synchronized methods.
         */
        private EngineOnlyHost host;
        private int activeSessions = 0;
    }

    private int initialMaxSessions;
    /**
     * startupIntervalOver starts true, so no restriction applies until restrictStartupSessions is
     * called. A finish time of 0 means the interval was never set.
     */
    private boolean startupIntervalOver = true;
    private long startupIntervalTimeFinished = 0;

    private final Logger logger = Logger.getLogger(HostManager.class.getPackage().getName());
    private final List<HostUsage> hostPool = new ArrayList<HostUsage>();

    /**
     * Initialize the host pool.  Provide all hosts needed for the session manager.
     *
     * @param hosts
     * @throws com.torlavex.cm.errorapi.CcmResourceException
     */
    HostManager(EngineOnlyHost[] hosts) throws CcmResourceException
    {
        // Null and empty arrays are both rejected, so the pool always starts with at least one
        // host.
        if (hosts == null || hosts.length == 0)
        {
            // An empty host pool is not allowed.
            CcmError error = new CcmError(CcmSessionMgrErrorDef.HOST_POOL_EMPTY_ERROR);
            throw new CcmResourceException(error);
        }
        else
        {
            for (int i = 0; i < hosts.length; ++i)
            {
                HostUsage hostUsage = new HostUsage();
                hostUsage.host = hosts[i];
                hostPool.add(hostUsage);
            }
        }
    }

    /**
     * Add a host to the host pool.
     *
     * @param host
     */
    synchronized void add(EngineOnlyHost host)
    {
        HostUsage hostUsage = new HostUsage();
        hostUsage.host = host;
        // New hosts go to the front, so findAvailableHost tries them before the original hosts.
        hostPool.add(0, hostUsage);
    }

    /**
     * Removes a host from the host pool.
     *
     * @param host
     */
    synchronized void remove(EngineOnlyHost host)
    {
        Iterator<HostUsage> iterator = hostPool.iterator();

        while (iterator.hasNext())
        {
            HostUsage hostUsage = iterator.next();

            // Only the first matching entry is removed, and its session count goes with it.
            if (host.isSameHost(hostUsage.host))
            {
                iterator.remove();
                return;
            }
        }
    }

    /**
     * Find the first available host.
     *
     * @return The first available host.
     */
    private synchronized HostUsage findAvailableHost()
    {
        // Hosts are tried in pool order, and the first one below its own maximum is returned.
        for (HostUsage hostUsage : hostPool)
        {
            // Check for startup time restrictions.
            if (!startupIntervalOver)
            {
                // Sample the time
                long checkTime = System.currentTimeMillis();

                // If we're still in the 'startupIntervalTimeFinished' then grab a slot.
                if (checkTime < startupIntervalTimeFinished)
                {
                    // Is there room to start another session?
                    if (hostUsage.activeSessions >= initialMaxSessions
                            || hostUsage.activeSessions >= hostUsage.host.getMaxSessions())
                    {
                        // While the interval runs, only the first host in the pool is examined. If
                        // it has reached either the startup cap or its own maximum, null is
                        // returned even when later hosts have room.
                        logger.log(Level.FINE,
                                "No host available during startup interval, {0} out of {1} initial sessions and {2} total sessions are in use.",
                                new Object[]{hostUsage.activeSessions, initialMaxSessions, hostUsage.host.getMaxSessions()});
                        // There is no room, exit.
                        return null;
                    }

                    // There is room, we should probably grab it.
                    logger.log(Level.FINE,
                            "Host available during startup interval, {0} out of {1} initial sessions and {2} total sessions are in use.",
                            new Object[]{hostUsage.activeSessions, initialMaxSessions, hostUsage.host.getMaxSessions()});

                    return hostUsage;
                }

                // The startup interval has expired, reset and move on
                startupIntervalOver = true;

                // The flag is cleared only by an allocation attempt after the finish time. From
                // then on, only each host's own maximum applies.
                logger.log(Level.FINE, "Startup interval now over.");
            }

            if (hostUsage.activeSessions < hostUsage.host.getMaxSessions())
            {
                return hostUsage;
            }

        }

        // Null means every host is at its maximum, and alloc passes that on to its caller.
        return null;
    }

    /**
     * Grab a host from the host pool to do the work.
     */
    synchronized HostHandle alloc()
    {
        HostUsage hostUsage = findAvailableHost();

        if (hostUsage == null)
        {
            return null;
        }
        else
        {
            // The count is raised here rather than in findAvailableHost. It only comes down again
            // through freeHost when the handle is freed.
            hostUsage.activeSessions++;

            if (logger.isLoggable(Level.FINEST))
            {
                logger.log(Level.FINEST, "Allocing host session {0} out of {1} on {2}",
                        new Object[]{hostUsage.activeSessions, hostUsage.host.getMaxSessions(),
                                hostUsage.host.getHostName()});
            }

            // Create and return a new handle
            return new HostHandle(hostUsage.host);
        }
    }

    /**
     * Return the host.
     */
    private synchronized void freeHost(EngineOnlyHost host)
    {
        for (HostUsage hostUsage : hostPool)
        {
            if (host.isSameHost(hostUsage.host))
            {
                if (logger.isLoggable(Level.FINEST))
                {
                    logger.log(Level.FINEST, "Freeing host session {0} on {1}",
                            new Object[]{hostUsage.activeSessions, host.getHostName()});
                }

                // Only the first matching host's count is decremented.
                hostUsage.activeSessions--;
                return;
            }
        }

        // Wake up a thread waiting on this manager.
        notify();
    }

    /**
     * Connection back to HostManager implementation.
     */
    final class HostHandle extends CcmAllocObjectImpl
    {
        private final EngineOnlyHost host;

        private HostHandle(EngineOnlyHost host)
        {
            this.host = host;
        }

        EngineOnlyHost getHost()
        {
            return host;
        }

        /**
         * {@inheritDoc}
         */
        @Override protected void internalFree()
        {
            // Freeing the handle gives its slot back to the manager that created it.
            freeHost(host);
        }
    }

    /**
     * Restrict the number of concurrent startups to a lower limit than the maximum
     * number of sessions that can be concurrently active.
     */
    public synchronized void restrictStartupSessions(int maxSessionStartups, int startupTime)
    {
        // A zero time or a cap below 1 disables the restriction. Once a finish time is set, later
        // calls change nothing, so only the first enabling call takes effect.
        if (startupTime == 0 || maxSessionStartups < 1 || startupIntervalTimeFinished != 0)
        {
            // Disabled, nothing to do.
            // Only want 1 startup interval
        }
        else
        {
            logger.log(Level.FINE, "Restricting the number of initial sessions to {0}", maxSessionStartups);

            // startupTime is in seconds, so 30 gives a finish time 30000 ms from now. The long
            // literal keeps the multiplication from overflowing int.
            startupIntervalTimeFinished = System.currentTimeMillis() + startupTime * 1000L;
            initialMaxSessions = maxSessionStartups;
            startupIntervalOver = false;
        }
    }

}
