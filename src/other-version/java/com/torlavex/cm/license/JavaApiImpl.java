/*
 * Adapts the licensing library to the LicApi interface: create builds an instance, connects a
 * LicenseControl to the license server and routes heartbeat callbacks to the caller's listener.
 * License requests and availability checks go through a LicenseFactory per code, cached in a
 * concurrent map. The "cm" code is preseeded with a factory that works from a feature key array,
 * which is resolved to a feature name for availability checks. Any other code gets a factory on
 * first use that treats the code itself as the feature name. Library errors are rethrown through
 * LicenseException.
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
final class JavaApiImpl implements LicApi
{

	/**
	 * Keyed by array identity, since int[] does not override equals or hashCode, so a lookup only
	 * finds an entry when given the very array instance that was stored, here
	 * LicenseService.FEATURE_KEY_CM.
	 */
	private static final Map<int[], String> namesForFeatureKeys;
	/**
	 * Assigned by setLicensePath during create; every method that touches it relies on create
	 * having run first.
	 */
	private LicenseControl control = null;


	//============================================================================
	// ------------------------- <public methods> -------------------------------
	//============================================================================

	//------------------------------------------------------------------ doHeartbeat
	public void doHeartbeat()
	{
		// Heartbeats were switched to manual in setupHeartbeats, and this is the method here that
		// triggers one on the control.
		control.doHeartbeat();
	}

	//-------------------------------------------------------------------- getLicense
	public License getLicense(final String featureCode, final String key) throws LicenseException
	{
		// Unknown codes are never rejected here, because getFactory builds a named factory for
		// them on demand.
		final LicenseFactory lic = getFactory(featureCode);
		try
		{
			return lic.getLicense(key);
		}
		catch (com.torlavex.licensing.LicenseException e)
		{
			// throwLicenseException always throws but is declared void, so the following throw
			// only satisfies the compiler's return analysis.
			LicenseException.throwLicenseException(e);
			throw new RuntimeException("Unreachable");
		}
	}

	//------------------------------------------------------------------- isAvailable
	public boolean isAvailable(final String featureCode)
	{
		final LicenseFactory lic = getFactory(featureCode);
		return lic.isAvailable();
	}

	//------------------------------------------------------------------- isEvaluation
	public boolean isEvaluation(final String featureCode)
	{
		// Always false, whatever the feature code.
		return false;
	}

	//============================================================================
	// ------------------------ </public methods> -------------------------------
	//============================================================================


	//----------------------------------------------------------------- getFactory
	private LicenseFactory getFactory(final String code)
	{
		// Check, create, then putIfAbsent: if two threads miss at once, both build a factory but
		// only the first one stored is returned to both, so each code ends up with a single
		// factory.
		LicenseFactory factory = this.factoriesForCodes.get(code);
		if (factory == null)
		{
			factory = makeNamedLicenseFactory(code);
			final LicenseFactory existingFactory = this.factoriesForCodes.putIfAbsent(code, factory);
			if (existingFactory != null)
				factory = existingFactory;
		}
		return factory;
	}

	//----------------------------------------------------------------- initialFactoriesForCodes
	private ConcurrentMap<String, LicenseFactory> initialFactoriesForCodes()
	{
		final ConcurrentMap<String, LicenseFactory> map = Factories.concurrentMap();
		// Reads this.getLicenseCm, which is non-null here only because that field is declared, and
		// so initialised, before factoriesForCodes.
		map.put("cm", this.getLicenseCm);
		return map;
	}

	//----------------------------------------------------------------- keyedLicenseIsAvilable
	private boolean keyedLicenseIsAvilable(final int[] key)
	{
		// A key not in the map, including an equal but different array, yields a null name that is
		// passed on unchanged.
		final String name = namesForFeatureKeys.get(key);
		return namedLicenseIsAvilable(name);
	}

	//----------------------------------------------------------------- makeNamedLicenseFactory
	private LicenseFactory makeNamedLicenseFactory(final String featureName)
	{
		// The captured feature name is the code given to getFactory, so getFactory("xyz") yields
		// licenses and availability checks for feature "xyz".
		return new LicenseFactory()
		{
			//--------------------------------------------------------------- getLicense
			public License getLicense(final String key) throws com.torlavex.licensing.LicenseException
			{
				return new NamedLicense(featureName, key);
			}

			//------------------------------------------------------------- isAvailable
			public boolean isAvailable()
			{
				return namedLicenseIsAvilable(featureName);
			}
		};
	}

	//----------------------------------------------------------------- namedLicenseIsAvilable
	private boolean namedLicenseIsAvilable(final String namedLicense)
	{
		// Only the library's LicenseException, from building the license or from getFeatureInfo,
		// makes the result false; other runtime exceptions reach the caller.
		final int[] errorCode = new int[] { 0 };
		try
		{
			final com.torlavex.licensing.License license =
				LicenseControlFactory.newLicense(namedLicense, "X", "X", 0, 1, 0, errorCode);
			license.SetNoLicenseWizard();
			// Available unless the feature lookup fails
			this.control.getFeatureInfo(license.getFeatureName());
			return true;
		}
		catch (com.torlavex.licensing.LicenseException e)
		{
			return false;
		}
	}

	//----------------------------------------------------------------- setLicensePath
	private void setLicensePath() throws LicenseException, CcmException
	{
		// Clears LicenseService's cached server path before a new control is built from the path
		// SystemInfo reports now.
		LicenseService.resetCachedLicenseServerPath();
		final String path = SystemInfo.getLicenseServer();
		try
		{
			// If this throws, control stays null and create rethrows, so no half-built instance is
			// returned.
			this.control = LicenseControlFactory.getLicenseControl(path, LicenseService.DATE_BASED_LICENSING_EPOC);
		}
		catch (com.torlavex.licensing.LicenseException e)
		{
			LicenseException.throwLicenseException(e);
			throw new RuntimeException("Unreachable");
		}
	}

	//----------------------------------------------------------------- setupHeartbeats
	private void setupHeartbeats(final LicenseService.HeartbeatListener listener)
	{
		// Needs control from setLicensePath, which is why create calls that first.
		this.control.useManualHeartbeats();
		this.control.setHeartbeatListener(new LicenseHeartbeatListener()
		{

			//--------------------------------------------------------------- gotLicense
			public void gotLicense(final com.torlavex.licensing.License license, final int arg2)
			{
				// Unwraps the library license into its feature name and key string so the listener
				// never sees library types; the int is passed through untouched.
				listener.gotLicense(license.getFeatureName(), license.getKeyString(), arg2);
			}

			//-------------------------------------------------------------- lostLicense
			public void lostLicense(final com.torlavex.licensing.License license, final int arg2)
			{
				listener.lostLicense(license.getFeatureName(), license.getKeyString(), arg2);
			}

		});
	}

	//----------------------------------------------------------------- create
	public static LicApi create(final LicenseService.HeartbeatListener listener) throws LicenseException, CcmException
	{
		// The order is required: setupHeartbeats dereferences control, which setLicensePath
		// assigns.
		final JavaApiImpl lib = new JavaApiImpl();
		lib.setLicensePath();
		lib.setupHeartbeats(listener);
		return lib;
	}

	//----------------------------------------------------------------- initialNamesForCodes
	private static Map<int[], String> initialNamesForCodes()
	{
		final Map<int[], String> map = Factories.hashMap();
		map.put(LicenseService.FEATURE_KEY_CM, makeName('C', 'M', 'B', 'a', 's', 'e'));
		return map;
	}

	//----------------------------------------------------------------- makeName
	private static String makeName(final int... cs)
	{
		// Each int is narrowed to a char and appended after the fixed prefix and a dash, so
		// makeName('A', 'B') yields the prefix followed by "-AB".
		final StringBuilder sb = new StringBuilder();
		sb.append("Synergy");
		sb.append('-');
		for (final int c : cs)
			sb.append((char) c);
		return sb.toString();
	}

	//==================================================================== static initializer
	static
	{
		// Runs when the class is initialised, before any instance exists, so
		// keyedLicenseIsAvilable always sees the filled map.
		namesForFeatureKeys = initialNamesForCodes();
	}

	//==================================================================== members
	private final LicenseFactory getLicenseCm = new LicenseFactory()
	{
		//----------------------------------------------------------------- getLicense
		public License getLicense(final String key) throws com.torlavex.licensing.LicenseException
		{
			// Each call checks out a fresh KeyedLicense; the caller holds it and checks it back in
			// by closing it.
			return new KeyedLicense(LicenseService.FEATURE_KEY_CM, key);
		}

		//----------------------------------------------------------------- isAvailable
		public boolean isAvailable()
		{
			return keyedLicenseIsAvilable(LicenseService.FEATURE_KEY_CM);
		}
	};


	/**
	 * Must stay declared after getLicenseCm: instance fields initialise in textual order, so
	 * moving it up would hand initialFactoriesForCodes a null getLicenseCm.
	 */
	private final ConcurrentMap<String, LicenseFactory> factoriesForCodes = initialFactoriesForCodes();

	//==================================================================== inner classes
	private interface LicenseFactory
	{

		/**
		 * Implementations may throw the library's exception; JavaApiImpl.getLicense converts it to
		 * this package's LicenseException.
		 */
		License getLicense(String key) throws com.torlavex.licensing.LicenseException;

		boolean isAvailable();

	}

}
