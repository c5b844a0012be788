package com.torlavex.cm.asyncarchiver;

import com.torlavex.cm.annotations.Version;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Used to create numbered threads for processing archiver requests.
 */

@Version("%full_filespec: ArchiverThreadFactory.java,2:java:J#1 %")
final class ArchiverThreadFactory implements ThreadFactory {
    private static final ThreadFactory singleton = new ArchiverThreadFactory();
    /**
     * The counter is shared by every thread this singleton creates. AtomicInteger keeps the
     * numbers unique when newThread is called concurrently.
     */
    private final AtomicInteger threadCount = new AtomicInteger();

    private ArchiverThreadFactory() {
    }

    @Override
    public Thread newThread(Runnable target) {
        // Thread names are 1 based, so increment the count before to use it in the thread name.
        return new Thread(target, "Archiver request thread " + this.threadCount.incrementAndGet());
    }

    public static ThreadFactory get() {
        return singleton;
    }
}
