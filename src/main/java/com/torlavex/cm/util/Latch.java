package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

/**
 * A latch is a boolean condition that is initially false, and becomes true.
 * Once latched, it never changes.
 *
 * @see java.util.concurrent.CountDownLatch
 */
@Deprecated
@Version("%full_filespec: Latch.java,7:java:J#1 %")
public class Latch implements ThreadAcquirable {

    private boolean latched = false;

    /**
     * Wait for the latch to be true
     */
    public synchronized void acquire() throws InterruptedException {
        while (!latched) {
            wait();
		}
    }
    
    /**
     * Wait but then return false if will wait longer than @a msecs
     * @param msecs number of millseconds to wait
     * @return true if the latch has been released (i.e. has been 
     * released prior OR during this method call), false if it has not
     */
    public synchronized boolean attempt(long msecs) throws InterruptedException {
        if (latched) {
            return true;
        }
		else if (msecs <= 0) {
            return false;
		} else {
            long waitTime = msecs;
            long start = System.currentTimeMillis();
            for (;;) {
                wait(waitTime);
                if (latched)
                    return true;
                waitTime = msecs - (System.currentTimeMillis() - start);
                if (waitTime <= 0)
                    return false;
            }
        }
    }
    
    /**
     * Ensure that the latch is true
     */
    public synchronized void release() {
        if (!latched) {
            latched = true;
            notifyAll();
        }
    }
}
