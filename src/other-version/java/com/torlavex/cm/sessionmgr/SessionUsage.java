/*
 * Tracks one BackendSession's state (free, busy or terminated) and its timing: when it was last
 * freed, when it started, and the total time it spent in use between allocation and release.
 * Callers use freeAtLeast, runningAtLeast and usedAtLeast to tell whether a session has idled, run
 * or been used long enough. State changes and the idle check run under the object's monitor.
 */
package com.torlavex.cm.sessionmgr;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: SessionUsage.java,12:java:J#1 %")
class SessionUsage
{
    private final static int BUSY       = 0;
    private final static int FREE       = 1;
    private final static int TERMINATED = 2;

    private final BackendSession backend;
    private       int            state;
    private       long           lastFreed;
    private       long           totalUsageTime;
    private       long           allocTime;
    private final long           startedRunning;
    private       long           recycleMarkTime;

    /**
     * A new record starts FREE, with lastFreed and startedRunning both set to construction time.
     */
    SessionUsage(BackendSession backend ) {
        this.recycleMarkTime = 0;
        this.totalUsageTime = 0;
        this.allocTime = 0;
        this.backend    = backend;
        this.state      = FREE;
        this.lastFreed  = System.currentTimeMillis();
        this.startedRunning = System.currentTimeMillis();
    }
    
    BackendSession getBackendSession() {
        return backend;
    }
    
    @Override
    public String toString() {
        synchronized(this) {
            if ( isFree() ) {
                return backend + " free for "+
                        ((System.currentTimeMillis()-lastFreed)/1000)+" seconds.";
            } else if ( isBusy() ) {
                return backend + " busy";
            }
        }
        return backend + " terminated";
    }

    long getLastFreed() {
        return lastFreed;
    }

    boolean freeAtLeast( long millis ) {
        boolean ok;
        synchronized(this) {
            ok =  ( state == FREE )&&
                  ( System.currentTimeMillis()-lastFreed>=millis );
        }
        return ok;
    }

    boolean runningAtLeast( long millis ) {
        return System.currentTimeMillis()-startedRunning >= millis;
    }

    /**
     * Adds the time since allocTime to the total and moves allocTime to the free time; allocTime
     * 1000 freed at 4000 adds 3000 and sets allocTime to 4000.
     */
    void freeSession() {
        synchronized(this) {
            state = FREE;
            lastFreed = System.currentTimeMillis();
            totalUsageTime += (lastFreed - allocTime);
            allocTime = lastFreed;
        }
    }

    void useSession() {
        synchronized(this) {
            state = BUSY;
        }
    }

    /**
     * backend.terminate runs while this object's lock is held, so state queries wait until it
     * returns.
     */
    void terminateSession() {
        synchronized(this) {
            state = TERMINATED;
            backend.terminate();
        }
    }

    boolean isBusy() {
        synchronized(this) {
            return state==BUSY;
        }
    }

    boolean isFree() {
        synchronized(this) {
            return state==FREE;
        }
    }
    
    boolean isTerminated() {
        synchronized(this) {
            return state==TERMINATED;
        }
    }

    public long getRecycleMarkTime() {
        return recycleMarkTime;
    }

    public void setRecycleMarkTime(long recycleMarkTime) {
        synchronized(this) { 
            this.recycleMarkTime = recycleMarkTime; 
        }
    }

    public void setAllocTime(long allocTime) {
        this.allocTime = allocTime;
    }

    /**
     * The comparison is strict: a total of exactly millis returns false.
     */
    boolean usedAtLeast(long millis) {
        return totalUsageTime > millis; 
    }

    public long getTotalUsageTime() {
        return totalUsageTime;
    }
    
}
