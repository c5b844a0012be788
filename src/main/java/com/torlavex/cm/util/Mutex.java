package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

/****************************************************************
 * Mutual exclusion semaphore class. Supports interruption and timed attempts.
 * One notable difference from most versions of this construct is that mutexes
 * are not reentrant. I.e., if a thread that owns a mutex tries to acquire it
 * again, the second acquire will not succeed until the mutex is released.
 * 
 * @deprecated instead use java.util.concurrent.locks.ReentrantLock.
 */

@Deprecated
@Version("%full_filespec: Mutex.java,8:java:J#1 %")
public class Mutex implements ThreadAcquirable {
	boolean inUse;

	public Mutex() {
		inUse = false;
	}

	@Override
	synchronized public void acquire() throws InterruptedException {

		while (inUse) {
			try {
				wait();
			} catch (InterruptedException ex) {
				notify(); // unblock others on autointerrupt
				throw ex;
			}
		}
		inUse = true;
	}

	@Override
	synchronized public boolean attempt(final long msecs) throws InterruptedException {
		if (!inUse) {
			inUse = true;
			return true;
		} else if (msecs <= 0) {
			return false;
		} else {
			long waitTime = msecs;
			final long start = System.currentTimeMillis();
			try {
				for (;;) {
					wait(waitTime);
					if (!inUse) {
						inUse = true;
						return true;
					} else {
						waitTime = msecs - (System.currentTimeMillis() - start);
						if (waitTime <= 0) {
							return false;
						}
					}
				}
			} catch (InterruptedException ex) {
				notify();
				throw ex;
			}
		}
	}

	/**
	 * Aquire the mutex ignoring interrupts. An interrupted attempt is simply
	 * retried.
	 * 
	 * @param msecs
	 *            The maximum time to wait.
	 * 
	 * @return Signal whether the mutex was successfully acquired.
	 */
	public boolean attemptUninterruptible(final long msecs) {

		for (;;) {
			try {
				return attempt(msecs);
			} catch (InterruptedException wasInterrupted) {
			}
		}
	}

	/**
	 * Get the status of the mutex.
	 * 
	 * @return True if the mutex is in use, false otherwise.
	 */
	public boolean inUse() {

		return inUse;
	}

	@Override
	synchronized public void release() {

		inUse = false;
		notify();
	}
}
