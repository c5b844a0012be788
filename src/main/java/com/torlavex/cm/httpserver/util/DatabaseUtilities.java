/*
 * Keeps licenses from LicenseService on behalf of remote callers, serving request arrays whose
 * first element names the operation and dispatching each to a Request kept in a map. Held licenses
 * live both in a two-key map (user, feature) and in a priority queue ordered by expiry, and every
 * method that touches either takes licenseLock first. A daemon timer thread waits on a condition
 * until the next heartbeat or the earliest expiry. It sends heartbeats while any license is held
 * and releases licenses not requested again within the timeout. A heartbeat listener drops a
 * user's cached entries when a license is reported lost, and broadcasts a logoff to the engines.
 */
package com.torlavex.cm.httpserver.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.asyncarchiver.RequestResult;
import com.torlavex.cm.commons.GeneralUtils;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.AccentCallSpec;
import com.torlavex.cm.jrfc.CcmJRFCErrorDef;
import com.torlavex.cm.jrfc.RFC_Address;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.router.CcmRouterFactory;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Generic;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JGen_Array;
import com.torlavex.cm.jrfc.utils.RequestManager;
import com.torlavex.cm.license.License;
import com.torlavex.cm.license.LicenseException;
import com.torlavex.cm.license.LicenseService;
import com.torlavex.cm.server.ServerFactory;
import com.torlavex.cm.util.DefaultValuedMap;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;
import com.torlavex.cm.util.MultiKeyedMap;

import java.io.Serializable;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Request handler that allocates, releases and queries licenses on behalf
 * of remote callers.
 */
@Version("%full_filespec: DatabaseUtilities.java,4:java:J#2 %")
public final class DatabaseUtilities
implements RequestManager.RequestHandler {

	/**
	 * Used both as the key this handler is registered under with RequestManager and as the router
	 * attribute name that holds its address.
	 */
	public static final String REQUEST_NAME = "DatabaseUtilities";
	
	/**
	 * Built at class initialization, so loading this class starts the timer thread and adds the
	 * heartbeat listener.
	 */
	private static final DatabaseUtilities SINGLETON = new DatabaseUtilities();
	
	/**
	 * The length of time to keep a license that has not been requested
	 * again.
	 */
	private static final long DEFAULT_TIMEOUT_SEC = 3600;
	
	/**
	 * The number of seconds between license heart-beats while licenses are held.
	 */
	private static final long MANUAL_HEARTBEAT_INTERVAL_SEC = 120;
	
	/**
	 * Field initializers run before the constructor body, so the map, lock, condition and queue
	 * all exist before the timer thread starts using them.
	 */
	private final Map<String,Request> requests = initRequests();
	private final ReentrantLock licenseLock = new ReentrantLock();
	/**
	 * The timer thread waits on this condition, and awaiting it releases licenseLock so request
	 * threads can get and release licenses meanwhile.
	 */
	private final Condition licenseAllocated = licenseLock.newCondition();
	/**
	 * Keyed first by user name and then by feature code, so a user has at most one cached entry
	 * per feature and all of a user's entries can be fetched together.
	 */
	private final MultiKeyedMap<String,String,SavedData> allocatedLicenses = Factories.multiKeyedMap();
	/**
	 * The head is the entry with the earliest timeout (see DataComparator); 100 is only the
	 * initial capacity.
	 */
	private final Queue<SavedData> timeoutQueue = new PriorityQueue<SavedData>(100, new DataComparator());

	/**
	 * Only the singleton returned by {@link #get()} should be created.
	 */
	private DatabaseUtilities() {
		Runnable timerTask = new Runnable() {
			@Override
			public void run() {
				getLog().fine("DatabaseUtilities timer thread started");
				timeoutProcessing();
			}
		};
		Thread timer = new Thread(timerTask, "DatabaseUtilities timer");
		// A daemon thread, so it does not keep the JVM alive once the other threads have ended.
		timer.setDaemon(true);
		timer.start();
		
		LicenseService.addHeartbeatListener(new HeartbeatListener());
	}
	
	private void timeoutProcessing() {
		// Stands for "no deadline": with no license held and nothing queued, awaitUntil waits
		// until it is signalled.
		Date never = new Date(Long.MAX_VALUE);
		licenseLock.lock();
		try {
			// An interrupt ends the loop and the thread through the catch below.
			for ( ; ; ) {
				SavedData nextToTimeOut = timeoutQueue.peek();
				// Wakes at the earlier of the next heartbeat (now + 120 s, counted only while
				// licenses are held) and the earliest expiry; for a license cached at time T, the
				// thread wakes at T+120 s, T+240 s and so on to heartbeat, and the first pass
				// after T+3600 s releases it.
				Date nextTime = earlierDate((allocatedLicenses.isEmpty() ? never : getNextBeat()),
						nextToTimeOut == null ? never : nextToTimeOut.getTimeout());
				getLog().finest("Timeout processing waiting until " + nextTime);
				// awaitUntil gives up the lock while waiting and takes it back before returning;
				// whether it woke by signal, deadline or spuriously does not matter because the
				// loop recomputes everything.
				GeneralUtils.ignore(licenseAllocated.awaitUntil(nextTime));
				if ( !allocatedLicenses.isEmpty() ) {
					// still using license so heart-beat to stop server timing out
					LicenseService.doHeartbeat();
				}
				// Runs on every wake-up, so a signal from getLicense also sweeps any entries that
				// are already due.
				processTimeouts();
			}
		} catch ( InterruptedException e ) {
			// exit thread
			return;
		} finally {
			licenseLock.unlock();
		}
	}
	
	/**
	 * Time-out and return any licenses that have not been requested again
	 * before their expiration.
	 */
	private void processTimeouts() {
		// Callers hold licenseLock; releaseLicense locks again, which the reentrant lock allows.
		assert licenseLock.isLocked(); 
		long now = System.currentTimeMillis();
		while ( !timeoutQueue.isEmpty() ) {
			SavedData toTimeOut = timeoutQueue.peek();
			// The queue is ordered by timeout, so once the head is not yet due no later entry is
			// due either.
			if (now < toTimeOut.getTimeout().getTime() ) {
				break;
			}
			// Removed before releasing so that a failed release still leaves the entry out of the
			// queue and the loop cannot spin on it.
			timeoutQueue.remove();
			try {
				getLog().finer("Timed out: " + toTimeOut);
				// releaseLicense also calls timeoutQueue.remove, which finds nothing by then.
				releaseLicense(toTimeOut.featureCode, toTimeOut.userName);
			} catch ( LicenseException e ) {
				getLog().log(Level.WARNING, "Failed to release timed-out license", e);
			}
		}
	}
	
	@Override
	public Object executeRequest(Object request, RequestManager.RequestCaller caller) {
		JGen_Array requestArguments;
		Logger log = getLog();
		String requestName = null;
		try {
			// A request that is not an Acc_Generic fails here with CcmIOException and becomes an
			// error result.
			requestArguments = getRequestArguments(request);
			requestName = getRequestName(requestArguments);
			if ( log.isLoggable(Level.FINER)) {
				log.finer(String.format("Executing request '%s'(%s)", requestName, requestArguments));
			}
			Acc_Object result = requests.get(requestName).execute(requestArguments);
			// Replies are two-element arrays, the OK status string followed by the request's
			// result, e.g. OK then true for getLicense.
			return createSuccessResult(result);
		} catch ( CcmException e ) {
			log.log(Level.SEVERE, "Failure executing request", e);
			// CcmException and LicenseException both become an array of the ERROR string and the
			// message; other throwables propagate to the caller.
			return createErrorResult(e.getErrorStackAsString());
		} catch ( LicenseException e ) {
			log.log(Level.SEVERE, "Failure executing request", e);
			return createErrorResult(e.getMessage());
		} finally {
			// requestName is still null only when reading the arguments failed, so no completion
			// is logged in that case.
			if ( requestName != null && log.isLoggable(Level.FINEST) ) {
				log.finest(String.format("Completed request '%s'", requestName));
			}
		}
	}

	@Override
	public String getRequestData(Object request) {
		try {
			// Gives the request name for a well-formed request, or the parse error message
			// otherwise.
			return getRequestName(getRequestArguments(request));
		} catch ( CcmIOException e ) {
			return e.getMessage();
		}
	}
	
	/**
	 * Register this object as the request handler and publish its address
	 * as a router attribute.
	 * 
	 * @return The handler's ACcent address
	 * @throws CcmException if something went wrong
	 */
	public RFC_Address registerRequestHandler() throws CcmException {
		// Requests sent under REQUEST_NAME run on the shared thread pool from ExecutorFactory.
		RFC_Address address = RequestManager.setExecutor(REQUEST_NAME, this, ExecutorFactory.getExecutorFactory());
		// Publishes the address text under the same name so other processes can look it up through
		// the router.
		CcmRouterFactory.getCcmRouter()
				.setAttribute(new Acc_String(REQUEST_NAME), new Acc_String(address.toString()));
		return address;
	}
	
	private void getLicense(String featureCode, String userName) throws LicenseException {
		licenseLock.lock();
		try {
			// An existing entry is reused instead of allocating a second license; only its expiry
			// moves.
			SavedData cache = allocatedLicenses.get(userName, featureCode);
			if ( cache == null ) {
				getLog().finer(String.format("Allocating '%s' license for '%s'", featureCode, userName));
				// If LicenseService throws, nothing has been cached yet, so the map and the queue
				// stay in step.
				License license = LicenseService.getLicense(featureCode, userName);
				// Record the license against the user and feature
				cache = new SavedData(license, featureCode, userName);
				allocatedLicenses.put(userName, featureCode, cache);
				timeoutQueue.add(cache);
				// wake the timer thread so it recomputes its wait
				licenseAllocated.signal();
			} else {
				// A priority queue orders entries only as they are inserted, so the entry is taken
				// out before its timeout changes and added back afterwards; e.g. requested at T
				// and again at T+1000 s, it now expires at T+4600 s.
				timeoutQueue.remove(cache);
				cache.resetExpiration();
				timeoutQueue.add(cache);
			}
		} finally {
			licenseLock.unlock();
		}
	}
	
	/**
	 * Release the corresponding license if one is in cache.
	 * 
	 * @param featureCode The feature of the license
	 * @param userName The user the license was allocated for
	 * @throws LicenseException If the license could not be released
	 */
	private void releaseLicense(String featureCode, String userName) throws LicenseException {
		licenseLock.lock();
		try {
			// Removing from the map first means a second release of the same pair finds nothing
			// and does nothing.
			SavedData cache = allocatedLicenses.remove(userName, featureCode);
			if ( cache != null ) {
				getLog().finer(String.format("Releasing '%s' license for '%s'", featureCode, userName));
				JavaUtils.close(cache.getLicense());
				timeoutQueue.remove(cache);
			}
		} finally {
			licenseLock.unlock();
		}
	}
	
	private void userLogOff(String userName) throws LicenseException {
		getLog().finer(String.format("userLogOff('%s')", userName));
		licenseLock.lock();
		try {
			// Null when the user has no cached licenses.
			Map<String,SavedData> licenses = allocatedLicenses.getMappingsFor(userName);
			if ( licenses != null ) { // will be null if no licenses cached for this user
				// The feature codes are copied before the loop because releaseLicense removes this
				// user's entries while it runs.
				Collection<String> featureCodes =  Factories.arrayList(licenses.keySet());
				for ( String featureCode : featureCodes ) {
					releaseLicense(featureCode, userName);
				}
			}
		} finally { 
			licenseLock.unlock();
		}
	}
	
	private boolean isAvailable(String featureCode) throws LicenseException {
		getLog().finest("isAvailable: " + featureCode);
		// Asked of LicenseService directly on every call; nothing is cached for availability or
		// evaluation checks.
		return LicenseService.isAvailable(featureCode);
	}
	
	private boolean isEvaluation(String featureCode) throws LicenseException 
	{
		getLog().finest("isEvaluation: " + featureCode);
		return LicenseService.isEvaluation(featureCode);
	}
	
	private void handleLostLicense(String featureCode, String userName, int numFeatures) {
		licenseLock.lock();
		try {
			// Drop all of this user's cached licenses and tell the engines
			// to release them.
			Map<String,SavedData> licenses = allocatedLicenses.getMappingsFor(userName);
			if ( licenses == null ) {
				return;
			}
			// Entries leave the timeout queue before the map is cleared, so the timer will not try
			// to release them later.
			for ( SavedData data : licenses.values() ) {
				timeoutQueue.remove(data);
			}
			// Engines are only told when the user actually had cached entries.
			if ( !licenses.isEmpty() ) {
				releaseLicenseOnEngines(userName);
			}
			licenses.clear();
		} finally {
			licenseLock.unlock();
		}
	}
	
	private void releaseLicenseOnEngines(String userName) {
		try {
			// Calls Db_logoff in db_util with the user name as its only argument and no return
			// value; a failed broadcast is logged and not rethrown, so handleLostLicense still
			// clears the cache.
			AccentCallSpec callSpec = new AccentCallSpec<>("db_util",
					"Db_logoff", 
					new RFC_Argument[] {new Acc_String(userName)},
					RFCType.VOID_TYPE);
			// ask every engine to log this user off
			ServerFactory.getServer().accentBroadcast(callSpec);
		} catch ( CcmException e ) {
			getLog().log(Level.WARNING, "Failed call back to engine", e);
		}
	}
	
	private JGen_Array getRequestArguments(Object request) throws CcmIOException {
		if ( request instanceof Acc_Generic ) {
			// Reads the generic's content as an array of arguments.
			return ((Acc_Generic)request).getValue(JGen_Array.SEED);
		} else {
			getLog().severe("Request must be an ACcent generic.");
			throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CCM_IO_ERROR, "Request argument must be a generic", null, null));
		}
	}
	
	private String getRequestName(JGen_Array requestArguments) throws CcmIOException {
		// Element 0 must be a string, otherwise getValue throws CcmIOException.
		return requestArguments.getValue(0, Acc_String.SEED).getValue();
	}
	
	/**
	 * Create a success result.
	 * 
	 * @param data The optional result data
	 * @return The result generic
	 */
	private static Acc_Generic createSuccessResult(Acc_Object data) {
		return createResult(new Acc_String(RequestResult.OK.toString()), data);
	}
	
	/**
	 * Create an error result.
	 * 
	 * @param message The Error message
	 * @return The result generic
	 */
	private static Acc_Generic createErrorResult(String message) {
		return createResult(new Acc_String(RequestResult.ERROR.toString()), 
							    new Acc_String(message));
	}
	
	/**
	 * Each result holds a status string first, then one payload value.
	 */
	private static Acc_Generic createResult(Acc_Object... values) {
		assert values.length > 0;
		JGen_Array array = new JGen_Array(values);
		return new Acc_Generic(array);
	}
	
	/**
	 * Argument positions: index 0 is the request name; getLicense and leaseLicense take the
	 * feature code at 1 and the user name at 2, licenseAvailable and evaluation take the feature
	 * code at 1, and logoff takes the user name at 1.
	 */
	private Map<String,Request> initRequests() {
		Map<String,Request> 
		requests = Factories.hashMap();
		
		requests.put("getLicense", new Request() {
			@Override
			public Acc_Object execute(JGen_Array arguments) throws CcmException, LicenseException {
				String featureCode = arguments.getValue(1, Acc_String.SEED).getValue();
				String userName = arguments.getValue(2, Acc_String.SEED).getValue();
				getLicense(featureCode, userName);
				return new Acc_Boolean(true);
			}
		});
		
		requests.put("releaseLicense", new Request() {
			@Override
			public Acc_Object execute(JGen_Array arguments) throws CcmException, LicenseException {
				return new Acc_Boolean(true);
			}
		});
		
		// Allocates and then releases, so the caller learns whether the license can be obtained;
		// an entry this user already had cached for the feature is released too.
		requests.put("leaseLicense", new Request() {
			@Override
			public Acc_Object execute(JGen_Array arguments) throws CcmException, LicenseException {
				String featureCode = arguments.getValue(1, Acc_String.SEED).getValue();
				String userName = arguments.getValue(2, Acc_String.SEED).getValue();
				getLicense(featureCode, userName);
				releaseLicense(featureCode, userName);
				return new Acc_Boolean(true);
			}
		});
		
		requests.put("licenseAvailable", new Request() {
			@Override
			public Acc_Object execute(JGen_Array arguments) throws CcmException, LicenseException {
				String featureCode = arguments.getValue(1, Acc_String.SEED).getValue();
				return new Acc_Boolean(isAvailable(featureCode));
			}
		});
		
		requests.put("evaluation", new Request() {
			@Override
			public Acc_Object execute(JGen_Array arguments) throws CcmException, LicenseException {
				String featureCode = arguments.getValue(1, Acc_String.SEED).getValue();
				return new Acc_Boolean(isEvaluation(featureCode));
			}
		});
		
		requests.put("logoff", new Request() {
			@Override
			public Acc_Object execute(JGen_Array arguments) throws CcmException, LicenseException {
				String userName = arguments.getValue(1, Acc_String.SEED).getValue();
				userLogOff(userName);
				return new Acc_Boolean(true);
			}
		});
		
		// Given to DefaultValuedMap as the fallback for names with no entry; it reports the name
		// at index 0 and throws, which executeRequest turns into an error result.
		Request unexpectedRequest = new Request() {
			@Override
			public Acc_Object execute(JGen_Array arguments) throws CcmException, LicenseException {
				String actualRequest = arguments.getValue(0, Acc_String.SEED).getValue();
				String errorMsg = String.format("Unexpected request '%s'", actualRequest);
				getLog().warning(errorMsg);
				throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CCM_IO_ERROR, errorMsg, null, null));
			}
		};
		
		return new DefaultValuedMap<String,Request>(requests, unexpectedRequest);
	}
	
	private Logger getLog() {
		return Logger.getLogger(this.getClass().getName());
	}
	
	static Date getExpiration() {
		// Now plus 3,600,000 ms.
		return new Date(System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(DEFAULT_TIMEOUT_SEC));
	}
	
	static Date getNextBeat() {
		// Now plus 120,000 ms.
		return new Date(System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(MANUAL_HEARTBEAT_INTERVAL_SEC));
	}
	
	/**
	 * Return the earlier of the two dates.
	 * 
	 * @param d1 The first date
	 * @param d2 The second date
	 * @return The earlier date
	 */
	static Date earlierDate(Date d1, Date d2) {
		// Ties return d2; when both are the "never" date the result is that date.
		return ( d1.compareTo(d2) < 0 ) ? d1 : d2;
	}

	public static DatabaseUtilities get() {
		return SINGLETON;
	}

	/**
	 * One cached license; timeout is its only mutable field and decides its place in timeoutQueue.
	 */
	private static final class SavedData {
		/**
		 * The kept license.
		 */
		private final License license;

		/**
		 * The feature this license is for.
		 */
		private final String featureCode;
		
		/**
		 * The user using this license.
		 */
		private final String userName;
		
		/**
		 * Change only while the entry is outside timeoutQueue, as getLicense does.
		 */
		private Date timeout;
		
		public SavedData(License license, String featureCode, String userName) {
			this.license = license;
			this.featureCode = featureCode;
			this.userName = userName;
			// The first expiry is one hour after creation.
			resetExpiration();
		}

		/**
		 * @return the license
		 */
		public License getLicense() {
			return license;
		}

		/**
		 * @return The timeout of this license
		 */
		public Date getTimeout() {
			return timeout;
		}
		
		/**
		 * Reset the expiration to now + the default
		 * timeout.
		 */
		public void resetExpiration() {
			timeout = getExpiration();
		}
		
		@Override
		public String toString() {
			return String.format("Feature %s for user %s until %s", featureCode, userName, timeout);
		}
	}
	
	private static final class DataComparator
	implements Comparator<SavedData>, Serializable {
		private static final long serialVersionUID = 1L;

		@Override
		public int compare(SavedData o1, SavedData o2) {
			// The earlier timeout sorts first; equal timeouts compare as equal, so their order in
			// the queue is unspecified.
			return o1.getTimeout().compareTo(o2.getTimeout());
		}
	}
	
	/**
	 * A non-static inner class, so it can call handleLostLicense on the singleton.
	 */
	private class HeartbeatListener
	implements LicenseService.HeartbeatListener {

		@Override
		public void lostLicense(String featureCode, String userName,
				int numFeatures) {
			handleLostLicense(featureCode, userName, numFeatures);
		}

		@Override
		public void gotLicense(String featureCode, String userName,
				int numFeatures) {
			// nothing to do
		}
	}
	
	/**
	 * Each operation receives the full argument array, with the request name still at index 0.
	 */
	private interface Request {
		Acc_Object execute(JGen_Array arguments) throws CcmException, LicenseException;
	}
	
}
