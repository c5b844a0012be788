/*
 * Tracks one backend session as busy, free or terminated, along with when it started and when it
 * was last freed, so callers can judge its idle time and age. useSession and freeSession switch
 * between busy and free, and terminateSession ends it.
 */
package com.torlavex.cm.sessionmgr;

import com.torlavex.cm.annotations.Version;

/**
 * An internal class used to track usage of a given backend session
 */
@Version("%full_filespec: SessionUsage.java,8.1.2:java:J#1 %")
class SessionUsage
{
    private static final int BUSY = 0;
    private static final int FREE = 1;
    private static final int TERMINATED = 2;
    private static final boolean USED = true;
    private static final boolean NOT_USED = false;
    
    private BackendSession backend;
    /**
     * A new usage starts free, with lastFreed set at creation, so idle time counts from
     * construction.
     */
    private int state = FREE;
    private long lastFreed = System.currentTimeMillis();
    private final long startedRunning = System.currentTimeMillis();

    SessionUsage(BackendSession be) {
        backend = be;
    }

    BackendSession getBackendSession() {
        return backend;
    }

    @Override
    public String toString() {
        if (state == FREE) {
            // Idle time is shown in whole seconds by integer division, so 4500 ms prints as 4.
            return backend + " free for " + (System.currentTimeMillis()-lastFreed)/1000 + " seconds.";
        } else if (state == BUSY) {
            return backend + " busy";
        } else {
            return backend + " terminated";
        }
    }

    long getLastFreed() {
        return lastFreed;
    }

    synchronized boolean freeAtLeast(long millis) {
        // True only when the session is free and has been idle at least millis. For example, freed
        // at t=1000 and checked at t=6000 with millis 5000 gives true.
        if (state == FREE && (System.currentTimeMillis() - lastFreed >= millis)) {
            return true;
        }
        return false;
    }

    boolean runningAtLeast(long millis) {
        return (System.currentTimeMillis() - startedRunning >= millis);
    }

    synchronized void freeSession() {
        state = FREE;
        lastFreed = System.currentTimeMillis();
    }

    synchronized void useSession() {
        state = BUSY;
    }

    synchronized void terminateSession() {
        // The state is set before backend.terminate() runs, so the usage reads as terminated even
        // if that call throws.
        state = TERMINATED;
        backend.terminate();
    }

    boolean isBusy() {
        return (state == BUSY);
    }

    boolean isFree() {
        return (state == FREE);
    }

    boolean isTerminated() {
        return (state == TERMINATED);
    }
}
