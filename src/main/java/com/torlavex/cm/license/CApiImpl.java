/*
 * Bridges the license API onto a native library. create loads the library once, builds the single
 * instance whose constructor initialises the native side with the license server spec, and rebinds
 * the heartbeat listener on every call. getLicense checks a license out natively and returns a
 * CLicense, which later calls checkInLicense to give it back. The static gotLicense and
 * lostLicense forward events to the listener of the current instance.
 */
package com.torlavex.cm.license;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.jrfc.utils.SystemInfo;

import java.util.logging.Logger;

@Version("%full_filespec: CApiImpl.java,2:java:J#1 %")
final class CApiImpl implements LicApi {

	/**
	 * Read and written only under the class lock. It stays null until a constructor succeeds, so
	 * after a failed constructor the next create tries again.
	 */
	private static CApiImpl SINGLETON;
	
	private LicenseService.HeartbeatListener listener;

	protected static final Logger cApiImplLogger = Logger.getLogger(CApiImpl.class.getName());
	
	private CApiImpl() throws LicenseException, CcmException {
		cInit(SystemInfo.getLicenseServer(), LicenseService.DATE_BASED_LICENSING_EPOC);
	}
	
	/**
	 * Every native call is synchronized on the one instance, so only one thread at a time is
	 * inside the native library.
	 */
	private synchronized native void cInit(String licenseSpec, int[] dateBasedLicenseEpoc) throws LicenseException;
	private synchronized native void cCheckOutLicense(String code, String userName) throws LicenseException;
	private synchronized native void cCheckInLicense(String code, String userName) throws LicenseException;

	private synchronized native boolean cIsAvailable(String code);
	private synchronized native boolean cIsEvaluation(String code);

	private synchronized native void cDoHeartbeat();

	public License getLicense(String code, String userName) throws LicenseException {
		cCheckOutLicense(code, userName);
		return new CLicense(this, code, userName);
	}

	public boolean isAvailable(String code) {
		return cIsAvailable(code);
	}

	public boolean isEvaluation(String code) {
		return cIsEvaluation(code);
	}

	public void doHeartbeat() {
		cDoHeartbeat();
		
	}
	
	public static LicApi create(LicenseService.HeartbeatListener listener) 
		throws LicenseException, CcmException {
	
		synchronized(CApiImpl.class) {
			if (SINGLETON == null) {
				System.loadLibrary("dbutils");
				SINGLETON = new CApiImpl();
			}
			// Set on each call, even when the instance already exists, so the listener passed last
			// gets every later event.
			SINGLETON.listener = listener;
			
			return SINGLETON;
		}
	}
	
	void checkInLicense(String code, String userName) throws LicenseException {
		cCheckInLicense(code, userName);
	}
	
	private static CApiImpl getSingleton() {
		synchronized (CApiImpl.class) {
			return SINGLETON;
		}
	}
	
	/**
	 * Needs create to have run; before that getSingleton returns null.
	 */
	static void lostLicense(String name, String key, int status) {
		getSingleton().listener.lostLicense(name, key, status);
	}

	static void gotLicense(String name, String key, int status) {
		getSingleton().listener.gotLicense(name, key, status);
	}

}
