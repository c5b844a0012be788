/*
 * Decides whether a cache server's reported patch list matches what the router expects for the
 * cache-server component on the current platform, and throws CacheServerIncompatibleException when
 * it does not. The OS name from the system properties is mapped to a platform code. The router's
 * comparePatches returns missing, extra and optional differences. Each group is joined into a
 * comma-separated string for the error message. All methods are static, and the private
 * constructor prevents instances.
 */
package com.torlavex.cm.cacheservice.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.jrfc.router.AccPatchDifferences;
import com.torlavex.cm.jrfc.router.CcmRouterFactory;
import com.torlavex.cm.util.UtilErrorDef;
import com.torlavex.cm.vm_util.exception.CacheServerIncompatibleException;

import java.util.Collection;
import java.util.Iterator;

@Version("%full_filespec: CacheServerCompatibilityChecker.java,1:java:J#1 %")
public final class CacheServerCompatibilityChecker {
	
	private CacheServerCompatibilityChecker() {
		
	}
	
	/**
	 * Order matters because verifyCompatibility passes ordinal() to the router, so reordering the
	 * constants changes the component code that is sent.
	 */
	public static enum COMPONENT {
		Any, // 0
        Client, // 1
        Engine, // 2
        Database, // 3
        CacheServer; // 4
	};
	
	
	// platform code of the running OS, 0 if unknown
	private static int getCurrentPlaform() {
		// Matched by substring and the first hit wins; for example "Windows 10" gives 1, and an OS
		// not listed gives 0.
		String os = System.getProperty("os.name");
		if (os.indexOf("Windows") != -1) {
			return 1;
		} else if (os.indexOf("SunOS") != -1) {
			return 2;
		} else if (os.indexOf("HP-UX") != -1) {
			return 4;
		} else if (os.indexOf("Linux") != -1) {
			return 8;
		} else if (os.indexOf("AIX") != -1) {
			return 16;
		} else {
			return 0;
		}
	}
	
	/*
	 * throws exception if 'patchList' as reported by cacheserver not complient with the 'engine' reported patchList.
	 * checkOptionalPatches - if set to true, ensures that the patch list of cache server does 
	 * contains 'optional-patch" as compared to engine.  
	 */
	
	public static void verifyCompatibility(String cachePatchList, boolean checkOptionals) throws CcmException {
		COMPONENT component = COMPONENT.CacheServer;
		AccPatchDifferences differences = CcmRouterFactory.getCcmRouter().comparePatches(cachePatchList, component.ordinal(), CacheServerCompatibilityChecker.getCurrentPlaform());
		// Missing or extra patches always fail, while optional differences fail only when
		// checkOptionals is true.
		if (!differences.getMissingPatches().isEmpty() || !differences.getExtraPatches().isEmpty() || 
				(checkOptionals && !differences.getOptionalPatches().isEmpty())) {
			throw new CacheServerIncompatibleException(new CcmError(
                    UtilErrorDef.INCOMPATIBLITY_ERROR, new String[] {
                            component.name() },
                    new String[] {
                            component.name(),
                            getFormattedPatchesString(differences.getMissingPatches()),
                            getFormattedPatchesString(differences.getExtraPatches()),
                            getFormattedPatchesString(differences.getOptionalPatches()) }, null),differences);
		}
	}
	
	/**
	 * Joins entries with ", " in iteration order, so ["a", "b"] gives "a, b" and an empty
	 * collection gives an empty string.
	 */
	private static String getFormattedPatchesString(Collection<String> patches){
		StringBuffer buffer = new StringBuffer();
		boolean isFirst = true;
		Iterator<String> iterator = patches.iterator();
		while (iterator.hasNext()) {
			if (isFirst) {
				isFirst = false;
			} else {
				buffer.append(", ");
			}
			buffer.append(iterator.next());
		}
		return buffer.toString();
	}
}
