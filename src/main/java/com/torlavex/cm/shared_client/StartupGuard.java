/*
 * Hands out one reference-counted Permit per client strategy being started, so callers starting
 * the same client share a single Mutex. The map is a SoftMatchMapDecorator, so a strategy that
 * matches an existing key gets that key's permit. locatePermitForCreator raises the count, and
 * Permit.release lowers it through freeUnusedPermit. Both of these are synchronized on the guard.
 */
package com.torlavex.cm.shared_client;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.Mutex;

import java.util.HashMap;
import java.util.Map;

@Version("%full_filespec: StartupGuard.java,13:java:J#1 %")
@SuppressWarnings("unchecked")
class StartupGuard {

    private final Map startingClientsMap = SoftMatchMapDecorator.create(new HashMap());
    
    private static final StartupGuard instance = new StartupGuard();
    
    
    private StartupGuard() {
    }

    public static final StartupGuard getInstance() {
        return instance;
    }
    
    /**
     * refCount is changed only inside the guard's synchronized methods, so the guard's lock
     * protects it rather than the permit.
     */
    class Permit {
        private int refCount = 0;
        private ClientCreationStrategy creator;
        private final Mutex mutex;
        
        private Permit(ClientCreationStrategy creator) {
            this.creator = creator;
            this.mutex = new Mutex();
        }
        
        /**
         * Delegates to the permit's Mutex; the result tells whether it was acquired within the
         * timeout.
         */
        public boolean attemptUninterruptible(long timeout) {
            return this.mutex.attemptUninterruptible(timeout);
        }

        public void release() {
            mutex.release();
            freeUnusedPermit(this);
        }
    }
    
    /**
     * Example: two callers locate the same creator, giving a count of 2. The first release leaves
     * 1 and the entry stays. The second leaves 0 and removes it, so the next locate builds a fresh
     * Permit.
     */
    private synchronized void freeUnusedPermit(Permit p) {
        p.refCount --;
        assert p.refCount > -1 : "released permit more times than it was acquired";
        if (p.refCount < 1) {
            // nobody else interested in this permit, let it get garbage collected
            startingClientsMap.remove(p.creator);
        }
    }
    
    public synchronized Permit locatePermitForCreator(ClientCreationStrategy creator) {
        Permit p = (Permit) startingClientsMap.get(creator);

        if (null == p) {
            p = new Permit(creator);
            startingClientsMap.put(creator, p);
        }
        
        p.refCount++;
        return p;
    }
}
