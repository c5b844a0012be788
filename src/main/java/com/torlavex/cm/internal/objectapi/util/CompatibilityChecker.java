package com.torlavex.cm.internal.objectapi.util;

import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.jrfc.router.CcmRouter;
import com.torlavex.cm.objectapi.exception.CcmIncompatibleException;
import com.torlavex.cm.servicesenv.ServerProperties;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collection;

/**
 * This class provides functions to determine the compatibility between different logical and physical components of the product.
 */
public class CompatibilityChecker {

	/**
	 * Supported logical components of Accelerator
	 */
	public enum COMPONENT {
		/**
		 * The ordinal is sent to the router as the component code, so reordering these constants
		 * changes what is compared.
		 */
		Any,
		Client,
		Engine,
		Database
	}

	
	
	/**
	 * Returns the current platform ID
	 */
	private static int getCurrentPlaform() {
		// The first match wins. Each platform gets its own power of two, and an unrecognised OS
		// gives 0.
		String prop=System.getProperty("os.name");
		if(prop.indexOf("Windows")!=-1) {
			return 1;
		}
		if(prop.indexOf("SunOS")!=-1) {
			return 2;
		}
		if(prop.indexOf("HP-UX")!=-1) {
			return 4;
		}
		if(prop.indexOf("Linux")!=-1) {
			return 8;
		}
		if(prop.indexOf("AIX")!=-1) {
			return 16;
		}
		return 0;
	}

	/**
	 * Checks the compatibility between a component and this client.  If the components are not compatible, a CcmIncompatibleException 
	 * is thrown with details of the differences.
	 * @param component Component to check compatibility for
	 * @param checkOptionalPatches flag taking the value of whether to consider missing optional patches a difference or not.
	 * @throws CcmIncompatibleException if the components are not compatible
	 * @throws CcmException if the check for compatibility fails 
	 */
	public static void verifyCompatibility(COMPONENT component, boolean checkOptionalPatches) throws CcmIncompatibleException, CcmException {

		String clientPatches = getClientPatchString();
		CcmRouter.AccPatchDifferences differences=CcmRouter.getCcmRouter().comparePatches(clientPatches, component.ordinal(), getCurrentPlaform());
		// Missing or extra patches always fail the check. Optional patches fail it only when
		// checkOptionalPatches is set.
		if(differences.getMissingPatches().isEmpty()&&differences.getExtraPatches().isEmpty()&&(!checkOptionalPatches||differences.getOptionalPatches().isEmpty())) {
			return;
		}
		// The message arguments are the component name, then the missing, extra and optional
		// lists, each comma-joined and empty when there are none.
		throw new CcmIncompatibleException(new CcmError(ProductAPIErrors.INCOMPATIBLITY_ERROR, null, new String[] {component.name(),
				getFormattedPatchesString(differences.getMissingPatches()),getFormattedPatchesString(differences.getExtraPatches()),getFormattedPatchesString(differences.getOptionalPatches())}, null),differences);
	}
	

	/**
	 * Joins with a comma and a space, so a and b give "a, b". An empty collection gives "".
	 */
	private static String getFormattedPatchesString(Collection<String> patches) {
		StringBuffer buf=new StringBuffer();
		boolean firstPatch=true;
		for(String patch:patches) {
			if(firstPatch) {
				firstPatch=false;
			}
			else {
				buf.append(", ");
			}
			buf.append(patch);
		}
		return buf.toString();
	}


	private static final String PATCH_DATA_FILE="patches.dat";
	
	private static String getClientPatchString() throws CcmFileException {
		// Resolves to <ccm home>/etc/patches.dat. A missing file, a directory or an unreadable
		// file all yield "".
		File clientPatchFile=new File(new File(ServerProperties.getInstance().getCcmHome(), "etc"),PATCH_DATA_FILE);
		//If the file does not exist, we return an empty string
		if(!clientPatchFile.exists()||clientPatchFile.isDirectory()) {
			return "";
		}
		//Read in the patch list, or empty string if error.
		BufferedReader in;
		try {
			in = new BufferedReader(new FileReader(clientPatchFile));
		} catch (FileNotFoundException e) {
			//If an error occurs opening the file, we return an empty string
			return "";
		}
		StringBuilder buf = new StringBuilder();
		try {
			String line;
			while ((line = in.readLine()) != null) {
				// Every line, including the last, ends with "\n", whatever line endings the file
				// used.
				buf.append(line);
				buf.append("\n");
			}
		} catch (IOException e) {
			//If an error occurs reading the file, we return an empty string
			return "";
		}
		finally {
			// A failure while closing is ignored, and the text already read is still returned.
			try {
				in.close();
			} catch (IOException e) {}
		}
		return buf.toString();
	}
}
