/*
 * Defines the error definitions for the change-request tool integration, codes CRCCM4000 to
 * CRCCM4010, as constants that callers wrap in CcmError. Each definition gives a code, "E", a
 * number, the component "crapi", a message, an explanation and an action. Each of the three texts
 * has its own argument array, so {0} can mean different values in each one. For example,
 * CrapiDocumentHandlerAndParser fills the two placeholders of CHANGE_REQUEST_TOOL_IO_FAILURE's
 * message and passes an exception message for its explanation's {0}.
 */
package com.torlavex.cm.internal.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmErrorDef;

/**
 * {@link CcmErrorDef} definitions specific to the change request tool
 * integration.
 */
@Version("%full_filespec: CrapiCcmErrorDefs.java,24.1.1:java:J#1 %")
public final class CrapiCcmErrorDefs {
	
	/**
	 * Private constructor for utility class.
	 */
	private CrapiCcmErrorDefs() {
	}
	
	/**
	 * This definition and CHANGE_SERVER_NOT_ENABLED are the only ones using 1 in the third
	 * position; all others use 4. It takes no arguments.
	 */
	public static final CcmErrorDef NO_CHANGE_REQUEST_TOOL = new CcmErrorDef(
			"CRCCM4000",
            "E",
            1,
            "crapi",
            "No change request tool is set up for this database.",
			"", "");
	
	/**
	 * {@link com.torlavex.cm.crapi.ChangeRequestToolInvalidTokenException}
	 * CrapiCcmErrorDef.
	 */
	public static final CcmErrorDef INVALID_TOKEN = new CcmErrorDef(
			"CRCCM4001",
            "E",
            4,
            "crapi",
            "The change request token was invalid.",
			"Authenticated change request tool users are assigned a token"
					+ " to identify them. If the web server is restarted the token"
					+ " may become stale, and the client must request new token.",
			"");

    /**
     * The message's {0} takes the tool name. When parsing fails, the SAX error message is passed
     * as an explanation argument, even though this explanation text has no placeholder.
     */
    public static final CcmErrorDef MALFORMED_CHANGE_REQUEST_TOOL_XML_RESPONSE = new CcmErrorDef(
            "CRCCM4002",
            "E",
            4,
            "crapi",
            "Error communicating with ''{0}''.",
            "The requested information was not returned in the expected format.",
            "");

    /**
     * Only this definition and CHANGE_REQUEST_TOOL_CONFIGURATION carry action text without
     * placeholders.
     */
    public static final CcmErrorDef MALFORMED_CHANGE_REQUEST_TOOL_URL_RESPONSE = new CcmErrorDef(
            "CRCCM4003",
            "E",
            4,
            "crapi",
            "A URL returned by the change request tool, {0}, is not properly formatted.",
            "",
            "Install a compatible version of the change request tool.");

    /**
     * The message needs two arguments ({0} tool, {1} location), and the explanation needs one ({0}
     * the reported error text).
     */
    public static final CcmErrorDef CHANGE_REQUEST_TOOL_IO_FAILURE = new CcmErrorDef(
            "CRCCM4004",
            "E",
            4,
            "crapi",
            "An I/O problem occurred while communicating with {0} at {1}.",
            "The reported error was: {0}",
            "");

    public static final CcmErrorDef CHANGE_REQUEST_TOOL_TIMEOUT = new CcmErrorDef(
            "CRCCM4005",
            "E",
            4,
            "crapi",
            "Timed out while waiting for the change request tool, {0} at {1}.",
            "The change request tool may not be accessible.",
            "");
	
	/**
	 * {@link com.torlavex.cm.crapi.ChangeRequestToolErrorException}
	 * CrapiCcmErrorDef.
	 */
	public static final CcmErrorDef CHANGE_REQUEST_TOOL_ERROR = new CcmErrorDef(
			"CRCCM4006",
            "E",
            4,
            "crapi",
            "The change request tool, {0}, returned an error message. See description.",
			"{0}",
			"");

    /**
     * {0} means two things here: in the explanation it receives the HTTP response code, and in the
     * action it receives the tool name, from separate argument arrays.
     */
    public static final CcmErrorDef NOT_OK_HTTP_STATUS = new CcmErrorDef(
            "CRCCM4007",
            "E",
            4,
            "crapi",
            "Encountered an HTTP error response.",
            "Could not handle HTTP response code: {0}.",
            "The change request tool, {0}, may not be properly configured for this database.");
	
	/**
	 * This definition has no placeholders, so it can be built without any arguments.
	 */
	public static final CcmErrorDef CHANGE_REQUEST_TOOL_CONFIGURATION = new CcmErrorDef(
			"CRCCM4008",
            "E",
            4,
            "crapi",
            "The URL used to locate the change request tool is improperly formatted.",
			"",
			"The change request tool may not have been properly installed for this database.");
	
	/**
	 * The message and the explanation each take their own single {0} argument.
	 */
	public static final CcmErrorDef CHANGE_REQUEST_SECURITY = new CcmErrorDef(
			"CRCCM4009",
            "E",
            4,
            "crapi",
            "Unable to establish a secure connection with the change request tool {0}",
			"{0}",
			"");
	
	/**
	 * The message puts a change server name in quotes, and this definition also uses 1 in the
	 * third position.
	 */
	public static final CcmErrorDef CHANGE_SERVER_NOT_ENABLED = new CcmErrorDef(
			"CRCCM4010",
            "E",
            1,
            "crapi",
            "Change server ''{0}'' is not enabled for this session.",
			"",
			"");
}
