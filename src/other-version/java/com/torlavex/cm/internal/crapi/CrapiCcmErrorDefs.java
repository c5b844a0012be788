/*
 * Holds the error definitions raised by the change request code, one public constant per failure.
 * Each is built from a code, two further numeric fields, the ChangeRequest category, a message and
 * two further texts, the last of which, where filled, says what to do. Codes run from 9216 to 9226
 * and each is used once; INVALID_TOKEN is declared out of numeric order. A {0} in a text marks a
 * value supplied when the error is raised.
 */
package com.torlavex.cm.internal.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmErrorDef;

@Version("%full_filespec: CrapiCcmErrorDefs.java,BJ#19:java:J#1 %")
public class CrapiCcmErrorDefs
{
    /**
     * Raised by ChangeRequestUtilsImpl.getBaseUrl when the base URL string from the server cannot
     * be parsed.
     */
    public static final CcmErrorDef noChangeRequestTool = 
        new CcmErrorDef(
            9216, 
            2, 
            1, 
            "ChangeRequest",
            "No change request tool is set up for this database.",
            "",
            ""
        );  
    
    /**
     * The description explains that a token goes stale after a web server restart and must be
     * requested again, which matches the refresh-and-retry done around the change server calls.
     */
    public static final CcmErrorDef INVALID_TOKEN = 
        new CcmErrorDef(
            9224, 
            2, 
            4, 
            "ChangeRequest",
            "The change request token was invalid.",
            "Authenticated change request tool users are assigned a token to " +
            "identify them. If the web server is restarted the token may become stale, " +
            "and the client must request new token.",
            ""
        );
    
    public static final CcmErrorDef malformedChangeRequestToolXmlResponse = 
        new CcmErrorDef(
            9217, 
            2, 
            4, 
            "ChangeRequest",
            "Error communicating with ''{0}''.",
            "The requested information was not returned in the expected format.",
            ""
        );
    
    /**
     * The {0} in the message is the URL text that failed to parse.
     */
    public static final CcmErrorDef malformedChangeRequestToolUrlResponse = 
        new CcmErrorDef(
            9218, 
            2, 
            4, 
            "ChangeRequest",
            "A URL returned by the change request tool, {0}, is not properly formatted.",
            "",
            "Install a compatible version of the change request tool."
        );     
    
    /**
     * The same {0} appears in both the message and the description, one naming the target and the
     * other the reported error.
     */
    public static final CcmErrorDef changeRequestToolIoFailure = 
        new CcmErrorDef(
            9219, 
            2, 
            4, 
            "ChangeRequest",
            "An I/O problem occured while communicating with {0}.",
            "The reported error was: {0}",
            ""
        );   
    
    public static final CcmErrorDef changeRequestToolTimeout = 
        new CcmErrorDef(
            9220, 
            2, 
            4, 
            "ChangeRequest",
            "Timed out while waiting for the change request tool, {0}.",
            "The change request tool may not be accessible.",
            ""
        );     
    
    public static final CcmErrorDef changeRequestToolError = 
        new CcmErrorDef(
            9221, 
            2, 
            4, 
            "ChangeRequest",
            "The change request tool, {0}, returned an error message. See description.",
            "{0}",
            ""
        ); 
    
    /**
     * The description's {0} is labelled as the HTTP response code and the action's {0} as the
     * tool, so the two texts expect different values in the same position.
     */
    public static final CcmErrorDef notOkHttpStatus = 
        new CcmErrorDef(
            9222, 
            2, 
            4, 
            "ChangeRequest",
            "Encountered an HTTP error response.",
            "Could not handle HTTP response code: {0}.",
            "The change request tool, {0}, may not be properly configured for this database."
        ); 
    
    /**
     * Raised by the CrapiContext constructor when an override URL cannot be combined with the
     * server's base path.
     */
    public static final CcmErrorDef changeRequestToolConfiguration = 
        new CcmErrorDef(
            9223, 
            2, 
            4, 
            "ChangeRequest",
            "The URL used to locate the change request tool is improperly formatted.",
            "",
            "The change request tool may not have been properly installed for this database."
        );      
        
    public static final CcmErrorDef changeRequestSecurity = 
        new CcmErrorDef(
            9225, 
            2, 
            4, 
            "ChangeRequest",
            "Unable to establish a secure connection with the change request tool {0}",
            "{0}", 
            ""
        );     

    public static final CcmErrorDef changeServerNotEnabled = 
        new CcmErrorDef(
            9226, 
            2, 
            1, 
            "ChangeRequest",
            "Change server is not enabled for this session.",
            "",
            ""
        );    
}
