/*
 * Defines the util package's error definitions as shared constants. Each CcmErrorDef is built from
 * a code, two further fields, the package name, a message, an explanation and a suggested action;
 * the texts hold indexed {n} placeholders, filled with arguments where the error is raised. The
 * class only hosts these constants and refuses instantiation.
 */
package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmErrorDef;

/**
 * Error messages for the util package.
 */
@Version("%full_filespec: UtilErrorDef.java,19:java:J#1 %")
public final class UtilErrorDef {

	/**
	 * Gives all the definitions below one shared package-name string.
	 */
	private static final class Constants {

		private static final String PACKAGE_NAME = "util";
	}

	/**
	 * Here {0} and {1} stand for the two ends of the port range that was searched.
	 */
	public static final CcmErrorDef NO_FREE_PORT = new CcmErrorDef("CRCCJ3000", "E", 1, Constants.PACKAGE_NAME, "No free ports are available.", "All the ports between {0} and {1} are in use.", "Free at least one port between the range above.");
	public static final CcmErrorDef WAIT_TIMEOUT = new CcmErrorDef("CRCCJ3001", "W", 1, Constants.PACKAGE_NAME, "Operation timed out.", "An operation failed to complete within a reasonable amount of time.", "Retry the operation.");
	/**
	 * The action text is empty here, and the explanation of GENERIC_IO_ERROR is empty too, so
	 * callers cannot rely on every part having text.
	 */
	public static final CcmErrorDef UNEXPECTED_EOF = new CcmErrorDef("CRCCJ3002", "E", 1, Constants.PACKAGE_NAME, "Unexpected end of file.", "The input stream terminated unexpectedly.", "");
	public static final CcmErrorDef GENERIC_IO_ERROR = new CcmErrorDef("CRCCJ3003", "E", 4, Constants.PACKAGE_NAME, "General IO error. {0}", "", "Check data communication, protocol data, etc.");

	public static final CcmErrorDef CCMRFC_READ_ERROR = new CcmErrorDef("CRCCJ3004", "E", 1, Constants.PACKAGE_NAME, "Failed to retrieve password from password file ''{0}''.", "{0}", "Check if the password file is readable and it is not corrupted.");
	public static final CcmErrorDef CCMRFC_WRITE_ERROR = new CcmErrorDef("CRCCJ3005", "E", 1, Constants.PACKAGE_NAME, "Failed to save password to password file ''{0}''.", "{0}", "Check if the password file is writable and it is not corrupted.");

	/**
	 * Placeholders are referenced by index, not in order: the explanation uses {1} before {0}, and
	 * {0} also appears in the action text, so one argument can fill several texts.
	 */
	public static final CcmErrorDef SERVER_PROPERTY_FILE = new CcmErrorDef("CRCCJ3006", "E", 1, Constants.PACKAGE_NAME, "Server property file cannot be found.", "{1} cannot be found. It should be in the classpath. {0}", "Verify the correct classpath is being used and {0} is reachable and readable.");
	public static final CcmErrorDef MISSING_LOCAL_CCM_HOME = new CcmErrorDef("CRCCJ3007", "E", 1, Constants.PACKAGE_NAME, "local CCM_HOME missing.", "The server property file is missing the local CCM_HOME property. {0}", "Verify the contents of the property file.");
	public static final CcmErrorDef SERVER_MISSING_PROPERTY = new CcmErrorDef("CRCCJ3008", "E", 1, Constants.PACKAGE_NAME, "The server property {0} is missing.", "The server property file is missing the key {1}. {0}", "Verify the contents of the property file.");
	/**
	 * The message itself has no placeholders; {1} and {2} appear only in the explanation, with {0}
	 * shared by the explanation and the action.
	 */
	public static final CcmErrorDef BAD_PROPERTY = new CcmErrorDef("CRCCJ3009", "E", 1, Constants.PACKAGE_NAME, "A server property value is not valid.", "\"{1}\" is not a valid value for {2}. {0}", "Verify the contents of {0} in the property file.");
	/**
	 * Its code has a different prefix from the other codes in this class, yet it is still tagged
	 * with the util package name; it takes four arguments.
	 */
	public static final CcmErrorDef INCOMPATIBLITY_ERROR = new CcmErrorDef("CRCCM0343", "E", 1, Constants.PACKAGE_NAME, "Component ''{0}'' is not compatible with the router.", "Component ''{0}'' is missing the following required patches: ''{1}''. The component contains the following extra patches: ''{2}''. The component is missing the following optional patches: ''{3}''", "Verify that your clients, servers, databases, and router have been updated to the latest versions and updated with the latest patches.");

	private UtilErrorDef() {
		// Throwing here blocks instances made through reflection as well as through ordinary code.
		throw new RuntimeException("Do not create instances of " + this.getClass().getName());
	}
}
