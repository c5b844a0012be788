/*
 * Holds the util package's fixed error definitions as public constants built once when the class
 * loads. Each one passes a numeric code, two further integers, the shared package label, then a
 * summary, an explanation and a suggested action. Callers fill the {n} placeholders in those
 * texts. The codes run in sequence from 11264 to 11274, one per constant.
 */
package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmErrorDef;

/**
 * List of the error definitions used by the util package.
 * 
 */
@Version("%full_filespec: UtilErrorDef.java,12:java:J#1 %")
public final class UtilErrorDef {

    /**
     * Every definition here passes this label, so they all report the same package.
     */
    private static final String PACKAGE_NAME = "Util";

    /**
     * The explanation takes two arguments, the first and last port of the range searched, and the
     * action text points back to that range.
     */
    public static final CcmErrorDef NO_FREE_PORT = new CcmErrorDef(
            11264,
            1,
            1,
            PACKAGE_NAME,
            "No free ports available.",
            "All the ports between {0} and {1} are in use.",
            "Free at least one port between the range above.");

    /**
     * Unlike its neighbours, this one's second integer is 3. None of its texts take arguments.
     */
    public static final CcmErrorDef WAIT_TIMEOUT = new CcmErrorDef(
            11265,
            3,
            1,
            PACKAGE_NAME,
            "Operation timed out.",
            "An operation failed to complete within a reasonable amount of time.",
            "Retry the operation.");

    /**
     * None of its texts have placeholders, so it needs no arguments.
     */
    public static final CcmErrorDef UNEXPECTED_EOF = new CcmErrorDef(
    		11266,
    		2,
    		1,
    		PACKAGE_NAME,
    		"Unexpected EOF.",
    		"The input stream in terminated unexpectedly.",
    		"No recommendation.");

    /**
     * The summary and the explanation both use {0}, so one argument fills both.
     */
    public static final CcmErrorDef GENERIC_IO_ERROR = new CcmErrorDef(
    		11267,
    		2,
    		1,
    		PACKAGE_NAME,
    		"General IO error. {0}",
    		"IO related error. {0}",
    		"Please check data communication, protocol data, etc.");
    
    /**
     * The explanation is just {0}, so the caller supplies its whole text, which also appears in
     * the summary.
     */
    public static final CcmErrorDef CCMRFC_READ_ERROR = new CcmErrorDef(
    		11268,
    		2,
    		1,
    		PACKAGE_NAME,
    		"Failed to retrieve password from password file: {0}",
    		"{0}",
    		"Please check if the password file is readable and it is not corrupted.");
    
    /**
     * Shaped like the read error: {0} fills both the summary and the entire explanation.
     */
    public static final CcmErrorDef CCMRFC_WRITE_ERROR = new CcmErrorDef(
    		11269,
    		2,
    		1,
    		PACKAGE_NAME,
    		"Failed to save password to password file: {0}",
    		"{0}",
    		"Please check if the password file is writeable and it is not corrupted.");

    /**
     * The explanation uses {1} before {0}, and the action reuses {0}.
     */
    public static final CcmErrorDef SERVER_PROPERTY_FILE = new CcmErrorDef(
    		11270,
    		2,
    		1,
    		PACKAGE_NAME,
    		"Server property file cannot be found.",
    		"{1} cannot be found. It should be in the classpath. {0}",
    		"Verify the correct classpath is being used and {0} is reachable and readable.");

    /**
     * Only the explanation has a placeholder; the summary and action are fixed.
     */
    public static final CcmErrorDef MISSING_LOCAL_CCM_HOME = new CcmErrorDef(
    		11271,
    		2,
    		1,
    		PACKAGE_NAME,
    		"local CCM_HOME missing.",
    		"The server property file is missing the local CCM_HOME property. {0}",
    		"Verify the contents of the property file.");

    /**
     * {0} appears in the summary and at the end of the explanation, while {1} appears only in the
     * explanation.
     */
    public static final CcmErrorDef SERVER_MISSING_PROPERTY = new CcmErrorDef(
    		11272,
    		2,
    		1,
    		PACKAGE_NAME,
    		"The server property {0} is missing.",
    		"The server property file is missing the key {1}. {0}",
    		"Verify the contents of the property file.");

    /**
     * Needs three arguments: {1} is the rejected value and {2} what it was given for. {0} ends the
     * explanation and is repeated in the action.
     */
    public static final CcmErrorDef BAD_PROPERTY = new CcmErrorDef(
    		11273,
    		2,
    		1,
    		PACKAGE_NAME,
    		"A server property value is not valid.",
    		"\"{1}\" is not a valid value for {2}. {0}",
    		"Verify the contents of {0} in the property file.");

    /**
     * Takes four placeholders: the component and its missing, extra and optional patches.
     */
    public static final CcmErrorDef INCOMPATIBLITY_ERROR = new CcmErrorDef(
    		11274,
    		2,
    		1,
    		PACKAGE_NAME,
    		"Component ''{0}'' is not compatible with the router.",
    		"Component ''{0}'' is missing the following required patches: ''{1}''. The component contains the following extra patches: ''{2}''. The component is missing the following optional patches: ''{3}''",
    		"Verify that your clients, servers, databases, and router have been updated to the latest versions and updated with the latest patches.");

    /**
     * The private constructor means this class has no instances; it only holds the constants.
     */
    private UtilErrorDef() {
        super();
    }
}
