/*
 * Supplies the English text for the HTTP server's pages as a ListResourceBundle, mapping keys to
 * plain labels and to MessageFormat patterns that take arguments. The first group of keys is also
 * exposed as public constants so Java code can name them without string literals, while the rest
 * exist only as literal keys in the contents array. ListResourceBundle reads that array through
 * getContents to build its key lookup.
 */
package com.torlavex.cm.httpserver;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ServletResourceBundle.java,11:java:J#1 %")
public class ServletResourceBundle extends ListResourceBundle
{
    /**
     * Each constant's value equals its own name, so the constant and the matching literal string
     * select the same entry.
     */
    public static final String DATABASES_TITLE = "DATABASES_TITLE";
    public static final String ARCHIVE_CONVERT_TITLE = "ARCHIVE_CONVERT_TITLE";
    public static final String SERVER_DIAGNOSIS_TITLE = "SERVER_DIAGNOSIS_TITLE";
    public static final String SESSION_EXPIRED = "SESSION_EXPIRED";
    /**
     * Its pattern takes one argument, the failure detail, as {0}.
     */
    public static final String REQUEST_FAILED = "REQUEST_FAILED";
    /**
     * Its pattern formats argument 0 twice, once as a time such as 3:05 PM and once as a
     * default-style date, so the caller passes a single date value.
     */
    public static final String CONVERSION_STATUS_TIME = "CONVERSION_STATUS_TIME";
    /**
     * Its pattern takes three arguments: 0 is the database name placed inside an HTML span, 1 is
     * the object count, and 2 is the support link's href. The choice on the count gives "was one
     * object" for 1 and "were 5 objects" for 5, and a count below 1, such as 0, also falls to the
     * first branch.
     */
    public static final String UNCONVERTABLE_OBJECT_MSG = "UNCONVERTABLE_OBJECT_MSG";
    /**
     * Argument 1 is printed first, so the arguments (100, 40) give "40 of 100".
     */
    public static final String CONVERSION_PROGRESS = "CONVERSION_PROGRESS";
    /**
     * The arguments (1, 20) give "Displaying 1 through 20".
     */
    public static final String DISPLAYING_RANGE_MSG = "DISPLAYING_RANGE_MSG";
    /**
     * Button labels for the conversion controls; they take no arguments.
     */
    public static final String START_CONVERSION = "START_CONVERSION";
    public static final String STOP_CONVERSION = "STOP_CONVERSION";
    public static final String REMOVE_DISPLAY = "REMOVE_DISPLAY";
    /**
     * Display names for a conversion's states; plain text with no arguments.
     */
    public static final String CONVERSION_RUNNING = "CONVERSION_RUNNING";
    public static final String CONVERSION_STOPPING = "CONVERSION_STOPPING";
    public static final String CONVERSION_STOPPED = "CONVERSION_STOPPED";
    public static final String CONVERSION_COMPLETED = "CONVERSION_COMPLETED";
    public static final String CONVERSION_ERROR = "CONVERSION_ERROR";
    public static final String CONVERSION_UNSTARTED = "CONVERSION_UNSTARTED";
    public static final String CONVERSION_INITIALIZING = "CONVERSION_INITIALIZING";
    /**
     * Table column headers and paging links, also without arguments.
     */
    public static final String DATABASE_COLUMN = "DATABASE_COLUMN";
    public static final String STATUS_COLUMN = "STATUS_COLUMN";
    public static final String PREVIOUS_NAVIGATION = "PREVIOUS_NAVIGATION";
    public static final String NEXT_NAVIGATION = "NEXT_NAVIGATION";
         
    /**
     * Each row is a key and its text. Values containing {n} are MessageFormat patterns, so a
     * literal single quote added to one must be doubled and a literal brace must be quoted.
     * SET_LOGGER_MESSAGE takes the logger name as {0} and the level as {1}, which is the order
     * SetLoggerServlet passes them in.
     */
    private static final Object[][] contents =
    {
        { DATABASES_TITLE, "Databases" },
        { ARCHIVE_CONVERT_TITLE, "Archive Conversion" },
        { SERVER_DIAGNOSIS_TITLE, "Debug Server" },
        { SESSION_EXPIRED, "Your session has expired. Please log in again." },
        { REQUEST_FAILED, "Request failed: {0}" },
        { CONVERSION_STATUS_TIME, "Conversion status at {0,time,h:mm a} on {0,date}." },
        { UNCONVERTABLE_OBJECT_MSG, "There {1,choice,1#was one object|1<were {1} objects} that could not be converted in database <span class=\"dbname\">{0}</span>. Contact <a href=\"{2}\" target=\"_blank\">product support</a> for help with converting the remaining files." },
        { CONVERSION_PROGRESS, "{1} of {0}" },
        { DISPLAYING_RANGE_MSG, "Displaying {0} through {1}" },
        { START_CONVERSION, "Start" },
        { STOP_CONVERSION, "Stop" },
        { REMOVE_DISPLAY, "Remove" },
        { CONVERSION_RUNNING, "Running" },
        { CONVERSION_STOPPING, "Stopping" },
        { CONVERSION_STOPPED, "Stopped" },
        { CONVERSION_COMPLETED, "Completed" },
        { CONVERSION_ERROR, "Error" },
        { CONVERSION_UNSTARTED, "Not started" },
        { CONVERSION_INITIALIZING, "Initializing" },
        { DATABASE_COLUMN, "Database" },
        { STATUS_COLUMN, "Status" },
        { PREVIOUS_NAVIGATION, "Prev" },
        { NEXT_NAVIGATION, "Next" },
        { "ADMINSTRATOR_LOGIN_TITLE", "Administrator Login" },
        { "USER_ID_LABEL", "User Id:" },
        { "PASSWORD_LABEL", "Password:" },
        { "LOGIN_BUTTON", "Login" },
        { "LOGOUT", "Logout" },
        { "DATABASE", "Database" },
        { "SERVER", "Server" },
        { "NOTE_LABEL", "Note: " },
        { "DATABASE_MAPPING_NOTE",
        		"You can only modify the databases that are assigned to the current server " +
        		"or the databases where the assigned server of the database is not running." },
        { "ADD_DATABASE", "Add Database" },
        { "DELETE", "Delete" },
        { "CHANGE", "Change" },
        { "CANCEL", "Cancel" },
        { "SAVE", "Save" },
        { "GET_LOG", "Get log" },
        { "LOG", "Log" },
        { "SET_LOGGER_LEVEL", "Set Logger Level" },
        { "DUMP_OBJECT", "Dump Object" },
        { "LOGGER_NAME", "Logger Name" },
        { "CLASS_NAME", "Class Name" },
        { "DUMP", "Dump" },
        { "SET_LOGGER", "Set Logger" },
        { "FAILED", "Failed" },
        { "UNKNOWN_VIEW", "Unknown View:" },
        { "SET_LOGGER_MESSAGE", "The logger level of {0} has been set to {1}" },
        { "SESSION_EXPIRED", "Your session has expired. Please login again." },
        { "ASYNCHRONOUS_ARCHIVER_DATABASES", "Asynchronous Archiver databases" },
        { "CHANGE_USER_PASSWORD", "Change User Password" },
        { "PASSWORD_REQUIREMENTS", "Password Requirements: " },
        { "OLD_PASSWORD_LABEL", "Old Password: " },
        { "NEW_PASSWORD_LABEL", "New Password: " },
        { "CONFIRM_PASSWORD_LABEL", "Confirm Password:" },
        { "CHANGE_PASSWORD", "Change Password" },
        { "PASSWORD_CHANGE_FAILED_EMPTY_FIELDS", "Password Change Failed. Password fields can not be empty."},
        { "PASSWORD_CHANGE_FAILED_NOT_MATCHING", "Password Change Failed. Passwords do not match."},
        { "PASSWORD_CHANGE_SUCCEED", "Successfully changed the password."},
        { "PASSWORD_CHANGE_FAILED_EXCEPTION", "Password Change Failed."},
        { "LEVEL", "Level" },
        { "LOGGER_SETTINGS", "Logger Settings" }
    };
     
    /**
     * ListResourceBundle calls this to build its lookup, and it returns the static array shared by
     * every instance, not a copy.
     */
    @Override
    protected Object[][] getContents()
    {
        return contents;
    }
}
