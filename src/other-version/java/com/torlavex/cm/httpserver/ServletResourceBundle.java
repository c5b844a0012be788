/*
 * Supplies the English texts for the servlet pages as a fixed key-to-text table that Java's
 * resource bundle lookup reads. Public String constants name the keys, and each constant's value
 * is its own name, so callers can ask for a text by field instead of by literal. The CONTENTS
 * array pairs each key with its text, some rows through those constants and the rest through
 * string literals. getContents hands that array to ListResourceBundle, which builds its lookup map
 * from it on first use. Several texts are MessageFormat patterns whose numbered placeholders the
 * caller fills.
 */
package com.torlavex.cm.httpserver;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Having no locale suffix in its name, this is the base bundle of its family. When it is loaded
 * through ResourceBundle.getBundle, a locale without a more specific bundle falls back to these
 * texts. A key absent from CONTENTS makes getString throw MissingResourceException.
 */
@Version("%full_filespec: ServletResourceBundle.java,28:java:J#1 %")
public class ServletResourceBundle extends ListResourceBundle {
	// Title of servlet pages
	public static final String DATABASES_TITLE = "DATABASES_TITLE";
	/**
	 * Each key constant must equal the first element of some CONTENTS row. Changing a constant's
	 * value without the matching row, or the reverse, leaves lookups through that constant without
	 * a text.
	 */
	public static final String ARCHIVE_CONVERT_TITLE = "ARCHIVE_CONVERT_TITLE";
	public static final String SERVER_DIAGNOSIS_TITLE = "SERVER_DIAGNOSIS_TITLE";
	
	// General error messages
	public static final String SESSION_EXPIRED = "SESSION_EXPIRED";
	/**
	 * The REQUEST_FAILED text has one placeholder, {0}, so a caller formats it with a single
	 * argument; for example, the argument "timeout" gives "Request failed: timeout".
	 */
	public static final String REQUEST_FAILED = "REQUEST_FAILED";
	
	// Archive conversion status message keys
	public static final String CONVERSION_STATUS_TIME = "CONVERSION_STATUS_TIME";	
	/**
	 * This pattern takes three arguments: {0} is the database name placed inside a span, {1} is
	 * the count, which picks a branch of the choice format, and {2} is the href of the support
	 * link. A count of 1 gives "There was one object ..." and a count of 3 gives "There were 3
	 * objects ...". The result carries HTML markup, so a page shows it as a link and styled text
	 * only when the page writes it unescaped.
	 */
	public static final String UNCONVERTABLE_OBJECT_MSG = "UNCONVERTABLE_OBJECT_MSG";
	/**
	 * The second argument comes first in the output: arguments (200, 50) format as "50 of 200".
	 * Callers therefore pass the total as {0} and the count done as {1}.
	 */
	public static final String CONVERSION_PROGRESS = "CONVERSION_PROGRESS";
	/**
	 * Takes the first and last shown positions, so (11, 20) gives "Displaying 11 through 20".
	 */
	public static final String DISPLAYING_RANGE_MSG = "DISPLAYING_RANGE_MSG";
	
	public static final String START_CONVERSION = "START_CONVERSION";
	public static final String STOP_CONVERSION = "STOP_CONVERSION";
	public static final String REMOVE_DISPLAY = "REMOVE_DISPLAY";
	
	/**
	 * The seven status keys from here through CONVERSION_INITIALIZING map to plain labels such as
	 * "Running", "Stopped" and "Not started". They have no placeholders, so getString can return
	 * them directly without formatting.
	 */
	public static final String CONVERSION_RUNNING = "CONVERSION_RUNNING";
	public static final String CONVERSION_STOPPING = "CONVERSION_STOPPING";
	public static final String CONVERSION_STOPPED = "CONVERSION_STOPPED";
	public static final String CONVERSION_COMPLETED = "CONVERSION_COMPLETED";
	public static final String CONVERSION_ERROR = "CONVERSION_ERROR";
	public static final String CONVERSION_UNSTARTED = "CONVERSION_UNSTARTED";
	public static final String CONVERSION_INITIALIZING = "CONVERSION_INITIALIZING";
	
	/**
	 * Column headings and paging labels for the conversion table. Like the status labels, they
	 * take no arguments.
	 */
	public static final String DATABASE_COLUMN = "DATABASE_COLUMN";
	public static final String STATUS_COLUMN = "STATUS_COLUMN";
	public static final String PREVIOUS_NAVIGATION = "PREVIOUS_NAVIGATION";
	public static final String NEXT_NAVIGATION = "NEXT_NAVIGATION";

	// Change Password page
	public static final String PASSWORD_CHANGE_FAILED_EXCEPTION = "PASSWORD_CHANGE_FAILED_EXCEPTION";
	
	/**
	 * The password-change keys are declared as constants, but their rows in CONTENTS use the same
	 * strings as literals, so both forms reach one text. For example, PASSWORD_CHANGE_SUCCEED
	 * yields "Successfully changed the password."
	 */
	public static final String PASSWORD_CHANGE_SUCCEED = "PASSWORD_CHANGE_SUCCEED";

	public static final String PASSWORD_CHANGE_FAILED_NOT_MATCHING = "PASSWORD_CHANGE_FAILED_NOT_MATCHING";
	
	public static final String PASSWORD_CHANGE_FAILED_EMPTY_FIELDS = "PASSWORD_CHANGE_FAILED_EMPTY_FIELDS";

	// Status of servers
	public static final String SERVER_STATUS_ACTIVE = "SERVER_STATUS_ACTIVE";
	/**
	 * Both server status keys also resolve through literal rows, giving the lower-case words
	 * "active" and "inactive".
	 */
	public static final String SERVER_STATUS_INACTIVE = "SERVER_STATUS_INACTIVE";
	
	
	/**
	 * Each row is a pair of key and text. ListResourceBundle throws NullPointerException while
	 * loading if either element is null. When a key appears in more than one row, the later row's
	 * text replaces the earlier one, so SESSION_EXPIRED returns "Please login again." from its
	 * second row. Rows keyed by a code string such as CRCCK2041 are looked up by that exact
	 * string. In TOO_MANY_USERS_WARNING, the doubled backslashes leave a backslash and an n in the
	 * text rather than a line break.
	 */
	private static final Object[][] CONTENTS =
		{	
			// Title of servlet pages
			{DATABASES_TITLE, "Databases"},
			{ARCHIVE_CONVERT_TITLE, "Archive Conversion"},
			{SERVER_DIAGNOSIS_TITLE, "Debug Server"},
			
			// General error messages
			{SESSION_EXPIRED, "Your session has expired. Please log in again."},
			{REQUEST_FAILED, "Request failed: {0}"},

			// Archive conversion status message keys
			{CONVERSION_STATUS_TIME, "Conversion status at {0,time,h:mm a} on {0,date}."},
			{UNCONVERTABLE_OBJECT_MSG, "There {1,choice,1#was one object|1<were {1} objects} that could not be converted in database <span class=\"dbname\">{0}</span>. Contact <a href=\"{2}\" target=\"_blank\">product support</a> for help with converting the remaining files."},
			{CONVERSION_PROGRESS, "{1} of {0}"},
			{DISPLAYING_RANGE_MSG, "Displaying {0} through {1}"},
		
			{START_CONVERSION, "Start"},
			{STOP_CONVERSION, "Stop"},
			{REMOVE_DISPLAY, "Remove"},
			
			{CONVERSION_RUNNING, "Running"},
			{CONVERSION_STOPPING, "Stopping"},
			{CONVERSION_STOPPED, "Stopped"},
			{CONVERSION_COMPLETED, "Completed"},
			{CONVERSION_ERROR, "Error"},
			{CONVERSION_UNSTARTED, "Not started"},
			{CONVERSION_INITIALIZING, "Initializing"},
			
			{DATABASE_COLUMN, "Database"},
			{STATUS_COLUMN, "Status"},
			{PREVIOUS_NAVIGATION, "Prev"},
			{NEXT_NAVIGATION, "Next"},
			
			// Tab Title Resources
			{"ADMINSTRATOR_LOGIN_TITLE", "Administrator Login"},
			{"USER_ID_LABEL", "User Id:"},
			{"PASSWORD_LABEL", "Password:"},
			{"LOGIN_BUTTON", "Login"},
			{"LOGOUT", "Logout"},
			
			{"DATABASE", "Database"},
			{"SERVER", "Server"},

			{"NOTE_LABEL", "Note: "},
			{"DATABASE_MAPPING_NOTE", "You can only modify the databases that are assigned to the current server or the databases where the assigned server of the database is not running."},
			
			{"ADD_DATABASE", "Add Database"},
			{"ADD", "Add"},
			{"ADD_ROLES_ALT_TEXT", "Add the selected roles to users"},
			{"SET", "Set"},
			{"SET_ROLES_ALT_TEXT", "Set (overwrite) the selected roles for users"},
			{"DELETE", "Delete"},
			{"DELETE_ROLES_ALT_TEXT", "Delete the selected roles from users"},
			{"CHANGE", "Change"},
			
			// Administration Sub
			{"CANCEL", "Cancel"},

			{"SAVE", "Save"},
			{"GET_LOG", "Get log"},
	    	{"LOG", "Log"},
	    	{"SET_LOGGING", "Set Logging"},
			{"DUMP_OBJECT", "Dump Object"},
			{"ENTER_LOGGER_NAME", "or Enter Logger Name"},
			{"CLASS_NAME", "Class Name"},
			{"SHOW_RESOURCES", "Show Resource Usage"},
			{"DUMP_THREADS", "Dump All Threads"},
			{"DUMP_HEAP", "Dump Heap Usage"},
			{"PENDING_API_CALLS", "Show API Calls"},
			{"PENDING_REQUESTS", "Show Workarea Requests"},
			{"CLIENT_CONNECTIONS", "Show Connections"},
			{"DUMP", "Dump"},
			{"SET_LOGGER", "Set Logger"},
			{"RESOURCE_MONITOR", "Resource Monitor"},
			{"MONITORED_RESOURCES","Monitored Resources"},
			{"UPDATE", "Update"},
			{"FAILED", "Failed"},
			{"UNKNOWN_VIEW", "Unknown View:"},
			{"SET_LOGGER_MESSAGE", "The logger level of {0} has been set to {1}"},
			{"SESSION_EXPIRED", "Your session has expired. Please login again."},
			
			{"ASYNCHRONOUS_ARCHIVER_DATABASES", "Asynchronous Archiver databases"},
			
			{"CHANGE_USER_PASSWORD", "Change User Password"},
			{"PASSWORD_REQUIREMENTS", "Password Requirements: "},
			{"OLD_PASSWORD_LABEL", "Old Password: "},
			{"NEW_PASSWORD_LABEL", "New Password: "},
			{"CONFIRM_PASSWORD_LABEL", "Confirm Password:"},

			{"CHANGE_PASSWORD", "Change Password"},
			{"PASSWORD_CHANGE_FAILED_EMPTY_FIELDS", "Password Change Failed. Password fields can not be empty."},
			{"PASSWORD_CHANGE_FAILED_NOT_MATCHING", "Password Change Failed. Passwords do not match."},
			{"PASSWORD_CHANGE_SUCCEED", "Successfully changed the password."},
			{"PASSWORD_CHANGE_FAILED_EXCEPTION", "Password Change Failed."},
			
			// Admin synlogger 
			{"LEVEL", "Level"},
			
			{"SHOW_LOGGER_SETTINGS", "Show Logger Settings"},
			
			{"CRCCK2039", "New password in history list. Please try with another password."},
			{"CRCCK2040", "User does not exist. Please verify the username."},
			{"CRCCK2041", "The password has expired."},
			{"CRCCK2042", "The user account is locked out. Please contact your administrator."},
			{"CRCCK2043", "Insufficient privileges. Please contact your administrator."},
			{"CRCCK2044", "New password does not meet the password policy."},
			{"CRCCK2045", "Failed to change password. Please contact your administrator."},
			
			// User Administration related resources
			{"USER_ADMINISTRATION_TITLE", "User Administration"},
			{"SAVE", "Save"},
			{"SAVE_ALT_TEXT", "Commit the changes"},
			{"ADD_USERS", "Add New Users"},
			{"ADD_USERS_ALT_TEXT", "Click to add the users."},
			{"REMOVE_USERS", "Remove Selected Users from DBs"},
			{"REMOVE_USERS_ALT_TEXT", "Click to remove selected users."},
			{"REPORT_ON_USERS", "Report on Users by Role"},
			{"REPORT_ON_USERS_ALT_TEXT", "Click to report on users by role."},
			
			// Manage User Tab
			{"TAB_ALL", "All"}, 
			{"TAB_FILTER", "Filter"}, 
			{"USER_SEARCH_GENERAL_HELP", "Find users with (* = any string)"},
			{"USER_SEARCH_GROUP_HELP", "Find users in (* = any string)"}, 
			{"FILTER_BY_USER_ID", "User ID"},
			{"FILTER_BY_FIRSTNAME", "First Name"},
			{"FILTER_BY_LASTNAME", "Last Name"},
			{"FILTER_BY_IN_GROUP", "Group"},
			{"FILTER_BY_ROLE", "Role"},
			{"GO_ACTION", "Go"},
			{"TOO_MANY_USERS_WARNING", "A large number of users were found. Your browser may have trouble loading this many users at once. Try using a filter that matches fewer users. \\n\\nShow all {0} users?"},
			{"USER_ALREADY_EXISTS", "Username {0} already exists."},
			{"LOADING", "Loading..."},
			{"DISCARD_MODIFICATIONS", "Discard modifications?"},
			{"NO_LOCAL_DATABASES", "There are no active local databases enabled, unable to see/modify database roles"},
			{"MULTI_USER_ROLES", "Multi-User Roles"},
			{"MULTI_USER_SET_ROLES", "Please set the new user(s) roles."},
			{"ROLES", "Roles"},
			{"ALL", "All"},
			{"UPDATE", "Update"},
			{"UPDATE_USER_ROLE_ALT_TEXT", "Keep the changes"},
			{"MOVE_TO_ADD_USERS_ALT_TEXT", "Click to add to new users list"},
			{"REMOVE_FROM_ADD_USERS_ALT_TEXT", "Click to remove from new users list"},
			{"USER_HAS_NO_ROLES", "No roles been assigned to the selected users and thus they will not be able to log in to Rational Synergy. Are you sure you want to proceed?"},
			{"NO_DATABASES_NO_OPERATIONS", "The operation(s) above are disabled because no databases are accessible."},
			{"NO_ROLES_NO_OPERATIONS", "The operation(s) above are disabled because user has no privileges on database(s)."},
			
			{"X_ROLES", "{0}'s Roles"},
			{"RDS_SERVER_UNAVAILABLE", "RDS is unavailable, unable to execute this operation at this time."},
			{"DISCARD_LAST_CHANGES", "The last set of changes were not updated. Do you want to discard them?"},
			{"SELECT_ALL", "Select All"},
			{"SELECT_ALL_ALT_TEXT", "Select all choices in the listbox"},
			{"CLEAR_ALL", "Clear All"},
			{"REMOVE_USERS_INFORMATION","Removes Rational Synergy role assignments from the indicated databases, which effectively removes the users from Rational Synergy."},
			{"SAVE_USERS_SUCCESS","Successfully saved user changes."},
			{"SAVE_USERS_FAILURE","Failed to save user changes."},
			{"ANY_ROLE", "any role"},
			{"NO_ROLE", "no role"},
			{"REPORT_ON_USERS_INFORMATION","Run a report showing users with a particular role in at least one of the designated databases. The report will indicate whether or not a user has that role in each database. Alternatively, the users' roles may be explicitly listed for each database."},
			{"FIND_USERS_HAVING_ROLE", "Find users having role"},
			{"IN_ONE_OR_MORE_DBS", "In one or more databases"},
			{"LIST_ROLES_OF_MATCHING_USERS", "List the privileges of the matching users"},
			{"RUN_USER_REPORT_ALT_TEXT", "Display a report showing users with a particular role"},
			
			// User report
			{"RUN_USER_REPORT", "Run Report"},
			{"ROLES_REPORT", "Roles Report"},
			{"PRINT", "Print"}, 
			{"ROLE", "Role"},
			{"DATE", "Date"},
			{"DATABASES_SEARCHED", "Databases Searched"},
			{"COUNT", "Count"},
			{"USERS", "Users"},
			{"NO_MATCHES", "No matches"},
			{"YES", "Yes"},
			{"NEW_USER", "New User"},
			{"NEW_USERS_TO_ADD", "New Users to Add"},
			{"UNSAVED_USER_CHANGES", "You have unsaved modifications, navigating away will discard the modifications."},
			{"SERVER_STATUS_ACTIVE", "active"},
			{"SERVER_STATUS_INACTIVE", "inactive"},
			{"DOWNLOAD_CACHESERVER", "Download Cache Server"}		
		};
	
	
	/**
	 * ListResourceBundle calls this lazily, on the first lookup or key listing, and copies the
	 * pairs into its own map. The table is therefore read only once for each bundle instance.
	 */
	@Override
	protected Object [][] getContents() {
		// The static array itself is returned, so every instance of this bundle reads the same
		// single table.
		return CONTENTS;
	}
	
}
