/*
 * Holds the JRFC module's error definitions as shared constants. Each is a CcmErrorDef built from
 * a numeric code, two further integers, the module name and three texts, the last of which reads
 * as the suggested action. Placeholders such as {0} and {1} in the texts are filled from the
 * arguments of the CcmError that wraps a definition, as EsdPackage does for CcmIllegalFormatError
 * and CcmIOError. Codes run from 6144 to 6163, with 6157 and 6160 unused. Three upper-case names
 * are aliases that refer to the same instances as their camel-case counterparts.
 */
package com.torlavex.cm.jrfc;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmErrorDef;

@Version("%full_filespec: CcmJRFCErrorDef.java,19:java:J#1 %")
public interface CcmJRFCErrorDef {
    
    /**
     * None of its three texts has a placeholder.
     */
    public static final CcmErrorDef CcmAccentCallError = new CcmErrorDef(6144,
    		2, 2,
    		"JRFC module", "Ccm Accent call error", "Accent call related error", "Please check the Accent call"); 

    /**
     * {0} ends both the first and the second text, leaving room for one detail string.
     */
    public static final CcmErrorDef CcmJRFCError = new CcmErrorDef(6145, 2,
        2, "JRFC module",
        "Ccm JRFC Error. {0}", "General JRFC Error. {0}", "Check the JRFC data communication");
    
    public static final CcmErrorDef CcmIOError = new CcmErrorDef(6146, 2, 
        2, "JRFC module", 
        "General IO error. {0}", "IO related error. {0}", "Please check data communication, protocol data, etc.");
    
    public static final CcmErrorDef CcmConnectError = new CcmErrorDef(6147, 2, 
        2, "JRFC module", 
        "Connection error ", "Ccm connect error", "Please check the connection with backend server");
    
    public static final CcmErrorDef CcmIllegalFormatError = new CcmErrorDef(6148, 2,
        2, "JRFC module",
        "The data format is incorrect. {0}", "Illegal format error. {0}", "Please check the format definition");
    
    /**
     * Only the second text has placeholders: {0} for the parameter and {1} for how it was passed.
     */
    public static final CcmErrorDef CcmInvalidParameterError = new CcmErrorDef(6149, 
        2, 2, "JRFC module", 
        "Invalid parameter", "Invalid parameter {0} was passed as {1}", "Please check the parameter that was passed.");
    
    /**
     * Only the first text holds {0}; RFC_Address fills it from its first argument array with
     * "Illegal RFC address: " followed by the address.
     */
    public static final CcmErrorDef CcmIllegalAddressError = new CcmErrorDef(6150,
            2, 2, "JRFC module", 
            "Invalid network address {0}", "The network address is incorrect", "Please check the network address");
    
    /**
     * Has no placeholders and uses a different code from INVALID_METHOD (6155), which covers a
     * related case.
     */
    public static final CcmErrorDef CcmInvalidMethodError = new CcmErrorDef(6151, 
        2, 
        2, "JRFC module", "Invalid method name of parameter", 
        "Unable to call the method in JRFC module", "Please check the method name and parameter");
    
    /**
     * The object registrar could not be reached.
     */
    public static final CcmErrorDef OBJREG_DOWN = new CcmErrorDef (6152, 2,
        4, "JRFC module", "Unable to reach object registrar.",
        "Unable to complete the requested method on the ACcent object registrar. {0}",
        "Verify that the ACcent object registrar is running.");
    
    /**
     * A method could not be executed; all texts are given by the caller.
     */
    public static final CcmErrorDef CANNOT_EXECUTE = new CcmErrorDef (6153, 
    		1,
    		1, 
    		"JRFC module", 
    		"{0}", 
    		"{0}",
    		"{0}");
    
    /**
     * The connection already exists.
     */
    public static final CcmErrorDef ALREADY_EXISTS = new CcmErrorDef( 
        6154, 2, 4, "JRFC module",
        "Already connected.", "There can be only one connection to each daemon for each process.",
        "Use the exiting connection.");
    
    /**
     * The method registered with accent is invalid.
     */
    public static final CcmErrorDef INVALID_METHOD = new CcmErrorDef( 
        6155, 2, 4, "JRFC module",
        "Invalid method exception.", "The method registered with accent is invalid.",
        "Change and recompile the code.");
    
    public static final CcmErrorDef INVALID_DEFAULT_SERVER = new CcmErrorDef (
        6156, 1, 4, "JRFC module",
        "JRFC Default Server Error. {0}", "The JRFC Default Server id not useable {0}",
        "Please check your Java/JRFC environment");
    
    /**
     * EsdPackage.send uses this definition, leaving the first argument array null and passing the
     * IO message in the second; {0} follows the sentence directly with no space.
     */
    public static final CcmErrorDef CCM_IO_REQUEST_ERROR = new CcmErrorDef( 
        6158, 3, 4, "JRFC module",
        "Send request failed.", "Sending the request package failed likely caused by the remote process failing.{0}",
        "Retry sending request to a new process.");
    
    /**
     * The {0} sits in the action text and names the address where the router is expected.
     */
    public static final CcmErrorDef ROUTER_NOT_FOUND = new CcmErrorDef( 
        6159, 2, 1, "JRFC module",
        "Router not found.", "A communication error occured while contacting the router.",
        "Ensure the router is visible to this machine and running at address \"{0}\".");

    /**
     * All three texts use {0} for the charset name.
     */
    public static final CcmErrorDef CcmEncodingError = new CcmErrorDef(6161,
    		2, 2,
    		"JRFC module", "Unsupported Encoding - {0}","Unsupported Encoding - {0}", "Check if the character set {0} is installed on the java VM. If not, please install the required character set."); 

    /** The name some callers use for {@link #CcmInvalidParameterError}. */
    public static final CcmErrorDef CCM_INVALID_PARAMETER_ERROR = CcmInvalidParameterError;

    /** The name some callers use for {@link #CcmIOError}. */
    public static final CcmErrorDef CCM_IO_ERROR = CcmIOError;

    /** The name some callers use for {@link #CcmIllegalFormatError}. */
    public static final CcmErrorDef CCM_ILLEGAL_FORMAT_ERROR = CcmIllegalFormatError;

    /**
     * A database may not be assigned to another server; {0} is the database.
     */
    public static final CcmErrorDef DATABASE_ASSIGNMENT_DENIED = new CcmErrorDef(
        6162, 2, 1, "JRFC module",
        "The database {0} cannot be assigned to another server.",
        "The database is running or is not configured on this server.",
        "Stop the database on its current server before assigning it to another server.");

    /**
     * Router does not trust the operating system user; {0} is the user name.
     */
    public static final CcmErrorDef UESR_NOT_TRUSTED = new CcmErrorDef(
        6163, 2, 1, "JRFC module",
        "The user {0} is not trusted.",
        "Router did not return a trusted token for the operating system user.",
        "Ask the administrator to add the user to the trusted users of this host.");
}
