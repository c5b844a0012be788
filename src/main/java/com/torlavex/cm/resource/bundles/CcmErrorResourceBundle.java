package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
* This bundle provides the error messages and human readable versions of error messages.
* 
* 
*/

@Version("%full_filespec: CcmErrorResourceBundle.java,25:java:J#1 %")
public final class CcmErrorResourceBundle extends ListResourceBundle
{
    /** This is the string used when recommendations were desired but none were made available.
     */
    public final static String  NO_RECOMMENDED_CANDIDATE = "NO_RECOMMENDED_CANDIDATE";

    /** This is the string to display when the server is busy processing requests.
     */
    public final static String  SERVER_BUSY = "SERVER_BUSY";
    
    /** This is the string to display when a comment is required for checking in objects.
     */
    public final static String  COMMENT_REQUIRED = "COMMENT_REQUIRED";
    
    public final static String  RUNTIME_ERROR_MESSAGE	= "RUNTIME_ERROR_MESSAGE";
    
    public final static String  RUNTIME_ERROR_TITLE		= "RUNTIME_ERROR_TITLE";
    
    public final static String  OUT_OF_MEMORY_MESSAGE	= "OUT_OF_MEMORY_MESSAGE";
    
    public final static String  OUT_OF_MEMORY_TITLE		= "OUT_OF_MEMORY_TITLE";
    
    public final static String  DEVELOPER_ERROR_MESSAGE = "DEVELOPER_ERROR_MESSAGE";

    public final static String  LOGFILE_INIT_ERROR      = "LOGFILE_INIT_ERROR"; 
    
    public final static String  NO_ADDITIONAL_TASKS_FOLDER      = "NO_ADDITIONAL_TASKS_FOLDER";
    
    public final static String  CHECKOUT_WITHOUT_LOCATION      = "CHECKOUT_WITHOUT_LOCATION";

    /**
     * Maps to the word "blank". The value is ordinary text, not an empty string.
     */
    public static final String BLANK = "BLANK";
    
    /**
     * The key text is "BeginErrorReporting", not the constant's name. Lookups match only the key
     * text.
     */
    public final static String  BEGIN_ERROR_REPORTING = "BeginErrorReporting";
    
    public final static String  END_ERROR_REPORTING = "EndErrorReporting";
    
    public final static String  RECOMMENDATION = "Recommendation";
    
    /**
    * Message for an error that occurred while operating on an object, identified by two values.
    */
    public final static String  ERROR_ON_OBJECT = "ERROR_ON_OBJECT";
    
    public final static String  MULTIPLE_ERROR_SEPARATOR = "MULTIPLE_ERROR_SEPARATOR";

    /**
     * Rows need not follow the order of the constants, because lookup is by key.
     * LOGFILE_INIT_ERROR and ERROR_ON_OBJECT each take two arguments, {0} and {1}. If
     * MessageFormat is given fewer arguments, a missing placeholder is printed as is; with one
     * argument "a", ERROR_ON_OBJECT gives "Error occurred when operating on a ({1})".
     */
    private static final Object[][] contents = {

        { NO_RECOMMENDED_CANDIDATE,         "There is no recommended version." },        
        { SERVER_BUSY,                      "The server is busy.  Please wait a moment and then try again." },
        { COMMENT_REQUIRED,                 "A comment is required for check in of the object(s)." },
        { RUNTIME_ERROR_TITLE,				"Unhandled Runtime Exception" },
        { RUNTIME_ERROR_MESSAGE,			"An internal error has occurred.  Proceeding may cause further errors." },
        { OUT_OF_MEMORY_TITLE,				"Out Of Memory" },    
        { OUT_OF_MEMORY_MESSAGE,			"The client could not allocate needed memory.  Please exit this application or close other open applications." },
        { DEVELOPER_ERROR_MESSAGE,			"An internal error has occurred.  Refer to the Message View for details." },
        { LOGFILE_INIT_ERROR,				"Init of logfile failed to {0} with error: {1}" },
        { NO_ADDITIONAL_TASKS_FOLDER,		"Warning: Client could not access the user's 'Additional Tasks' folder." },
        { CHECKOUT_WITHOUT_LOCATION,		"unable to checkout object without a location" },
        { BLANK,                            "blank"},
        { BEGIN_ERROR_REPORTING,            "--- Begin Error Reporting ---" },
        { END_ERROR_REPORTING,              "--- End Error Reporting ---" },
        { MULTIPLE_ERROR_SEPARATOR,         "----" },
        { RECOMMENDATION,                   "Recommendation: {0}" },
        { ERROR_ON_OBJECT,					"Error occurred when operating on {0} ({1})" }
    };

    @Override
    protected Object[][] getContents() {
        // This is evaluated only when assertions are enabled (-ea). If a key appears twice, the
        // bundle keeps the value from the later row.
        assert ResourceUtils.assertThatKeysAreUnique(contents);
        return contents;
    }
}
