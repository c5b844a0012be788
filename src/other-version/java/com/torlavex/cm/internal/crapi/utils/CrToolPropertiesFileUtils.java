package com.torlavex.cm.internal.crapi.utils;

import com.ibm.xml.crypto.util.Base64;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.internal.crapi.GenericCrToolContext;
import com.torlavex.cm.server.CcmServer;
import com.torlavex.cm.util.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

/**
 * Utility functions for the properties file used by CRTool library.
 */
@Version("%full_filespec: CrToolPropertiesFileUtils.java,1:java:J#1 %")
public final class CrToolPropertiesFileUtils {
	
	private static final String ETC_DIR_NAME = "etc";
	
	/**
	 * Expands to the file name for one tool, e.g. tool "foo" gives "ccm.crtool.foo.properties".
	 */
	private static final String PREFERENCE_FILE_NAME_FORMAT = "ccm.crtool.%s.properties";
	
	/** Key in tool preference file for the username used for authenticating to the Synergy server. */
	private static final String USER_PROPERTY_KEY_FORMAT = "crtool.%s.server.user";
	
	/** Key in tool preference file for the plain text password used for authenticating to the Synergy server. */
	private static final String PASSWORD_PROPERTY_KEY_FORMAT = "crtool.%s.server.password";
	
	/** Key in tool preference file for the encrypted password used for authenticating to the Synergy server. */
	private static final String ENCRYPTED_PASSWORD_PROPERTY_KEY_FORMAT =
							"crtool.%s.server.password.encrypted";

	
	/** This class is not meant to be constructed. */
	private CrToolPropertiesFileUtils() {
		// Throwing here also stops instances made through reflection, not only ordinary calls.
		throw new RuntimeException("Do not create instances of " + getClass().getName());
	}
	
	/**
	 * Returns a {@link File} object corresponding to the CrTool preference file.
	 * @param toolName Name of the tool whose preference file must be returned.
	 * @throws CcmException if the local ccm installation directory cannot be determined.
	 */
	public static File getPropertiesFile(String toolName) throws CcmException {
		// The result is <local ccm home>/etc/ccm.crtool.<tool>.properties; the file need not
		// exist.
		File ccmHome = new File(CcmServer.getLocalCcmHome());
		File etcDir = new File(ccmHome, ETC_DIR_NAME);
		String fileName = getPropertiesFileName(toolName);
		return new File(etcDir, fileName);
	}
	
	/** Returns key for user property for a given tool. */
	public static String getUserPropertyKey(String toolName) {
		return String.format(USER_PROPERTY_KEY_FORMAT, toolName);
	}
	
	/** Returns key for ASCII password property for a given tool. */
	public static String getPasswordPropertyKey(String toolName) {
		return String.format(PASSWORD_PROPERTY_KEY_FORMAT, toolName);
	}
	
	/** Returns key for encrypted password property for a given tool. */
	public static String getEncryptedPasswordPropertyKey(String toolName) {
		return String.format(ENCRYPTED_PASSWORD_PROPERTY_KEY_FORMAT, toolName);
	}
	
	/**
	 * Returns a {@link GenericCrToolContext} initialized from the data present in the properties
	 * file for the specified tool.
	 * @param toolName name of the tool.
	 * @throws CcmException if properties file could not be read successfully.
	 */
	public static GenericCrToolContext getServerContext(String toolName) throws CcmException {
		// The raw key formats are passed to getProperty below, because ToolInfo.getProperty fills
		// in the tool name itself.
		ToolInfo toolInfo = ToolInfo.forTool(toolName);
		final String user =
			toolInfo.getProperty(USER_PROPERTY_KEY_FORMAT);
		final String unencryptedPassword =
			toolInfo.getProperty(PASSWORD_PROPERTY_KEY_FORMAT);
		// getProperty returns "" for a missing key, so an absent plain text password selects the
		// stored encrypted one.
		if (unencryptedPassword.isEmpty()) {
			final byte[] encryptedPassword = Base64.decode(
					toolInfo.getProperty(ENCRYPTED_PASSWORD_PROPERTY_KEY_FORMAT));
			return GenericCrToolContext.createFromEncryptedPassword(user, encryptedPassword);
		} else {
			// The password is held as a char array so it can be wiped once the context has been
			// created.
			final char[] password = unencryptedPassword.toCharArray();
			try {
				// A plain text password is present: encrypt it and store the encrypted form
				// in the preference file.
				return updateEncryptedPassword(toolInfo, password);
			} finally {
				// Runs even when encryption or the file update throws, so the plain text copy
				// never outlives this call.
				Arrays.fill(password, '\0');
			}
		}
	}
	
	/** Returns name of the preference file for the specified tool. */
	static String getPropertiesFileName(String toolName) {
		// The same name is used for the etc file and for the classpath resource that ToolInfo
		// loads.
		return String.format(PREFERENCE_FILE_NAME_FORMAT, toolName);
	}
	
	/**
	 * Returns a new {@link GenericCrToolContext} object which encrypts the provided password.
	 * Also updates the preference file for the tool with this encrypted password.
	 */
	private static GenericCrToolContext updateEncryptedPassword(
								ToolInfo toolInfo, char[] password) throws CcmException {
		// The cached ToolInfo properties are changed first. Later calls in this process then find
		// no plain text password and take the encrypted branch.
		getLog().finer(String.format("Updating encrypted password for tool %s", toolInfo.getToolName()));
		final GenericCrToolContext crToolContext = GenericCrToolContext.createFromUnencryptedPassword(
						toolInfo.getProperty(USER_PROPERTY_KEY_FORMAT), password);
		// setProperty and removeProperty use keys exactly as given, so the fully formatted keys
		// are needed here, unlike with getProperty.
		final String passwordPropertyKey = getPasswordPropertyKey(toolInfo.getToolName());
		final String encryptedPasswordPropertyKey = getEncryptedPasswordPropertyKey(toolInfo.getToolName());
		toolInfo.removeProperty(passwordPropertyKey);
		toolInfo.setProperty(encryptedPasswordPropertyKey, crToolContext.getEncodedPassword());
		final File preferenceFile = getPropertiesFile(toolInfo.getToolName());
		// A read-only file is left as it is. The encrypted password then exists only in memory,
		// and the context is still returned.
		if (preferenceFile.canWrite()) {
			try {
				List<String> contents = FileUtils.readFile(preferenceFile);
				// \Q..\E makes the dots in the key literal, and surrounding spaces are allowed,
				// e.g. "  crtool.foo.server.password = x". The ".encrypted" key does not match
				// because "=" must follow the key.
				final Pattern passwordPropertyLinePattern =
									Pattern.compile(String.format("\\s*\\Q%s\\E\\s*=.*", passwordPropertyKey));
				for (int i = 0; i < contents.size(); ++i) {
					if (passwordPropertyLinePattern.matcher(contents.get(i)).matches()) {
						/**
						 * Found the line with password property in the preference file.
						 * Replace this line with the new encrypted password.
						 * This preserves the other comments and properties in the preference
						 * file.
						 */
						contents.set(i,
								String.format("%s = %s", encryptedPasswordPropertyKey,
											crToolContext.getEncodedPassword()));
						// Only the first matching line is replaced; other lines, including
						// comments, are written back unchanged.
						break;
					}
				}
				FileUtils.writeFile(contents, preferenceFile);
			} catch (IOException ioe) {
				// Write failures are only logged; the caller still gets a working context.
				getLog().log(Level.WARNING,
						String.format("Failed to encrypt provided password in file %s", preferenceFile), ioe);
			}
		}
		return crToolContext;
	}
	
	/** Returns a log object for this class. */
	private static Logger getLog() {
		return Logger.getLogger(CrToolPropertiesFileUtils.class.getName());
	}
}
