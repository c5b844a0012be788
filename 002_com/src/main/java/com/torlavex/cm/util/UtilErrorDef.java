package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmErrorDef;

/**
 * List of the error definitions used by the util package.
 * 
 */
@Version("%full_filespec: UtilErrorDef.java,12:java:J#1 %")
public final class UtilErrorDef {

    private static final String PACKAGE_NAME = "Util";

    public static final CcmErrorDef NO_FREE_PORT = new CcmErrorDef(
            11264,
            1,
            1,
            PACKAGE_NAME,
            "No free ports available.",
            "All the ports between {0} and {1} are in use.",
            "Free at least one port between the range above.");

    public static final CcmErrorDef WAIT_TIMEOUT = new CcmErrorDef(
            11265,
            3,
            1,
            PACKAGE_NAME,
            "Operation timed out.",
            "An operation failed to complete within a reasonable amount of time.",
            "Retry the operation.");

    public static final CcmErrorDef UNEXPECTED_EOF = new CcmErrorDef(
    		11266,
    		2,
    		1,
    		PACKAGE_NAME,
    		"Unexpected EOF.",
    		"The input stream in terminated unexpectedly.",
    		"No recommendation.");

    public static final CcmErrorDef GENERIC_IO_ERROR = new CcmErrorDef(
    		11267,
    		2,
    		1,
    		PACKAGE_NAME,
    		"General IO error. {0}",
    		"IO related error. {0}",
    		"Please check data communication, protocol data, etc.");
    
    public static final CcmErrorDef CCMRFC_READ_ERROR = new CcmErrorDef(
    		11268,
    		2,
    		1,
    		PACKAGE_NAME,
    		"Failed to retrieve password from password file: {0}",
    		"{0}",
    		"Please check if the password file is readable and it is not corrupted.");
    
    public static final CcmErrorDef CCMRFC_WRITE_ERROR = new CcmErrorDef(
    		11269,
    		2,
    		1,
    		PACKAGE_NAME,
    		"Failed to save password to password file: {0}",
    		"{0}",
    		"Please check if the password file is writeable and it is not corrupted.");

    private UtilErrorDef() {
        super();
    }
}
