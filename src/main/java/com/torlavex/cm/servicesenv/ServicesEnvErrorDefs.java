/*
 * Declares the error definitions ServerProperties uses to build CcmError objects for property-file
 * failures, with {n} placeholders that line up by position with the string arrays passed beside
 * them.
 */
package com.torlavex.cm.servicesenv;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmErrorDef;

////////////////////////////////////////////////////////////////////////////////
// Description: The CcmErrorDefs for error reporting for errors in
//                          the servicesenv jar
////////////////////////////////////////////////////////////////////////////////
@Version( "%full_filespec: ServicesEnvErrorDefs.java,5:java:J#1 %" )

public abstract class ServicesEnvErrorDefs
{
    /**
     * Raised when the file cannot be opened or read; ServerProperties passes the I/O message, or
     * an empty string when the classpath resource is absent, and then the file name.
     */
    public static final CcmErrorDef SERVER_PROPERTY_FILE =
        new CcmErrorDef
        (
            13312,
            1,
            1,
            "ServicesEnv",
            "Server property file cannot be found.",
            "{1} cannot be found. It should be in the classpath. {0}",
            "Verify the correct classpath is being used and {0} is reachable and readable."
        );

    public static final CcmErrorDef MISSING_LOCAL_CCM_HOME =
        new CcmErrorDef
        (
            13313,
            2,
            1,
            "ServicesEnv",
            "local CCM_HOME missing.",
            "The server property file is missing the local CCM_HOME property. {0}",
            "Verify the contents of the property file."
        );

    /**
     * getProperty uses this for a null lookup and again in its catch-all, which rewraps that first
     * exception with its message in {0} and the key in {1}.
     */
    public static final CcmErrorDef SERVER_MISSING_PROPERTY =
        new CcmErrorDef
        (
            13314,
            2,
            1,
            "ServicesEnv",
            "Server property {0} missing.",
            "The server property file is missing the key {1}. {0}",
            "Verify the contents of the property file."
        );

    /**
     * For example, ccm.max.sessions=ten read through getIntProperty gives the detail text "ten" is
     * not a valid value for ccm.max.sessions.
     */
    public static final CcmErrorDef BAD_PROPERTY =
        new CcmErrorDef
        (
            13315,
            1,
            1,
            "ServicesEnv",
            "Invalid property value.",
            "\"{1}\" is not a valid value for {2}. {0}",
            "Verify the contents of {0} in the property file."
        );

}
