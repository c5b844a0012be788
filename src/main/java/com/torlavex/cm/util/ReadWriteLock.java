package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.util.logging.Logger;

/**
 * <P>
 * A simple Readers/Writer lock.
 * </p>
 * 
 * Motivation Often, applications require that public resources be manipulated
 * by various threads. A variation on mutual exclusion called a readers/writer
 * lock allows multiple threads to read a resource while only allowing one
 * thread at a time to write it. That is, unlike simple mutex's, any number of
 * readers may be concurrently accessing the resource when no writers are.
 * However, exclusive access is required for writes; i.e., no other readers or
 * writers may access the resource during a write.
 * 
 * <P>
 * Usage
 * </P>
 * 
 * The ReadWriteLock has two "locks" accessible with getReadLock() and
 * getWriteLock(). Acquisition of these locks can happen as follows:
 * 
 * <PRE>
 * 	 ReadWriteLock rw = new ReadWriteLock();
 * 	 ThreadAcquirable rl = rw.getReadLock();
 * 	 ThreadAcquirable wl = rw.getWriteLock();
 * 
 * 	 // Acquire the read lock.
 * 	 rl.acquire();
 * 	 ...
 * 	 rl.release();
 * 	 
 * 	 // Acquire the write lock.
 * 	 wl.acquire();
 * 	 ...
 * 	 wl.release();
 * </PRE>
 * 
 * <P>
 * Policy:
 * </P>
 * 
 * There are two main families of readers/write locks: those that encourage or
 * give reading priority to the overall state of the lock and those that are
 * more give writing priority to new threads requesting that lock. When writing
 * priority is used, once a thread has successfully attempted to write lock that
 * resource (say a cache), no future threads trying to read from that resource
 * will be allow to run until that writer has gotten and released their
 * exclusive lock. If reading priority is used, the writing thread might have to
 * wait until all reading threads have released their read locks.
 * </P>
 * 
 * The DEFAULT behavior for this lock is reading priority: any writing attempts
 * will not succeed while there is at least one reading thread using the lock.
 * 
 * In general, with reading priority, read locks themselves can be acquired
 * promptly, while write locks can not. With write priority, write locks
 * themselves get access promptly, but read locks do not.
 * 
 * In short, if there are frequent multiple readers, then reading priority is
 * right for them. If multiple writers, then writing priority is a good choice.
 * If neither, then either policy is passable. We would suggest erring on the
 * side of writing priority because if writes are critically important, they
 * offer the best responsiveness guarantees.
 * </P>
 * 
 * <P>
 * Limitations:
 * </P>
 * 
 * Resource lock counts are managed by integers. Releasing a lock more often
 * than it was acquired is reported on stderr and the count is reset to zero.
 * </P>
 * 
 * 
 * @deprecated instead use java.util.concurrent.locks.ReentrantReadWriteLock.
 */
@Deprecated
@Version("%full_filespec: ReadWriteLock.java,10:java:J#1 %")
public class ReadWriteLock {
	/** Flag for including debug diagnostics. */
	private static final boolean DEBUG = true;

	/** The count of current readers, nonnegative. */
	private int readerCount = 0;

	/** The count of current writers, nonnegative 0 or 1. */
	private int writerCount = 0;

	/** Acquisition access to a read lock. */
	private final ThreadAcquirable readLock = new ReadLock();

	/** Acquisition access to a write lock. */
	private final ThreadAcquirable writeLock = new WriteLock();

	/**
	 * @return summary of readerCount and writerCount.
	 */
	@Override
	public String toString() {
		return getClass().getName() + "[instance=" + System.identityHashCode(this)
		        + ",readerCount=" + readerCount + ",writerCount=" + writerCount + "]";
	}

	/**
	 * Aquire the read lock.
	 * 
	 * @return The thread acquisition interface for the read lock.
	 */
	public ThreadAcquirable getReadLock() {
		return readLock;
	}

	/**
	 * Aquire the write lock.
	 * 
	 * @return The thread acquisition interface for the write lock.
	 */
	public ThreadAcquirable getWriteLock() {
		return writeLock;
	}

	/**
	 * @return True if the conditions are right for a read operation.
	 */
	private boolean allowRead() {
		return 0 == writerCount;
	}

	/**
	 * @return True if the conditions are right for a write operation.
	 */
	private boolean allowWrite() {
		return 0 == readerCount && 0 == writerCount;
	}

	/**
	 * Manage a read attempt.
	 * 
	 * @param msecs
	 *            The max timeout for the attempt. A value of 0 indicates
	 *            infinite timeout.
	 * @return True if the attempt succeeded, false otherwise
	 * @throws InterruptedException
	 *             Passes on if the thread was interrupted.
	 */
	private synchronized boolean beforeRead(final long msecs) throws InterruptedException {
		if (DEBUG) {
			getLogger().entering(ReadWriteLock.class.getName(), "beforeRead", Long.valueOf(msecs));
		}
		final long timeoutMillis = normalizeTimeout(msecs);
		long waitTime = timeoutMillis;
		final long start = System.currentTimeMillis();
		for (;;) {
			if (allowRead()) {
				readerCount++;
				if (DEBUG) {
					getLogger().exiting(ReadWriteLock.class.getName(), "beforeRead",
					        Boolean.valueOf(true));
				}
				return true;
			}
			try {
				if (DEBUG) {
					getLogger().finest("about to wait(" + waitTime + "): " + this);
				}

				wait(waitTime);

				if (timeoutMillis != 0) {
					final long now = System.currentTimeMillis();
					if (((now - start) < timeoutMillis)) {
						waitTime = timeoutMillis - (now - start);
					} else {
						if (DEBUG) {
							getLogger().finest("timed out, notifyAll()");
						}
						notifyAll();
						if (DEBUG) {
							getLogger().exiting(ReadWriteLock.class.getName(), "beforeRead",
							        Boolean.valueOf(false));
						}
						return false;
					}
				} // else timeoutMillis == 0, i.e. wait forever
			} catch (InterruptedException ex) {
				if (DEBUG) {
					getLogger().finest("interrupted, notifyAll()");
				}
				notifyAll();
				if (DEBUG) {
					getLogger().exiting(ReadWriteLock.class.getName(), "beforeRead");
				}
				throw ex;
			}
		}
	}

	/**
	 * Manage an after read attempt.
	 */
	private synchronized void afterRead() {
		if (DEBUG) {
			getLogger().entering(ReadWriteLock.class.getName(), "afterRead");
		}
		readerCount--;
		if (readerCount < 0) {
			readerCount = 0;
			System.err
			        .println("com.torlavex.cm.util.ReadWriteLock: Too many read locks were released!");
		}
		notifyAll();
		if (DEBUG) {
			getLogger().exiting(ReadWriteLock.class.getName(), "afterRead");
		}
	}

	/**
	 * Manage a write attempt.
	 * 
	 * @param msecs
	 *            The maximum time to wait for the attempt action. A value of 0
	 *            indicates wait forever.
	 * @return True if the attempt succeeded.
	 * @throws InterruptedException
	 *             Passes on this thread is interrupted.
	 */
	private synchronized boolean beforeWrite(final long msecs) throws InterruptedException {
		if (DEBUG) {
			getLogger().entering(ReadWriteLock.class.getName(), "beforeWrite", Long.valueOf(msecs));
		}
		final long timeoutMillis = normalizeTimeout(msecs);
		long waitTime = timeoutMillis;
		final long start = System.currentTimeMillis();
		for (;;) {
			if (allowWrite()) {
				writerCount++;
				if (DEBUG) {
					getLogger().exiting(ReadWriteLock.class.getName(), "beforeWrite",
					        Boolean.valueOf(true));
				}
				return true;
			}
			try {
				if (DEBUG) {
					getLogger().finest("about to wait(" + waitTime + "): " + this);
				}

				wait(waitTime);

				if (timeoutMillis != 0) {
					final long now = System.currentTimeMillis();
					if (((now - start) < timeoutMillis)) {
						waitTime = timeoutMillis - (now - start);
					} else {
						if (DEBUG) {
							getLogger().finest("timed out, notifyAll()");
						}
						notifyAll();
						if (DEBUG) {
							getLogger().exiting(ReadWriteLock.class.getName(), "beforeWrite",
							        Boolean.valueOf(false));
						}
						return false;
					}
				} // else timeout == 0, i.e. wait forever
			} catch (InterruptedException ex) {
				if (DEBUG) {
					getLogger().finest("interrupted, notifyAll()");
				}
				notifyAll();
				if (DEBUG) {
					getLogger().exiting(ReadWriteLock.class.getName(), "beforeWrite");
				}
				throw ex;
			}
		}
	}

	/**
	 * Manage an after write attempt.
	 */
	private synchronized void afterWrite() {
		if (DEBUG) {
			getLogger().entering(ReadWriteLock.class.getName(), "afterWrite");
		}
		writerCount--;
		if (writerCount < 0) {
			writerCount = 0;
			System.err
			        .println("com.torlavex.cm.util.ReadWriteLock: Too many write locks were released!");
		}
		notifyAll();
		if (DEBUG) {
			getLogger().exiting(ReadWriteLock.class.getName(), "afterWrite");
		}
	}

	/**
	 * @param msecs
	 *            The timeout to be normalized. A value less than 0 returns
	 *            zero, all other values are returned as is.
	 * @return The corresponding normalized value.
	 */
	private static long normalizeTimeout(final long msecs) {
		return (msecs < 0) ? 0 : msecs;
	}

	/**
	 * @return The Logger for this class.
	 */
	private static Logger getLogger() {
		return Logger.getLogger(ReadWriteLock.class.getName());
	}

	/**
	 * Encapsulation of a read lock.
	 */
	private class ReadLock implements ThreadAcquirable {

		@Override
		public void acquire() throws InterruptedException {
			if (DEBUG) {
				getLogger().entering(ReadLock.class.getName(), "acquire");
			}
			try {
				beforeRead(0);
			} finally {
				if (DEBUG) {
					getLogger().exiting(ReadLock.class.getName(), "acquire");
				}
			}
		}

		@Override
		public boolean attempt(final long msecs) throws InterruptedException {
			if (DEBUG) {
				getLogger().entering(ReadLock.class.getName(), "attempt", Long.valueOf(msecs));
			}
			try {
				return beforeRead(msecs);
			} finally {
				if (DEBUG) {
					getLogger().exiting(ReadLock.class.getName(), "attempt");
				}
			}
		}

		@Override
		public void release() {
			if (DEBUG) {
				getLogger().entering(ReadLock.class.getName(), "release");
			}
			try {
				afterRead();
			} finally {
				if (DEBUG) {
					getLogger().exiting(ReadLock.class.getName(), "release");
				}
			}
		}
	}

	/**
	 * Encapsulation of a write lock.
	 */
	private class WriteLock implements ThreadAcquirable {

		@Override
		public void acquire() throws InterruptedException {
			if (DEBUG) {
				getLogger().entering(WriteLock.class.getName(), "acquire");
			}
			try {
				beforeWrite(0);
			} finally {
				if (DEBUG) {
					getLogger().exiting(WriteLock.class.getName(), "acquire");
				}
			}
		}

		@Override
		public boolean attempt(final long msecs) throws InterruptedException {
			if (DEBUG) {
				getLogger().entering(WriteLock.class.getName(), "attempt", Long.valueOf(msecs));
			}
			try {
				return beforeWrite(msecs);
			} finally {
				if (DEBUG) {
					getLogger().exiting(WriteLock.class.getName(), "attempt");
				}
			}
		}

		@Override
		public void release() {
			if (DEBUG) {
				getLogger().entering(WriteLock.class.getName(), "release");
			}
			try {
				afterWrite();
			} finally {
				if (DEBUG) {
					getLogger().exiting(WriteLock.class.getName(), "release");
				}
			}
		}
	}
}
