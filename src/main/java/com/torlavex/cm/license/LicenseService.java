/*
 * Static entry point to licensing. Loading the class prepends the product bin directory to the
 * library path, picks a LicApi backend and registers a logging heartbeat listener. The backend
 * gets one listener that fans each event out to the current list, so listeners added or removed
 * later still take effect. getLicense, isAvailable, isEvaluation and doHeartbeat delegate to the
 * backend. If setup throws a LicenseException or CcmException, it is logged and api stays null.
 */
package com.torlavex.cm.license;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.GeneralUtils;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.servicesenv.ServerProperties;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: LicenseService.java,3:java:J#1 %")
public final class LicenseService {

	/**
	 * Passed to both backends as the epoch for date-based licensing.
	 */
	static final int[] DATE_BASED_LICENSING_EPOC = new int[] { 2011, 5, 5 };
	
	static final String FEATURE_CODE_CM = "cm";
	// License key for the CM feature.
	static final int[] FEATURE_KEY_CM = new int[] { 0 };
	private static final String LIBRARY_PATH_PROPERY_KEY = "java.library.path";
	private static final String RESET_FLEX_ENV_VAR = "CCM_RESET_FLEX";
	private static final String USER_HOME_PROPERTY = "user.home";
	private static final String FLEX_CACHE_FILE = ".flexlmrc";

	/**
	 * Copy-on-write, so the fan-out loops can iterate while other threads add or remove listeners.
	 */
	private static final Collection<HeartbeatListener> heartbeatListeners = 
		new CopyOnWriteArrayList<HeartbeatListener>();

	private static LicApi api;

	private LicenseService() {
		// Throws so that even reflective construction fails; only static members are meant to be
		// used.
		throw new RuntimeException("Do not create instances of " + getClass().getName());
	}

	static {
		init();
	}

	private static void init() {
		try {
			updateLibraryPath();
			// Created before the logging listener is added, so events raised during backend
			// creation reach only listeners already in the list.
			api = getLicenseApi(makeHeartbeatListenerCaller());
			heartbeatListeners.add(new LoggingHeartbeatListener());
		} catch (LicenseException e) {
			getLog().log(Level.SEVERE, "Failed to init license manager", e);
		} catch (CcmException e) {
			getLog().log(Level.SEVERE, "Failed to init license manager", e);
		} 
	}

	private static void updateLibraryPath() throws CcmException {

		final ServerProperties serverProperties = ServerProperties.getInstance();
		final String ccmBinDir = serverProperties.getCcmHome();
		final String oldPath = System.getProperty(LIBRARY_PATH_PROPERY_KEY);
		// For example, a home of /opt/app and an old path of /usr/lib give /opt/app/bin:/usr/lib
		// where the separators are '/' and ':'.
		final String newPath = ccmBinDir + File.separator + "bin" + File.pathSeparator + oldPath;
		System.setProperty(LIBRARY_PATH_PROPERY_KEY, newPath);
	}

	static void resetCachedLicenseServerPath() {
		String reset = System.getenv(RESET_FLEX_ENV_VAR);
		// Any value of the variable, even an empty one, triggers the deletion; whether a file was
		// actually deleted is ignored.
		if (reset != null) {
			String userHome = System.getProperty(USER_HOME_PROPERTY);
			File flexCacheFile = new File(userHome, FLEX_CACHE_FILE);
			GeneralUtils.ignore(flexCacheFile.delete());
		}
	}

	public static License getLicense(String code, String userName) throws LicenseException {
		// These delegates need init to have set api.
		return api.getLicense(code, userName);
	}

	public static boolean isAvailable(String code) {
		return api.isAvailable(code);
	}

	public static boolean isEvaluation(String code) {
		return api.isEvaluation(code);
	}

	public static void addHeartbeatListener(HeartbeatListener listener) {
		heartbeatListeners.add(listener);
	}

	public static void removeHeartbeatListener(HeartbeatListener listener) {
		heartbeatListeners.remove(listener);
	}

	public static void doHeartbeat() {
		getLog().finer("Doing heartbeat");
		try {
			api.doHeartbeat();
		} finally {
			getLog().finest("Completed heartbeat");
		}
	}

	public static interface HeartbeatListener {
		public void lostLicense(String name, String key, int status);

		public void gotLicense(String name, String key, int status);
	}

	private static HeartbeatListener makeHeartbeatListenerCaller() {
		return new HeartbeatListener() {
			public void lostLicense(String name, String key, int status) {
				for (HeartbeatListener listener : heartbeatListeners) {
					listener.lostLicense(name, key, status);
				}
			}

			public void gotLicense(String name, String key, int status) {
				for (HeartbeatListener listener : heartbeatListeners) {
					listener.gotLicense(name, key, status);
				}
			}
		};
	}

	private static LicApi getLicenseApi(HeartbeatListener listener) 
		throws CcmException, LicenseException {
		
		final String apiName = System.getProperty("com.torlavex.cm.license.ApiClass");
		// Without the property, or when loading or invoking the named class fails, the logging
		// wrapper over the native backend is used.
		if (apiName != null) {
			getLog().config(String.format("com.torlavex.cm.license.ApiClass specified (%s)", apiName));
			Class<?> apiClass;
			try {
				apiClass = Class.forName(apiName);
			} catch (ClassNotFoundException e) {
				getLog().log(Level.WARNING, "Could not load specified class", e);
				// An unknown class name falls back to LicApiLogger, whose create is then called by
				// reflection.
				apiClass = LicApiLogger.class;
			}
			try {
				// The class needs a public static create that takes a HeartbeatListener; invoke
				// gets null as the target because the call is static.
				Method create = apiClass.getMethod("create",
					new Class[] { LicenseService.HeartbeatListener.class });
				return (LicApi) create.invoke(null, new Object[] { listener });
			} catch (NoSuchMethodException e) {
				getLog().log(Level.WARNING, "Could not find create method", e);
			} catch (IllegalAccessException e) {
				getLog().log(Level.WARNING, "Could not access create method", e);
			} catch (InvocationTargetException e) {
				// Any exception thrown by the backend's create arrives wrapped here, checked or
				// not. It is logged and the default backend is tried.
				getLog().log(Level.WARNING, "API create failed", e.getCause());
			}
		}

		return LicApiLogger.create(listener);
	}

	private static Logger getLog() {
		return Logger.getLogger(LicenseService.class.getName());
	}

	private static class LoggingHeartbeatListener implements HeartbeatListener {

		public void lostLicense(String name, String key, int status) {
			getLog().finest(String.format("lostLicense(%s, %s, %d)", name, key, status));
		}

		public void gotLicense(String name, String key, int status) {
			getLog().finest(String.format("gotLicense(%s, %s, %d)", name, key, status));
		}

	}

}
