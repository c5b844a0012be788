/*
 * Blocks a caller until a listener is closed or stays silent too long. waitForClose loops on a
 * shared lock. close sets the closed flag and resetTimer stamps the last activity, and both wake
 * the waiter through notifyAll. When more than waitTime passes since the last stamp, the waiter
 * sends a timeout error and then a close through the remote wrapper that the subclass supplies.
 */
package com.torlavex.cm.internal.objectapi.helper;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmErrorDef;
import com.torlavex.cm.internal.objectapi.error.AccentErrorHelper;
import com.torlavex.cm.internal.objectapi.util.RemoteCloseableListener;
import com.torlavex.cm.service.ServiceException;
import com.torlavex.cm.util.event.CloseableListener;

import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: AbstractBlockableListener.java,BJ#7:java:J#1 %")
public abstract class AbstractBlockableListener implements CloseableListener {
	static final long DEFAULT_WAIT_TIME = 15000;
	
	private volatile boolean closed = false;
	
	/**
	 * Starts at Long.MAX_VALUE so the elapsed difference is negative and no timeout can fire
	 * before resetTimer first stamps it.
	 */
	private long lastReceived = Long.MAX_VALUE;
	private final long startTime;
	
	/**
	 * Allowed silence in milliseconds; it is also the longest single wait on the lock and, divided
	 * by 1000, the seconds shown in the timeout message.
	 */
	private long waitTime;
	
	private Object lock = new Object();
	
	AbstractBlockableListener() {
		this(DEFAULT_WAIT_TIME);
	}
	
	AbstractBlockableListener(long waitTime) {
		startTime = System.currentTimeMillis();
		this.waitTime = waitTime;
	}
	
	abstract String getClassName();
	
	abstract Logger getLogger();
	
	abstract CcmErrorDef getTimeOutError();
	
	abstract RemoteCloseableListener getRemoteWrapper();
	
	public void close() {
		getLogger().logp(Level.FINER, getClassName(), "close()", "Time to close = " + (System.currentTimeMillis() - startTime) + " milliseconds");
		synchronized(lock) {
			closed = true;
			lock.notifyAll();
		}
	}
	
	public void errorOccurred(CcmError error) {
		//No-op
	};
	
	/**
	 * Call this on each sign of activity; the wake-up makes the waiter recheck the timeout against
	 * the new stamp.
	 */
	protected void resetTimer() {
		synchronized(lock) {
			lastReceived = System.currentTimeMillis();
			lock.notifyAll();
		}
	}
	
	public void waitForClose() {
		getLogger().logp(Level.FINER, getClassName(), "waitForClose()", "I am beginning to wait...");
		// Stamps the start, so the first timeout counts from now instead of never firing.
		resetTimer();
		
		while(!Thread.interrupted()) {
			synchronized (lock) {
				if(closed) {
					getLogger().logp(Level.FINER, getClassName(), "waitForClose()", "I'm closed, exiting wait loop...");
					break;
				}
				
				// With waitTime 15000 and lastReceived 1000, a check at 16001 times out, and the
				// message argument is 15000 / 1000 = 15.
				if(System.currentTimeMillis() - lastReceived > waitTime) {
					getLogger().logp(Level.FINER, getClassName(), "waitForClose()", "I have timed out, I will try to force a close: " + getTimeOutError().getSynopsis());
					
					boolean errorSent = false;
					try {
						getRemoteWrapper().errorOccurred(new CcmError(getTimeOutError(), null,
																						AccentErrorHelper.getAccentMarkedString(new String[]{Long.toString(waitTime / 1000)}), null));
						errorSent = true;
					} catch(ServiceException e) {
						getLogger().log(Level.FINER, "Failed to call errorOccurred() when listener timed out", e);
					} finally {
						try {
							getLogger().log(Level.FINER, "I am now forcing a close because of timeout...");
							getRemoteWrapper().close();
						} catch(ServiceException e) {
							getLogger().log(Level.FINER, "Failed to force close() when listener timed out", e);
						}
					}
					
					// If the timeout error could not be delivered, keep waiting for the close
					if (errorSent) {
						break;
					}
				}

				// The wait is bounded by waitTime, so the loop rechecks the timeout even without a
				// notify; an interrupt restores the flag and ends the loop.
				try {
					getLogger().logp(Level.FINER, getClassName(), "waitForClose()", "Im about to wait...currentTime={0} lastReceived={1} waitTime={2}",
							new Object[]{System.currentTimeMillis(), lastReceived, waitTime});
					lock.wait(waitTime);
				} catch(InterruptedException e) {
					Thread.currentThread().interrupt();
					break;
				}
			}
		}
	}
	
	public void setWaitTime(long waitTime) {
		this.waitTime = waitTime;
	}
}
