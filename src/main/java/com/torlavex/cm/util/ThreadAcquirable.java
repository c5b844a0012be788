package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

/**
 * Acquirable resources with timing features.
 * 
 */
@Deprecated
@Version("%full_filespec: ThreadAcquirable.java,8:java:J#1 %")
public interface ThreadAcquirable {

    /**
     * Acquire the shared resource. If the resource is not available, the
     * thread which calls this method waits until the resource becomes
     * available.
     * 
     * @throws InterruptedException
     *             if the interrupted state is set as the calling thread is
     *             waiting for the shared resource
     */
    void acquire() throws InterruptedException;

    /**
     * Attempt to acquire the shared resource. If it can not be acquired
     * within the given timout value, the thread continues execution without
     * blocking. {@link #acquire()}
     * 
     * @param timeout
     *            the specified timeout value
     * @return <tt>true</tt> if the acquire succeeded and
     *         <tt>false</tt> otherwise
     * @throws InterruptedException
     *             if the interrupted state is set.
     */
    boolean attempt(long timeout) throws InterruptedException;

    /**
     * Release the previously acquired resource; notify other waiting
     * threads. The thread must be the owner of the shared resource
     * otherwise the result of this call would produce an undefined result.
     */
    void release();
}
