/*
 * Holds the session manager's tuning values: host list, minimum sessions, timeouts, throttle and
 * parallel start limit. All are fixed at construction and read back through package-private
 * getters.
 */
package com.torlavex.cm.sessionmgr;

import com.torlavex.cm.annotations.Version;

/**
 * Represents the user-controlled (SessionMgr) configuration
 */
@Version("%full_filespec: SessionMgrConfiguration.java,3:java:J#1 %")
class SessionMgrConfiguration
{
    private final long lastSessionTimeOut;
    private final int minSessions;
    private final long minFreeTime;
    private final long sessionThrottle;
    /**
     * The host array is stored and returned as the same reference, so a change made through any
     * holder of it is seen by all of them.
     */
    private final EngineOnlyHost[] hostList;
    private final int maxParallelStarts;

    SessionMgrConfiguration(EngineOnlyHost[] hostList, int minimumSessions,
            long lastSessionTimeout, long minFreeTime, long sessionThrottle, int maxParallelStarts)
    {
        this.hostList = hostList;
        // A negative minimum is clamped to zero, so -3 becomes 0 and 2 stays 2. No other argument
        // is checked.
        this.minSessions = Math.max(minimumSessions, 0);
        this.lastSessionTimeOut = lastSessionTimeout;
        this.minFreeTime = minFreeTime;
        this.sessionThrottle = sessionThrottle;
        this.maxParallelStarts = maxParallelStarts;
    }

    long getLastSessionTimeOut() {
        return lastSessionTimeOut;
    }

    int getMinSessions() {
        return minSessions;
    }

    long getMinFreeTime() {
        return minFreeTime;
    }

    long getSessionThrottle() {
        return sessionThrottle;
    }

    EngineOnlyHost[] getHostList() {
        return hostList;
    }

    int getMaxParallelStarts() {
        return maxParallelStarts;
    }

}
