/*
 * Runs a loop on its own thread that cleans the client object cache and then sleeps
 * cleanCacheTimer milliseconds. An interrupt only cuts the sleep short, so the next clean starts
 * at once. Any error or exception ends the thread after it is passed to the client exception
 * handler.
 */
package com.torlavex.cm.ccm_client.util.cache;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.ccm_client.CcmClientExceptionHandler;

@Version("%full_filespec: CleanCacheThread.java,8:java:J#1 %")
/**
 *
 * <p>
 * This thread holds the logic of keeping the client object cache clean.
 */
public class CleanCacheThread extends Thread {

    private long cleanCacheTimer = 0;

    public CleanCacheThread(long cleanCacheTimer) {
        super();
        super.setName("CleanCacheThread");
        this.cleanCacheTimer = cleanCacheTimer;
    }

    public void run() {
        try {
            while (true) {
                ClientObjectCache.cleanCache();
                try {
                    // A timer of 0 makes the cleans run back to back. A negative timer makes sleep
                    // throw IllegalArgumentException, which ends the thread through the outer
                    // catch.
                    sleep(this.cleanCacheTimer);
                } catch (InterruptedException e) {
                    // Simply reiterate the while-loop.
                    continue;
                }

            }
        } catch (Throwable t) {
            new CcmClientExceptionHandler().handle(t);
        }
    }

}
