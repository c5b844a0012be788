/*
 * Pools backend sessions per user credential, reusing a free live session when one fits and
 * otherwise starting a new one on a background thread, limited by a host handle and a fair
 * semaphore of parallel starts. alloc is the entry point: it tries an existing session, may pause
 * under load, then waits on the credential's group monitor until its startup finishes or another
 * session frees up. Releases and startup results wake that monitor with notifyAll. A daemon timer
 * folds the busy count into a running average every 10 seconds and trims idle or dead sessions
 * once a minute.
 */
package com.torlavex.cm.sessionmgr;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmInvalidDatabaseException;
import com.torlavex.cm.errorapi.CcmInvalidLoginException;
import com.torlavex.cm.errorapi.CcmResourceException;
import com.torlavex.cm.jrfc.AccentCallSpec;
import com.torlavex.cm.util.Factories;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.ThreadFactory;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: AbstractSessionManager.java,47:java:J#1 %")
abstract class AbstractSessionManager implements SessionManager {
	
	private static final long ONE_SECOND = 1000;
	private static final long ONE_MINUTE = 60 * ONE_SECOND;
	private static final long UPDATE_INTERVAL = 10 * ONE_SECOND;
	/**
	 * With the 10 second tick, the timer's counter reaches 6 between checks (6 × 10,000 ≥ 60,000),
	 * so trimming runs about once a minute.
	 */
	private static final long CHECK_FOR_TIMEOUTS = 1 * ONE_MINUTE;
	/**
	 * 86,400,000 ms (24 hours); it fits in an int. A session used after running this long is moved
	 * to the list's end, so findSession prefers others and trimming checks it first.
	 */
	private static final long MAX_RUN_TIME = 24 * 60 * 60 * 1000;
	
	
	private final HostManager hostManager;
	private final long lastSessionTimeOut;
	private final int minSessions;
	private final long minFreeTime;
	private final long sessionThrottle;
	private final Logger logger = Logger.getLogger(AbstractSessionManager.class.getName());
	/**
	 * Groups are only created and inserted inside the synchronized getSessionGroup; a group is
	 * never removed from this map.
	 */
	private final Map<CcmUserCredentials, SessionGroup> sessions = Factories.hashMap();
	/**
	 * Used only to pace allocations in waitIfNewSessionUnlikelyUsed.
	 */
	private final Object sessionWaitLock = new Object();
	/**
	 * Caps concurrent startups: alloc takes a permit with tryAcquire and the startup task returns
	 * it on every path, including a skipped abandoned start.
	 */
	private final Semaphore startupToken;
	
	private final ExecutorService startupExecutor = Executors.newCachedThreadPool(new ThreadFactory() {

		@Override
		public Thread newThread(Runnable r) {
			return new Thread(r, "Session startup thread");
		}
		
	});
	
	
	protected AbstractSessionManager(
			SessionMgrConfiguration config) throws CcmResourceException {
		super();
		
		hostManager = new HostManager(config.getHostList());
		minSessions = config.getMinSessions();
		// Configuration values are in seconds. A negative last-session timeout turns that check
		// off in checkSessionTimeOut, and a zero throttle turns off the throttle wait.
		lastSessionTimeOut = config.getLastSessionTimeOut() * 1000L;
		minFreeTime = config.getMinFreeTime() * 1000L;
		sessionThrottle = config.getSessionThrottle() * 1000L;
		startupToken = new Semaphore(config.getMaxParallelStarts(), true);

		// The timer is a daemon and starts here, so it runs as soon as the manager exists.
		Thread timer = new CcmTimer(UPDATE_INTERVAL);
		timer.setName("Session Time Out Thread");
		timer.start();
	}
	
	/**
	 * Never returns null: the first request for a credential creates a group named by the
	 * credential's string form. The manager lock keeps two threads from creating separate groups
	 * for the same key.
	 */
	private synchronized SessionGroup getSessionGroup(CcmUserCredentials userCredentials) {
		SessionGroup result = sessions.get(userCredentials);
		if (result == null) {
			result = new SessionGroup(userCredentials.toString());
			sessions.put(userCredentials, result);
		}
		return result;
	}
	
	private Collection<SessionGroup> getAllSessionGroups() {
		return sessions.values();
	}
	
	/**
	 * Returns null when the group has no free live session that suits the context.
	 */
	private SessionUsage getExistingSession(SessionContext sessionContext) {
		SessionGroup sessionGroup = getSessionGroup(sessionContext.getCredential());		

		return sessionGroup.findAndUse(sessionContext);
	}
	
	/**
	 * Busy count above its running average means demand is above normal. The caller then sleeps up
	 * to sessionThrottle ms, hoping a session frees up before a new one is started. Example:
	 * average 2.5, busy 4, so it waits. notifyAll first wakes earlier throttled callers, so each
	 * new arrival cuts the previous wait short.
	 */
	private void waitIfNewSessionUnlikelyUsed(SessionContext sessionContext) {
		SessionGroup sessionGroup = getSessionGroup(sessionContext.getCredential());
		if (sessionGroup != null) {
			if (sessionGroup.getAverageSessionsBusy() < sessionGroup.getSessionsBusy()) {
				logger.log(Level.FINER, "waiting since it is unlikely a new session will be used, aveBusy {0} < curBusy {1}", 
						new Object[] { sessionGroup.getAverageSessionsBusy(), sessionGroup.getSessionsBusy() });
				if (sessionThrottle != 0) {
					synchronized(sessionWaitLock) {
						sessionWaitLock.notifyAll();
						try {
							sessionWaitLock.wait(sessionThrottle);
						} catch (Exception e) {
						}
					}
				}
			}			
		}
	}
	
	
	/**
	 * Result holder shared by the startup thread and the allocating thread. It is finished once a
	 * session or an exception is stored. Each completion path notifies the group monitor that
	 * alloc waits on.
	 */
	private final static class StartupHandlerImpl {
		private final SessionGroup sessionGroup;
		private  AbandonedSessionHandler abandoneSessionHandler;
		private BackendSession backendSession;
		private Exception startupException;
		
		private StartupHandlerImpl(SessionGroup sessionGroup) {
			super();
			this.sessionGroup = sessionGroup;
		}
		
		private synchronized boolean isFinished() {
			return backendSession != null || startupException != null;
		}
		
		/**
		 * Call only after isFinished. Rethrows the stored exception as one of the four declared
		 * types, and wraps anything else in a RuntimeException.
		 */
		private synchronized BackendSession getResult() throws CcmSessionStartException, CcmInvalidLoginException, CcmInvalidDatabaseException, CcmResourceException {
			if (backendSession != null) {
				return backendSession;
			} else {
				if (startupException instanceof CcmSessionStartException) {
					throw (CcmSessionStartException) startupException;
				} else if (startupException instanceof CcmInvalidLoginException) {
					throw (CcmInvalidLoginException) startupException;
				} else if (startupException instanceof CcmInvalidDatabaseException) {
					throw (CcmInvalidDatabaseException) startupException;
				} else if (startupException instanceof CcmResourceException) {
					throw (CcmResourceException) startupException;
				} else {
					throw new RuntimeException(startupException);
				}
			}
		}
		
		/**
		 * Both this method and setResult check the other's field under the same lock, so whichever
		 * runs second hands the session to the handler, and it is delivered once.
		 */
		private void abandonSession(final AbandonedSessionHandler abandoneSessionHandler) {
			boolean fireHandler = false;
			
			synchronized (this) {
				this.abandoneSessionHandler = abandoneSessionHandler;
			
				fireHandler = backendSession != null;
			}
			
			if (fireHandler) {
				this.abandoneSessionHandler.startupSucceeded(backendSession);
			}
		}
		
		/**
		 * Lets the startup task skip the start when the caller has already given up.
		 */
		private synchronized boolean isSessionAbandoned() {
			return abandoneSessionHandler != null;
		}

		/**
		 * The handler call and the group notify happen after this object's lock is released, so
		 * this lock is never held while the group monitor is taken.
		 */
		private void setResult(BackendSession backendSession) {
			boolean fireHandler = false;
			synchronized (this) {
				this.backendSession = backendSession;
				fireHandler = abandoneSessionHandler != null;
			}
			if (fireHandler) {
				abandoneSessionHandler.startupSucceeded(backendSession);
			}

			synchronized(sessionGroup) {
				sessionGroup.notifyAll();
			}
		}

		private synchronized void setExceptionInternal(Exception e) {
			this.startupException = e;
		}
		
		/**
		 * One overload per rethrown type keeps the stored exception to what getResult can rethrow.
		 */
		private void setException(CcmSessionStartException e) {
			setExceptionInternal(e);

			synchronized(sessionGroup) {
				sessionGroup.notifyAll();
			}
		}
		
		private void setException(CcmInvalidDatabaseException e) {
			setExceptionInternal(e);

			synchronized(sessionGroup) {
				sessionGroup.notifyAll();
			}
		}
		
		private void setException(CcmInvalidLoginException e) {
			setExceptionInternal(e);

			synchronized(sessionGroup) {
				sessionGroup.notifyAll();
			}
		}
		
		private void setException(CcmResourceException e) {
			setExceptionInternal(e);

			synchronized(sessionGroup) {
				sessionGroup.notifyAll();
			}
		}
		
	}

	
	void restrictStartupSessions(int min, int max) {
		hostManager.restrictStartupSessions(min, max);
	}
	
	/**
	 * Returns at once with an unfinished handler. The caller must already hold a startup permit.
	 * The host handle is freed here only when the start fails.
	 */
	private StartupHandlerImpl startNewSession(final SessionContext sessionContext, 
			final SessionStarter sessionStarter, 
			final HostManager.HostHandle hostHandle) {
		
		final SessionGroup sessionGroup = getSessionGroup(sessionContext.getCredential());		
		
		final StartupHandlerImpl startupHandler = new StartupHandlerImpl(sessionGroup); 
		
		startupExecutor.execute(new Runnable(){

			@Override
			public void run() {
				if (startupHandler.isSessionAbandoned()) {
					startupToken.release();
					return;
				}
				
				try {
					startupHandler.setResult(sessionStarter.startSession(sessionContext, hostHandle));
				} catch(CcmSessionStartException e) {
					hostHandle.free();
					startupHandler.setException(e);
				} catch(CcmInvalidLoginException e) {
					hostHandle.free();
					startupHandler.setException(e);
				} catch(CcmInvalidDatabaseException e) {
					hostHandle.free();
					startupHandler.setException(e);
				} catch(CcmResourceException e) {
					hostHandle.free();
					startupHandler.setException(e);
				} catch(Exception e) {
					hostHandle.free();
					// Unexpected failures are wrapped so that getResult reports them as a session
					// start failure.
					startupHandler.setException(new CcmSessionStartException(null, e));
				}
				
				startupToken.release();
			}
			
		});
		
		return startupHandler;	

	}
	
	
	/**
	 * A startup the caller no longer needs is not wasted: when it succeeds, its session joins the
	 * pool as a free session and waiting allocators are woken.
	 */
	private void abandoneSession(StartupHandlerImpl startupHandler, final SessionGroup sessionGroup) {
		startupHandler.abandonSession(new AbandonedSessionHandler(){

			@Override
			public void startupSucceeded(BackendSession backendSession) {
				logger.log(Level.FINER, "Add ababdoned session {0} to the pool.", backendSession);
				sessionGroup.add(backendSession);
			}
			
		});
	}
	
	protected SessionUsage alloc(SessionContext sessionContext, final SessionStarter sessionStarter) throws
			CcmInvalidLoginException, CcmInvalidDatabaseException,
			CcmResourceException, CcmSessionStartException {

		
		// Fast path: a free session is taken without waiting.
		SessionUsage result = getExistingSession(sessionContext);
		if (result == null) {
			// Under load, pause once and retry before starting a new session.
			waitIfNewSessionUnlikelyUsed(sessionContext);
			result = getExistingSession(sessionContext);
		} else {
			logger.log(Level.FINER, "Allocated a pre-existing session {0} for {1}.", new Object[] { result, sessionContext.getCredential() });
			return result;
		}
		
		
		if (result != null) {
			logger.log(Level.FINER, "Allocated a pre-existing session {0} for {1}.", new Object[] { result, sessionContext.getCredential() });
			return result;
		} else {
			
			SessionGroup sessionGroup = getSessionGroup(sessionContext.getCredential());
			// Start of the 3 minute overall limit checked below.
			long startTime = System.currentTimeMillis();

			// wait releases this monitor, so releases and startup completions can notify the loop.
			synchronized(sessionGroup) {
				StartupHandlerImpl startupHandler = null;
				HostManager.HostHandle hostHandle = null;
				
				// Each pass prefers a session that became free over its own pending startup. A
				// call launches at most one startup.
				while (startupHandler == null || !startupHandler.isFinished()) {
					result = getExistingSession(sessionContext);
					if (result != null) {
						// Our startup is still running, so its session is handed to the pool
						// instead.
						if (startupHandler != null) {
							abandoneSession(startupHandler, sessionGroup);
						}
						logger.log(Level.FINER, "Allocated a pre-existing session {0} for {1}.", new Object[] { result, sessionContext.getCredential() });
						return result;
					} else {
						// Without a free host or a startup permit, the handle is given back and
						// both are tried again on the next pass.
						if (hostHandle == null) {
							hostHandle = hostManager.alloc();
							
							if (hostHandle != null) {
								if(startupToken.tryAcquire()) {
									startupHandler = startNewSession(sessionContext, sessionStarter, hostHandle);
								} else {
									hostHandle.free();
									hostHandle = null;
								}
							} 
						}

						// retry allocating in 10 seconds
						try {
							// 180,000 ms. On timeout any pending startup is abandoned, so a late
							// session still joins the pool.
							if (System.currentTimeMillis() - startTime > 3 * 60 * ONE_SECOND) {
								if (startupHandler != null) {
									abandoneSession(startupHandler, sessionGroup);
								}									
								logger.log(Level.FINE, "Session allocation timeout for {0}.", sessionContext.getCredential());
								throw new CcmResourceException(new CcmError(CcmSessionMgrErrorDef.HOST_UNAVAILABLE_ERROR));
							}
							// Woken by a release, a startup result or failure, or after 10
							// seconds, whichever comes first.
							sessionGroup.wait(10 * ONE_SECOND);
						} catch (InterruptedException e) {
						}
					}
				}

				// a brand new session
				return sessionGroup.addAndUse(startupHandler.getResult());
			}
		}
	}
	
	/**
	 * The session context's credential selects the group; one is created if none exists.
	 */
	protected void terminateSession(SessionUsage sessionUsage, SessionContext sessionContext) {
		SessionGroup sessionGroup = getSessionGroup(sessionContext.getCredential());
		
		sessionGroup.terminateSession(sessionUsage);
	}
	
	protected void release(SessionUsage sessionUsage, SessionContext sessionContext) {
		SessionGroup sessionGroup = getSessionGroup(sessionContext.getCredential());		

		sessionGroup.release(sessionUsage);
	}
	
	@Override
	public synchronized void terminateAllSessions() {
		for(SessionGroup sessionGroup : getAllSessionGroups()) {
			sessionGroup.terminateAllSessions();
		}
	}
	
	/**
	 * Each group broadcasts to its own sessions on its own threads and does not wait for the calls
	 * to finish.
	 */
	@Override
	public void accentBroadcast(AccentCallSpec<?> callSpec) {
		for(SessionGroup sessionGroup : getAllSessionGroups()) {
			sessionGroup.accentBroadcast(callSpec);
		}
	}
	
	
	/**
	 * List order matters: findSession scans from the front and the busy timeout trim scans from
	 * the back. sessionsBusy counts sessions marked in use.
	 */
	private final class SessionGroup {
		private final List<SessionUsage> sessionList = Factories.linkedList();
		private float sessionsBusy;
		private float averageSessionsBusy;
		private final String groupName;
		
		
		private SessionGroup(String groupName) {
			super();
			this.groupName = groupName;
		}

		/**
		 * Halves the old average's weight every tick. Example: average 0 and busy 4 give 2, then
		 * 3, then 3.5.
		 */
		private synchronized void updateCount() {
			averageSessionsBusy = (averageSessionsBusy + sessionsBusy)/2;
		}
		
		/**
		 * Adds the session as free, and release's notifyAll wakes allocators waiting on this
		 * group.
		 */
		private synchronized SessionUsage add(BackendSession backendSession) {
			SessionUsage result = new SessionUsage(backendSession);
			
			sessionList.add(result);
			
			release(result);
			
			return result;
		}
		
		private synchronized SessionUsage addAndUse(BackendSession backendSession) {
			SessionUsage result = new SessionUsage(backendSession);
			
			sessionList.add(result);
			
			use(result);
			
			return result;
		}
		
		/**
		 * Picks and marks a session under the lock, then checks liveness outside it. A dead pick
		 * is terminated and the search repeats. Returns null once no free match remains.
		 */
		private SessionUsage findAndUse(SessionContext sessionContext) {
			SessionUsage result = null;
			boolean checked = false; 
			
			while (!checked) {
				synchronized (this) {
					result = findSession(true, sessionContext.getUseLinkWorkArea());
					if (result == null) {
						return null;
					} else {
						use(result);
					}
				}
				
				if (result.getBackendSession().isAlive()) {
					checked = true;
				} else {
					terminateSession(result);
					logger.fine("Terminating dead session.");
				}
			}
			
			return result;
		}
		
		private synchronized void use(SessionUsage sessionUsage) {

			// Only a change from free to busy raises the count, so reusing a busy usage doesn't
			// inflate it.
			if (!sessionUsage.isBusy()) {
				markSessionsBusy(true);
			}
			
			if (sessionUsage.runningAtLeast(MAX_RUN_TIME)) {
				sessionList.remove(sessionUsage);
				sessionList.add(sessionUsage);
			}
			
			sessionUsage.useSession();	
		}
		
		/**
		 * A free session matches if type checks are off, its host is NT, or its link work area
		 * flag equals the request. Terminated sessions that are not free are pruned during the
		 * scan.
		 */
		private synchronized SessionUsage findSession(boolean useType, boolean useLinkWorkArea) {
			java.util.Iterator<SessionUsage> sessionIter = sessionList.iterator();

			while (sessionIter.hasNext()) {
				SessionUsage candidate = sessionIter.next();
				if (candidate.isFree()) {
					MachineType mt = candidate.getBackendSession().getEngineHostType();
					if (!useType || mt == MachineType.NT || useLinkWorkArea == candidate.getBackendSession().usesLinkWorkArea())
						return candidate;
				} else if (candidate.isTerminated()) {
					sessionIter.remove();
				}
			}
			return null;
		}	
		
		private void release(SessionUsage sessionUsage) {
			
			logger.log(Level.FINER, "releasing {0}", sessionUsage);

			synchronized(this) {
				// The count falls only for a busy session, so releasing twice doesn't push it
				// below the real value.
				if (sessionUsage.isBusy()) {
					markSessionsBusy(false);
					
					sessionUsage.freeSession();					
				}
				
				// Wakes alloc loops waiting on this group even when nothing changed.
				notifyAll();				
			}
		}
		
		/**
		 * Releases first so the busy count drops. The entry stays in the list until findSession or
		 * the timeout trim prunes it.
		 */
		private synchronized void terminateSession(SessionUsage sessionUsage) {
			logger.log(Level.FINE, "terminating session {0}", sessionUsage);
			
			if (sessionUsage.isBusy()) {
				release(sessionUsage);
			}
			
			sessionUsage.terminateSession();
		}
		
		private synchronized void terminateAllSessions() {
			java.util.Iterator<SessionUsage> sessionIter = sessionList.iterator();

			while (sessionIter.hasNext()) {
				SessionUsage candidate = sessionIter.next();

				if (!candidate.isTerminated()) {
					terminateSession(candidate);
				}

				sessionIter.remove();
			}

		}
		
		/**
		 * At or below minSessions, only dead sessions or those idle past lastSessionTimeOut are
		 * dropped, scanning from the front. Above it, sessions idle at least minFreeTime are
		 * dropped from the back while average busy is below the list size and the list exceeds
		 * minSessions. Example: min 2, list 5, average 1.5 trims idle sessions down to 2.
		 */
		private synchronized void checkSessionTimeOut() {
			final int listSize = sessionList.size();
			
			if (listSize <= 0) {
				return;
			}
			
			if (listSize <= minSessions) {
				Iterator<SessionUsage> iterator = sessionList.iterator();
			
				while (iterator.hasNext() && getAverageSessionsBusy() < sessionList.size()) {
					SessionUsage candidate = iterator.next();
					logger.log(Level.FINER, "Checking one of last {0}", candidate);					

					if (!candidate.getBackendSession().isAlive() || (lastSessionTimeOut >= 0 && candidate.freeAtLeast(lastSessionTimeOut))) {
						logger.log(Level.FINE, "Removing one of the last {0}.", candidate.getBackendSession());	
						terminateSession(candidate);
						iterator.remove();
					}
				}
			} else {
				// Starts past the last element so hasPrevious walks from newest to oldest.
				ListIterator<SessionUsage> iterator = sessionList.listIterator(sessionList.size());
			
				while (iterator.hasPrevious() && getAverageSessionsBusy() < sessionList.size()) {
					SessionUsage candidate = iterator.previous();
					
					logger.log(Level.FINER, "Checking {0} {1}", new Object[] { candidate .getBackendSession().isAlive() ? "live " : "dead ", candidate });					

					if (candidate.freeAtLeast(minFreeTime) && getAverageSessionsBusy() < sessionList.size() && sessionList.size() > minSessions) {
						logger.log(Level.FINE, "Terminating {0} aveBusy {1} < curTotal {2}", new Object[] { candidate.getBackendSession(), getAverageSessionsBusy(), sessionList.size() });	
						terminateSession(candidate);
						
						iterator.remove();
					} else {
						if (candidate.isTerminated()) {
							iterator.remove();
						} else {
							logger.log(Level.FINER, "Not terminating {0} aveBusy {1} < curTotal {2} min free time = {3}", new Object[] { candidate.getBackendSession(), getAverageSessionsBusy(), sessionList.size(), minFreeTime });
						}
					}
				}
				
				logger.log(Level.FINER, "finished checking sessions for {0} aveBusy = {1}, curTotal = {2}", new Object[] { groupName, getAverageSessionsBusy(), sessionList.size() });
			}
		}

		private float getSessionsBusy() {
			return sessionsBusy;
		}

		/**
		 * Called only from use and release, which already hold the group lock.
		 */
		private void markSessionsBusy(boolean use) {
			if (use) {
				sessionsBusy++;
			} else {
				sessionsBusy--;
			}
		}

		private float getAverageSessionsBusy() {
			return averageSessionsBusy;
		}
		
		/**
		 * Uses a fresh pool per call. shutdown lets the submitted calls finish but returns without
		 * waiting. A failure on one session is logged and doesn't stop the others.
		 */
		private void accentBroadcast(final AccentCallSpec<?> callSpec) {
			ExecutorService e = Executors.newCachedThreadPool();
			
			try {
				for(final SessionUsage usage : sessionList) {
					e.submit(new Runnable(){
	
						@Override
						public void run() {
							if (logger.isLoggable(Level.FINEST)) {
								logger.finest("Broadcasting " + callSpec + " to " + usage);								
							}
							
							try {
								usage.getBackendSession().getAccentInterface().Call(callSpec.getModuleName(), callSpec.getFunctionName(), callSpec.getArgs(), callSpec.isSynchronous(), callSpec.getReturnSeed());
							} catch (CcmIOException e) {
								logger.log(Level.WARNING, "Error broadcasting " + callSpec + " to " + usage, e);
							}							
						}
						
					});
				}
			} finally {
				e.shutdown();
			}
		}
	}
	
	
	/**
	 * A daemon, so it never keeps the JVM alive. The outer catch keeps the loop running after any
	 * exception from a group.
	 */
	private final class CcmTimer extends Thread {

		private final long millis;

		private CcmTimer(long millis) {
			super();
			this.millis = millis;

			this.setDaemon(true);
		}

		@Override
		public void run() {
			long i = 0;
			while (true) {
				try {
					for (SessionGroup sessionGroup : getAllSessionGroups()) {
						sessionGroup.updateCount();
					}

					// The counter starts at 0, so the first check happens six ticks after startup
					// rather than at once.
					if (i * millis >= CHECK_FOR_TIMEOUTS) {
						i = 0;
						
						for (SessionGroup sessionGroup : getAllSessionGroups()) {
							sessionGroup.checkSessionTimeOut();
						}
					}

					try {
						Thread.sleep(millis);
					} catch (Exception e) {
					}
					i++;
				} catch (Exception e) {
					// keep the timer running after unexpected failures
					logger.log(Level.WARNING, "CcmTimer caught exception", e);
				}
			}
		}

	}
	
	/**
	 * Receives the session from a startup whose caller already returned or timed out.
	 */
	private interface AbandonedSessionHandler {
		void startupSucceeded(BackendSession backendSession);
	}
}
