/*
 * Implements the license API in Java over a licensing library's LicenseControl. create first sets
 * control from the license server spec and then routes the library's heartbeat events to the given
 * listener; the order matters because setupHeartbeats uses control. Each license code maps to a
 * LicenseFactory. The "cm" code maps to one that checks out a keyed license, and any other code
 * gets one made on demand that checks out a license using the code as feature name. Availability
 * asks control for the feature's info without checking anything out, and isEvaluation is always
 * false.
 */
package com.torlavex.cm.license;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.jrfc.utils.SystemInfo;
import com.torlavex.cm.util.Factories;
import com.torlavex.licensing.LicenseControl;
import com.torlavex.licensing.LicenseControlFactory;
import com.torlavex.licensing.LicenseHeartbeatListener;

import java.util.Map;
import java.util.concurrent.ConcurrentMap;

@Version("%full_filespec: JavaApiImpl.java,1:java:J#1 %")
final class JavaApiImpl implements LicApi {

	/**
	 * Null until setLicensePath runs, so every method that uses it needs create to have finished.
	 */
	private LicenseControl control = null;

	private static interface LicenseFactory {

		public License getLicense(String plat) throws com.torlavex.licensing.LicenseException;

		public boolean isAvailable();
	}

	public void doHeartbeat() {
		control.doHeartbeat();
	}

	public License getLicense(String code, String userName) throws LicenseException {
		LicenseFactory factory = getFactory(code);

		try {
			return factory.getLicense(userName);
		} catch (com.torlavex.licensing.LicenseException e) {
			LicenseException.throwLicenseException(e);
			// throwLicenseException always throws, but Java's flow analysis can't see that, so
			// this line ends the catch block.
			throw new RuntimeException("Unreachable");
		}
	}

	public boolean isAvailable(String code) {
		return getFactory(code).isAvailable();
	}

	public boolean isEvaluation(String code) {
		return false;
	}

	private LicenseFactory getFactory(String code) {
		LicenseFactory factory = factoriesForCodes.get(code);
		// A code with no factory gets one built for it. putIfAbsent keeps whichever factory
		// reached the map first, so concurrent callers for the same code all end up using one
		// factory.
		if (factory == null) {
			factory = makeNamedLicenseFactory(code);
			LicenseFactory battle = factoriesForCodes.putIfAbsent(code, factory);
			if (battle != null) {
				factory = battle;
			}
		}
		return factory;
	}

	private final LicenseFactory getLicenseCm = new LicenseFactory() {

		public License getLicense(String userName) throws com.torlavex.licensing.LicenseException {
			return new KeyedLicense(LicenseService.FEATURE_KEY_CM, userName);
		}

		public boolean isAvailable() {
			return keyedLicenseIsAvilable(LicenseService.FEATURE_KEY_CM);
		}
	};

	private final ConcurrentMap<String, LicenseFactory> factoriesForCodes = initialFactoriesForCodes();

	private ConcurrentMap<String, LicenseFactory> initialFactoriesForCodes() {
		final ConcurrentMap<String, LicenseFactory> factoriesForCodes = Factories.concurrentMap();
		factoriesForCodes.put(LicenseService.FEATURE_CODE_CM, getLicenseCm);
		return factoriesForCodes;
	}

	private boolean keyedLicenseIsAvilable(final int[] code) {
		// The map is keyed by int[], and arrays compare and hash by identity. Only the very array
		// instance that was stored finds its name; any other array yields null.
		return namedLicenseIsAvilable(namesForFeatureKeys.get(code));
	}

	private LicenseFactory makeNamedLicenseFactory(final String featureName) {
		return new LicenseFactory() {
			public License getLicense(String userName) throws com.torlavex.licensing.LicenseException {
				return new NamedLicense(featureName, userName);
			}

			public boolean isAvailable() {
				return namedLicenseIsAvilable(featureName);
			}
		};
	}

	private boolean namedLicenseIsAvilable(String featureName) {
		// Builds a throwaway library license for the feature and asks control for that feature's
		// info. A library LicenseException counts as unavailable, while an unchecked exception
		// propagates.
		int expires[] = new int[] { 0 };
		com.torlavex.licensing.License license;
		try {
			license = LicenseControlFactory
				.newLicense(featureName, "X", "X", 0, 1, 0, expires);
			license.SetNoLicenseWizard();
			control.getFeatureInfo(license.getFeatureName());
			return true;
		} catch (com.torlavex.licensing.LicenseException e) {
			return false;
		}
	}

	private void setLicensePath() throws com.torlavex.cm.errorapi.CcmException,
		LicenseException {
		// Clears the cached server path file when the reset environment variable is set, before
		// the server spec is read and control is built.
		LicenseService.resetCachedLicenseServerPath();
		String spec = SystemInfo.getLicenseServer();

		try {
			control = LicenseControlFactory.getLicenseControl(spec,
				LicenseService.DATE_BASED_LICENSING_EPOC);
		} catch (com.torlavex.licensing.LicenseException e) {
			LicenseException.throwLicenseException(e);
			throw new RuntimeException("Unreachable");
		}
	}

	private void setupHeartbeats(final LicenseService.HeartbeatListener listener) {
		control.useManualHeartbeats();
		// Adapts each library event into the listener's form of feature name, key string and
		// status.
		control.setHeartbeatListener(new LicenseHeartbeatListener() {
			public void gotLicense(com.torlavex.licensing.License license, int status) {
				listener.gotLicense(license.getFeatureName(), license.getKeyString(), status);
			}

			public void lostLicense(com.torlavex.licensing.License license, int status) {
				listener.lostLicense(license.getFeatureName(), license.getKeyString(), status);
			}
		});
	}

	public static LicApi create(LicenseService.HeartbeatListener listener) 
		throws LicenseException, CcmException {

		final JavaApiImpl licenseService = new JavaApiImpl();
		licenseService.setLicensePath();
		licenseService.setupHeartbeats(listener);

		return licenseService;
	}

	private final static Map<int[], String> namesForFeatureKeys = initialNamesForCodes();

	private static Map<int[], String> initialNamesForCodes() {
		final Map<int[], String> codesForKeys = Factories.hashMap();
		codesForKeys.put(LicenseService.FEATURE_KEY_CM, makeName('C', 'M', 'B', 'a', 's', 'e'));
		return codesForKeys;
	}

	/**
	 * Returns a fixed prefix, a hyphen, then each int appended as a char; for example, codes 'A'
	 * and 'B' give the prefix followed by "-AB".
	 */
	private static String makeName(final int... codes) {
		final StringBuilder builder = new StringBuilder();
		builder.append("Synergy");
		builder.append('-');
		for (final int code : codes) {
			builder.append((char) code);
		}
		return builder.toString();
	}

}
