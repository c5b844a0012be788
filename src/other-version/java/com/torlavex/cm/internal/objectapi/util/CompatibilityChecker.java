package com.torlavex.cm.internal.objectapi.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.internal.objectapi.error.AccentErrorHelper;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.jrfc.router.AccPatchDifferences;
import com.torlavex.cm.jrfc.router.CcmRouterFactory;
import com.torlavex.cm.objectapi.exception.CcmIncompatibleException;
import com.torlavex.cm.servicesenv.ServerProperties;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

@Version("%full_filespec: CompatibilityChecker.java,6:java:J#1 %")
public final class CompatibilityChecker {

	/**
	 * This enum lists the various components of the Accent system. Note That the
	 * order of declaration is IMPORTANT as it corresponds to the Component Ids
	 * of the components.
	 * <p>
	 * Whenever a New component is added, then the order in which it listed
	 * would determine its component ID.
	 * 
	 */
	public static enum COMPONENT {
		/**
		 * The ordinal is sent to comparePatches as the component id, so Any is 0 and CacheServer
		 * is 4. New constants go at the end so existing ids keep their values.
		 */
		Any, Client, Engine, Database, CacheServer
	};

	private CompatibilityChecker() {
	}

	/**
	 * This method returns the current platform id, derived from the
	 * "os.name" system property.
	 * 
	 * @return the platform id, or 0 if the platform is not recognized
	 */
	private static int getCurrentPlaform() {
		// Each recognized platform sets its own bit: Windows 1, SunOS 2, HP-UX 4, Linux 8, AIX 16.
		// Only the first match in this order applies, so at most one bit is set. An unrecognized
		// name leaves 0.
		int osMajority = 0;
		String is_platform = System.getProperty("os.name");
		// Case-sensitive substring test, so "Windows Server" also counts as Windows.
		if (is_platform.indexOf("Windows") != -1) { // Windows
			osMajority |= 1;
		} else if (is_platform.indexOf("SunOS") != -1) { // Sun
			osMajority |= 2;
		} else if (is_platform.indexOf("HP-UX") != -1) { // HP-UX
			osMajority |= 4;
		} else if (is_platform.indexOf("Linux") != -1) { // Linux
			osMajority |= 8;
		} else if (is_platform.indexOf("AIX") != -1) { // AIX
			osMajority |= 16;
		}
		return osMajority;
	}

	/**
	 * 
	 * @param component
	 *            The component, see COMPONENT
	 * @param compareOptionalPatches
	 *            if set to true then server and client are compatible only if,
	 *            besides missing and extra patches, there is also no difference
	 *            in the optional patches.
	 * @throws CcmIncompatibleException
	 *             if server and client are not compatible
	 */
	public static void verifyCompatibility(COMPONENT component, boolean compareOptionalPatches) throws CcmException {
		// Empty when the patch file is absent or unreadable. The router then compares an empty
		// patch list.
		String clientPatchString = getClientPatchString();

		AccPatchDifferences patchDifferences = CcmRouterFactory.getCcmRouter().comparePatches(clientPatchString,
				component.ordinal(), getCurrentPlaform());

		// Missing or extra patches always fail the check. Differences in optional patches fail it
		// only when compareOptionalPatches is true.
		if (!(patchDifferences.getMissingPatches().isEmpty() && patchDifferences.getExtraPatches().isEmpty())
				|| (compareOptionalPatches && !patchDifferences.getOptionalPatches().isEmpty())) {
			// report the incompatible patches
			int errId = ProductAPIErrors.INCOMPATIBLITY_ERROR;
			String[] args = { component.name() };

			// The order is fixed: component name, then missing, extra and optional patch lists.
			// For example, missing {p1, p2} becomes "p1, p2", and an empty list becomes "".
			String[] replacements = { component.name(),
					getFormattedPatchesString(patchDifferences.getMissingPatches()),
					getFormattedPatchesString(patchDifferences.getExtraPatches()),
					getFormattedPatchesString(patchDifferences.getOptionalPatches()) };
			String fmtErrMsg = AccentErrorHelper.getAccentMarkedString(replacements);

			CcmError error = new CcmError(errId, args, fmtErrMsg, null);
			throw new CcmIncompatibleException(error, patchDifferences);
		}

	}

	/**
	 * 
	 * @param clientPatchString
	 *            the patch string of the cache server.
	 * @param compareOptionalPatches
	 *            if set to true then a client and cache server are compatible
	 *            only if, besides missing and extra patches, there is also no
	 *            difference in the optional patches.
	 * @throws CcmIncompatibleException
	 *             if this cache server and client are not compatible
	 */
	public static void verifyCacheServerCompatibility(String clientPatchString, boolean compareOptionalPatches)
			throws CcmException {
		// The patch string comes from the caller instead of the local patch file, and the
		// component is always CacheServer. The platform is still this process's own.
		COMPONENT component = COMPONENT.CacheServer;

		AccPatchDifferences patchDifferences = CcmRouterFactory.getCcmRouter().comparePatches(clientPatchString,
				component.ordinal(), getCurrentPlaform());

		if (!(patchDifferences.getMissingPatches().isEmpty() && patchDifferences.getExtraPatches().isEmpty())
				|| (compareOptionalPatches && !patchDifferences.getOptionalPatches().isEmpty())) {
			// report the incompatible patches
			int errId = ProductAPIErrors.INCOMPATIBLITY_ERROR;
			String[] args = { component.name() };

			String[] replacements = { component.name(),
					getFormattedPatchesString(patchDifferences.getMissingPatches()),
					getFormattedPatchesString(patchDifferences.getExtraPatches()),
					getFormattedPatchesString(patchDifferences.getOptionalPatches()) };
			String fmtErrMsg = AccentErrorHelper.getAccentMarkedString(replacements);

			CcmError error = new CcmError(errId, args, fmtErrMsg, null);
			throw new CcmIncompatibleException(error, patchDifferences);
		}
	}

	/**
	 * Joins ids with ", " and puts no separator before the first one. For example, [a, b, c] gives
	 * "a, b, c".
	 */
	private static String getFormattedPatchesString(Collection<String> patchIds) {
		StringBuffer pl = new StringBuffer();
		boolean first = true;
		for (Iterator iter = patchIds.iterator(); iter.hasNext();) {
			if (first)
				first = false;
			else
				pl.append(", ");
			pl.append((String) iter.next());
		}
		return pl.toString();
	}

	private static String getClientPatchString() throws CcmFileException {
		// Reads etc/patches.dat under the CCM home from the server properties.
		File file = new File(new File(ServerProperties.getInstance().getCcmHome(), "etc"),
				CompatibilityChecker.PATCH_DATA_FILE);
		// A missing file or a directory at that path counts as "no patches" rather than an error.
		if (!(file.exists()) || file.isDirectory()) {
			return "";
		}

		BufferedReader br;
		try {
			br = new BufferedReader(new FileReader(file));
		} catch (FileNotFoundException e) {
			// The file can disappear between the exists check and the open.
			return "";
		}

		StringBuilder sb = new StringBuilder();
		try {
			while (true) {
				String _line = br.readLine();
				if (_line != null) {
					sb.append(_line);
					// Every line, including the last, ends in "\n", so line endings are
					// normalized. For example, "a\r\nb" reads as "a\nb\n".
					sb.append("\n");
				} else
					break;
			}
		} catch (IOException e) {
			// A read failure part way through discards what was read, so callers never get a
			// truncated patch list.
			sb = new StringBuilder("");
		} finally {
			// Runs after both success and failure. A failing close is ignored because the content
			// is already collected.
			try {
				br.close();
			} catch (IOException e) {
				// ignore, nothing to do
			}
		}
		return sb.toString();
	}

	private static final String PATCH_DATA_FILE = "patches.dat";
}
