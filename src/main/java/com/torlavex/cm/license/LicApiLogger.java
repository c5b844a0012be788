/*
 * Wraps the native-backed API and traces each call at FINER on CApiImpl's logger. It logs entry
 * with the arguments, exit with the result, and any unchecked exception before rethrowing it. The
 * private constructor leaves create as the only way in; it builds the wrapper and fills it with
 * CApiImpl.create, so the heartbeat listener goes straight to the native singleton. Checked
 * LicenseExceptions pass through without a trace.
 */
package com.torlavex.cm.license;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;

import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: LicApiLogger.java,1:java:J#1 %")
public final class LicApiLogger implements LicApi {

	private static final Logger log = CApiImpl.cApiImplLogger;

	private LicApi wrappedLicApi;

	private LicApiLogger() {
	}

	public static LicApi create(LicenseService.HeartbeatListener listener) throws LicenseException, CcmException {

		// Each trace is guarded by isLoggable, so argument arrays and boxing are skipped when
		// FINER is off.
		if (log.isLoggable(Level.FINER)) {
			log.entering(LicApiLogger.class.getName(), "create", listener);
		}
		try {
			final LicApiLogger result = new LicApiLogger();
			// If CApiImpl.create throws, the wrapper built above is dropped and the exception
			// reaches the caller. A checked exception passes without a throwing trace.
			result.wrappedLicApi = CApiImpl.create(listener);
			if (log.isLoggable(Level.FINER)) {
				log.exiting(LicApiLogger.class.getName(), "create", result);
			}
			return result;
		} catch (RuntimeException e) {
			if (log.isLoggable(Level.FINER)) {
				log.throwing(LicApiLogger.class.getName(), "create", e);
			}
			throw e;
		}
	}

	public License getLicense(String code, String userName) throws LicenseException {
		if (log.isLoggable(Level.FINER)) {
			log.entering(LicApiLogger.class.getName(), "getLicense", new Object[] { code, userName });
		}
		try {
			// The License returned is the wrapped API's own object, so its close is not traced
			// here.
			final License result = wrappedLicApi.getLicense(code, userName);
			if (log.isLoggable(Level.FINER)) {
				log.exiting(LicApiLogger.class.getName(), "getLicense", result);
			}
			return result;
		} catch (RuntimeException e) {
			if (log.isLoggable(Level.FINER)) {
				log.throwing(LicApiLogger.class.getName(), "getLicense", e);
			}
			throw e;
		}
	}

	public boolean isAvailable(String code) {
		if (log.isLoggable(Level.FINER)) {
			log.entering(LicApiLogger.class.getName(), "isAvailable", code);
		}
		try {
			final boolean result = wrappedLicApi.isAvailable(code);
			if (log.isLoggable(Level.FINER)) {
				log.exiting(LicApiLogger.class.getName(), "isAvailable", result);
			}
			return result;
		} catch (RuntimeException e) {
			if (log.isLoggable(Level.FINER)) {
				log.throwing(LicApiLogger.class.getName(), "isAvailable", e);
			}
			throw e;
		}
	}

	public boolean isEvaluation(String code) {
		if (log.isLoggable(Level.FINER)) {
			log.entering(LicApiLogger.class.getName(), "isEvaluation", code);
		}
		try {
			final boolean result = wrappedLicApi.isEvaluation(code);
			if (log.isLoggable(Level.FINER)) {
				log.exiting(LicApiLogger.class.getName(), "isEvaluation", result);
			}
			return result;
		} catch (RuntimeException e) {
			if (log.isLoggable(Level.FINER)) {
				log.throwing(LicApiLogger.class.getName(), "isEvaluation", e);
			}
			throw e;
		}
	}

	/**
	 * A void call, so the exit trace carries no result.
	 */
	public void doHeartbeat() {
		if (log.isLoggable(Level.FINER)) {
			log.entering(LicApiLogger.class.getName(), "doHeartbeat");
		}
		try {
			wrappedLicApi.doHeartbeat();
			if (log.isLoggable(Level.FINER)) {
				log.exiting(LicApiLogger.class.getName(), "doHeartbeat");
			}
		} catch (RuntimeException e) {
			if (log.isLoggable(Level.FINER)) {
				log.throwing(LicApiLogger.class.getName(), "doHeartbeat", e);
			}
			throw e;
		}

	}
}
