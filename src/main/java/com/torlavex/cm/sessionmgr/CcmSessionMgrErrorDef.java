/*
 * Defines the session manager's error catalogue as public static final CcmErrorDef constants, each
 * built once when the class is initialised and shared by all code that raises a session error.
 * Each constructor call passes a code from CRCCK2000 to CRCCK2048, a one-letter flag, a number,
 * the shared module name and three message strings. Callers wrap a definition in a CcmError,
 * optionally with arguments for its {n} placeholders, and throw that inside an exception, as
 * LocalSessionManager does with CCM_HOME_ERROR. The class holds no mutable state and cannot be
 * instantiated.
 */
package com.torlavex.cm.sessionmgr;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmErrorDef;

/**
 * CCM session manager error message definitions
 */
@Version("%full_filespec: CcmSessionMgrErrorDef.java,52:java:J#1 %")
public final class CcmSessionMgrErrorDef {

	/**
	 * Private holder for the module name, so every definition below passes the same string and
	 * nothing outside this class can reach it.
	 */
	private static final class Constants {

		static final String MODULE_NAME = "sessionmgr";
	}

	/**
	 * Codes run in order from CRCCK2000 here to CRCCK2048 at the end, with no gaps or repeats, so
	 * each code names exactly one constant and the next free code is CRCCK2049. This detail text
	 * shows {1} before {0}, so placeholders are numbered by argument and not by where they appear.
	 */
	public final static CcmErrorDef BAD_LOCAL_CCM_HOME = new CcmErrorDef(
			"CRCCK2000", "E", 1, Constants.MODULE_NAME,
			"Invalid local CCM_HOME.",
			"{1} is not a valid local CCM_HOME. {0}",
			"Check the CCM_HOME property in the property file.");

	/**
	 * Only the second argument, {1}, appears in this text, so whatever a caller passes first is
	 * not shown.
	 */
	public static final CcmErrorDef CCM_ADDR_ERROR = new CcmErrorDef(
			"CRCCK2001", "E", 4, Constants.MODULE_NAME, "Invalid CCM_ADDR.",
			"Cannot determine CCM_ADDR: {1}.", "Restart the session.");

	/**
	 * LocalSessionManager.verifyCcmHome raises this definition in two ways: with no arguments for
	 * an empty home, and with the path among three arguments for a path that is not an existing
	 * directory.
	 */
	public static final CcmErrorDef CCM_HOME_ERROR = new CcmErrorDef(
			"CRCCK2002", "E", 4, Constants.MODULE_NAME,
			"Invalid CCM_HOME/local CCM_HOME.",
			"The CCM_HOME or local CCM_HOME {0} is invalid.",
			"Verify the correct path is being used.");

	public static final CcmErrorDef CCM_INACTIVE_ERROR = new CcmErrorDef(
			"CRCCK2003", "E", 4, Constants.MODULE_NAME,
			"Session stopped running.", "Session is no longer active.",
			"Please restart the session.");

	/**
	 * Here {0} sits in the first message string, not the second. INVALID_HOST_ERROR,
	 * ILLEGAL_USER_ERROR, DATABASE_PROTECTED, MULTIPLE_SERVER_FOR_DATABASE and TDS_CONN_FAILURE do
	 * the same, so a caller's arguments can feed any of the three strings.
	 */
	public static final CcmErrorDef CONNECT_ERROR = new CcmErrorDef(
			"CRCCK2004", "E", 1, Constants.MODULE_NAME,
			"The session has lost connection to the host {0}.", "",
			"Restart the session.");

	/**
	 * The database goes in {0} and the host in {1}; the trailing space is part of the detail
	 * string.
	 */
	public static final CcmErrorDef DATABASE_ERROR = new CcmErrorDef(
			"CRCCK2005", "E", 1, Constants.MODULE_NAME,
			"The specified database path is not a valid Synergy database.",
			"Database {0} does not exist on host {1} or it is not a valid database. ",
			"Verify the correct database is being used.");

	/**
	 * {0} appears only in the last string, so the host argument shows up in the suggested action
	 * rather than the description. ENGINE_STARTUP_FAILED and DATABASE_VERSION_MISMATCH also put
	 * {0} in that string.
	 */
	public static final CcmErrorDef ESS_NOT_FOUND_ERROR = new CcmErrorDef(
			"CRCCK2006", "E", 4, Constants.MODULE_NAME, "Ess not found error.",
			"The session manager cannot access ccm_ess.",
			"Verify ccm_ess is running on host {0}.");

	public static final CcmErrorDef GET_HOST_NAME_ERROR = new CcmErrorDef(
			"CRCCK2007", "E", 4, Constants.MODULE_NAME,
			"Get host name error.",
			"Error occurs while getting the host name.", "Verify the host name.");

	public static final CcmErrorDef GET_HOST_TYPE_ERROR = new CcmErrorDef(
			"CRCCK2008", "E", 4, Constants.MODULE_NAME, "Get host type error.",
			"Error occurs while getting the host type.",
			"Verify the host type setting.");

	public static final CcmErrorDef GET_CCM_HOME_ERROR = new CcmErrorDef(
			"CRCCK2009", "E", 4, Constants.MODULE_NAME,
			"Get CCM_HOME path error.",
			"Error occurs while getting the CCM_HOME path.",
			"Check CCM_HOME path setting.");

	/**
	 * Covers a pool that has no hosts at all. HOST_UNAVAILABLE_ERROR below covers a pool whose
	 * hosts are all busy.
	 */
	public static final CcmErrorDef HOST_POOL_EMPTY_ERROR = new CcmErrorDef(
			"CRCCK2010", "E", 4, Constants.MODULE_NAME,
			"Session manager resource error.",
			"Unable to start the session because host pool is empty.",
			"Please add hosts to the pool.");

	public static final CcmErrorDef HOST_UNAVAILABLE_ERROR = new CcmErrorDef(
			"CRCCK2011", "E", 1, Constants.MODULE_NAME,
			"Unable to start the session because all hosts are busy.", "",
			"Try again later.");

	public static final CcmErrorDef INVALID_HOST_ERROR = new CcmErrorDef(
			"CRCCK2012", "E", 1, Constants.MODULE_NAME,
			"The host {0} is not a valid engine server.", "",
			"Check that the engine server name is correct, and that the engine service is running.");

	public static final CcmErrorDef IO_ERROR = new CcmErrorDef("CRCCK2013",
			"E", 4, Constants.MODULE_NAME, "I/O Error.",
			"Session manager has an I/O error.",
			"Check data communication or other I/O issues.");

	public static final CcmErrorDef JRFC_ERROR = new CcmErrorDef("CRCCK2014",
			"E", 4, Constants.MODULE_NAME, "Session manager JRFC call error.",
			"Unable to start the session because the call to JRFC failed.",
			"Restart the session.");

	public static final CcmErrorDef LOGIN_ERROR = new CcmErrorDef("CRCCK2015",
			"E", 1, Constants.MODULE_NAME,
			"The username or password is not valid.", "",
			"Verify that server address, username, and password are correct. If the engine host is a Windows machine, then also check if ccm_ess is running.");

	public static final CcmErrorDef LOG_PATH_ERROR = new CcmErrorDef(
			"CRCCK2016", "E", 4, Constants.MODULE_NAME, "Invalid log path.",
			"The log path or home directory {0} is invalid.",
			"Verify the correct path is being used.");

	public static final CcmErrorDef REXEC_ERROR = new CcmErrorDef("CRCCK2017",
			"E", 4, Constants.MODULE_NAME, "Remote execution error.",
			"Unable to start the session due to a remote execution error.",
			"Please restart the session.");

	/**
	 * The only definition built with "W" instead of "E" as its second argument.
	 */
	public static final CcmErrorDef ROLE_ERROR = new CcmErrorDef("CRCCK2018",
			"W", 4, Constants.MODULE_NAME, "Invalid role.",
			"The role {0} is an invalid role.",
			"Verify the correct role is being used.");

	/**
	 * Separate from ROUTER_NOT_FOUND (CRCCK2026) further down, which has its own code and texts.
	 * That one's detail string is just {0}, so its whole description comes from the caller's
	 * argument.
	 */
	public static final CcmErrorDef ROUTER_NOT_FOUND_ERROR = new CcmErrorDef(
			"CRCCK2019", "E", 4, Constants.MODULE_NAME,
			"Router cannot be found.",
			"The session manager cannot access ccm_router.",
			"Verify ccm_router is running.");

	public static final CcmErrorDef SESSION_ACCESS_ERROR = new CcmErrorDef(
			"CRCCK2020", "E", 4, Constants.MODULE_NAME,
			"Session not accessible.",
			"The session requested cannot be accessed.",
			"Verify whether the requested session has ben freed.");

	/**
	 * {0} follows the fixed sentence, letting the caller append a cause to the detail.
	 */
	public static final CcmErrorDef SESSION_START_ERROR = new CcmErrorDef(
			"CRCCK2021", "E", 4, Constants.MODULE_NAME,
			"Session unable to start.", "Unable to start the session. {0}",
			"Check that your database path is correct.");

	public static final CcmErrorDef UNKNOWN_HOST_ERROR = new CcmErrorDef(
			"CRCCK2022", "E", 4, Constants.MODULE_NAME, "Unknown host.",
			"The host {0} is unreachable.",
			"Verify the correct host is being specified.");

	public static final CcmErrorDef INVALID_RUN_AREA = new CcmErrorDef(
			"CRCCK2023", "E", 1, Constants.MODULE_NAME,
			"Invalid run area.",
			"The run area {0} does not exist on {1}.", "Verify the correct run area and host are being used.");

	public static final CcmErrorDef ILLEGAL_USER_ERROR = new CcmErrorDef(
			"CRCCK2024", "E", 1, Constants.MODULE_NAME,
			"The user or role is not valid for database {0}.", "",
			"Verify the user is an authorized user of the database and has the appropriate roles. Contact your CM administrator to add users or roles.");
	
	public static final CcmErrorDef ENGINE_STARTUP_FAILED = new CcmErrorDef(
			"CRCCK2025", "E", 1, Constants.MODULE_NAME,
			"Engine startup failed.",
			"The session''s engine startup failed.", "Check the ccm_eng.log for more information. {0}");
	
        public static final CcmErrorDef ROUTER_NOT_FOUND = new CcmErrorDef(
                        "CRCCK2026", "E", 1, Constants.MODULE_NAME,
                        "The session was unable to connect to the router.",
                        "{0}", "Verify the router is running and the router.adr file is correct.");
        
        /**
         * {0} appears in both the first and second strings, so a single first argument fills both.
         */
        public static final CcmErrorDef DATABASE_PROTECTED = new CcmErrorDef(
                        "CRCCK2027", "E", 1, Constants.MODULE_NAME,
                        "The database {0} is protected and sessions cannot be started.",
                        "{0}", "Contact your CM administrator to determine when the database will be made available for use.");
        
        /**
         * {0} is used in both the detail and the action, so the same argument names the database
         * in each.
         */
        public static final CcmErrorDef DATABASE_VERSION_MISMATCH = new CcmErrorDef(
                        "CRCCK2028", "E", 1, Constants.MODULE_NAME,
                        "Incompatible database version.",
                        "The server installation release is incompatible with the database {0}.", "Check the ccm_eng.log for more information. {0}");

               
        public static final CcmErrorDef NO_LICENSE = new CcmErrorDef(
                        "CRCCK2029", "E", 1, Constants.MODULE_NAME,
                        "The license cannot be retrieved.",
                        "This error might be caused by one of a number of reasons.", "Try the operation again after a few minutes. If the problem persists, contact your tool administrator.");
	
        public static final CcmErrorDef MULTIPLE_SERVER_FOR_DATABASE = new CcmErrorDef(
                        "CRCCK2030", "E", 1, Constants.MODULE_NAME,
                        "This database is assigned to server {0}.",
                        "Each database can only be served by only one server.", "Contact your CM administrator to re-assign database to a different server.");
        
        /**
         * The TDS_ constants from here on are mostly built with an empty second string, so their
         * first string carries the whole message. TDS_AUTH_UNKNOWN_ERROR is the exception: its
         * detail is formed from the caller's argument.
         */
        public static final CcmErrorDef TDS_CONN_FAILURE = new CcmErrorDef(
                        "CRCCK2031", "E", 1, Constants.MODULE_NAME,
                        "Cannot connect to the Rational Directory Server at {0}.",
                        "", "Contact your CM administrator to find the appropriate server.");	
        
        public static final CcmErrorDef NO_SERVER_FOR_DATABASE = new CcmErrorDef(
                        "CRCCK2032", "E", 1, Constants.MODULE_NAME,
                        "This database has not been assigned to a server.",
                        "A database must be assigned to a server before it can be used by web-mode clients.", "Contact your CM administrator to assign the database to a server.");
        
        /**
         * Unlike LOGIN_ERROR (CRCCK2015), this one blames the back-end account rather than the
         * caller's own credentials. Both texts point at ccm_ess when the server runs Windows.
         */
        public static final CcmErrorDef BACKEND_LOGIN_ERROR = new CcmErrorDef(
                        "CRCCK2033", "E", 1, Constants.MODULE_NAME,
                        "The back-end session did not start. Contact your CM administrator.",
                        "The back-end session failed to start due to authentication error.",
                        
                        "Check if the backend user account is locked or there is an invalid password (.ccmrc) file. If the server is on the Windows machine, then also check if ccm_ess is running.");
        
        /**
         * This and DATABASE_ALREADY_IN_SINGLE_USER_MODE_ERROR share the same {0} user and quoted
         * {1} message and differ in code and first string. The \" escapes put literal double
         * quotes in the text, and the action string is empty.
         */
        public static final CcmErrorDef DATABASE_IN_SINGLE_USER_MODE_ERROR= new CcmErrorDef(
                "CRCCK2034", "E", 1, Constants.MODULE_NAME,
                "The database is running in single user admin mode.",
                "The user {0} set single user admin mode with the message: \"{1}\"; only the session that was granted the lock can access the database.","");                 
        
        /**
         * Concerns changing the mode. INSUFFICIENT_PRIVILEGE_ERROR2 below concerns resetting it,
         * and there {0} names the administrator rather than a privilege.
         */
        public static final CcmErrorDef INSUFFICIENT_PRIVILEGE_ERROR = new CcmErrorDef(
                "CRCCK2035", "E", 1, Constants.MODULE_NAME,
                "You do not have the privilege to change database mode.",
                "Database mode switch operation requires {0} privilege.", "");
         
        public static final CcmErrorDef DATABASE_ALREADY_IN_SINGLE_USER_MODE_ERROR= new CcmErrorDef(
                "CRCCK2036", "E", 1, Constants.MODULE_NAME,
                "The database is already in single user admin mode.",
                "The user {0} set single user admin mode with the message: \"{1}\".","");  
         
        public static final CcmErrorDef SINGLE_USER_MODE_REQUEST_TIME_OUT_ERROR= new CcmErrorDef(
                "CRCCK2037", "E", 1, Constants.MODULE_NAME,
                "The request for single user admin mode timed out.",
                "The requested timed out while waiting for current operations from user {0} to complete.",
                "Retry after current operations have completed or cancel those operations.");
        
        public static final CcmErrorDef INSUFFICIENT_PRIVILEGE_ERROR2 = new CcmErrorDef(
                "CRCCK2038", "E", 1, Constants.MODULE_NAME,
                "You do not have the privilege to reset the database mode.",
                "The database mode can only be reset by the CM administrator {0}.","");

    public static final CcmErrorDef TDS_PASSWORD_IN_HISTORY_ERROR = new CcmErrorDef(
            "CRCCK2039", "E", 1, Constants.MODULE_NAME,
                "The new password has been used before and is in the history list.",
                "",
                "Specify a password that has not been used before.");

    public static final CcmErrorDef TDS_USER_NOT_EXIST_ERROR = new CcmErrorDef(
            "CRCCK2040", "E", 1, Constants.MODULE_NAME,
                "The user has not been defined in RDS.",
                "",
                "Specify a valid username, or contact your RDS administrator.");

    public static final CcmErrorDef TDS_PASSWORD_EXPIRED_ERROR = new CcmErrorDef(
            "CRCCK2041", "E", 1, Constants.MODULE_NAME,
                "Your password has expired.",
                "",
                "Contact your RDS administrator.");
    
    public static final CcmErrorDef TDS_USER_LOCKDOUT_ERROR = new CcmErrorDef(
            "CRCCK2042", "E", 1, Constants.MODULE_NAME,
                "User account is locked. Contact administrator to reset your password.",
                "",
                "Contact your RDS administrator");
    
    public static final CcmErrorDef TDS_INSUFFICIENT_PRIVILEGE_ERROR = new CcmErrorDef(
            "CRCCK2043", "E", 1, Constants.MODULE_NAME,
                "You do not have sufficient privilege for this operation.",
                "",
                "Contact your RDS administrator.");

    public static final CcmErrorDef TDS_PASSWORD_POLICY_ERROR= new CcmErrorDef(
            "CRCCK2044", "E", 1, Constants.MODULE_NAME,
                "The new password does not meet the password policy requirements.",
                "",
                "Specify a password that meets the requirements.");

    public static final CcmErrorDef TDS_PASSWORD_CHANGE_ERROR = new CcmErrorDef(
            "CRCCK2045", "E", 1, Constants.MODULE_NAME,
                "Failed to change password.",
                "",
                "Contact your RDS administrator.");

    /**
     * {0} is the user and {1} the group, each wrapped in doubled single quotes as written.
     */
    public static final CcmErrorDef USER_NOT_IN_GROUP_ERROR = new CcmErrorDef(
            "CRCCK2046", "E", 1, Constants.MODULE_NAME,
                "User is not in Synergy user group.",
                "User ''{0}'' must be added in the Synergy user group ''{1}'' to start Synergy sessions.",
                "Contact your CM administrator to add the user to the Synergy user group.");

    public static final CcmErrorDef LOGIN_ERROR_PASSWORD_RESET = new CcmErrorDef(
            "CRCCK2047", "E", 1, Constants.MODULE_NAME,
            "Password has been reset.",
            "User password has been reset.",
            "Change your current password, or contact your RDS administrator."
    );

    /**
     * The detail is just the caller's first argument followed by a period.
     */
    public static final CcmErrorDef TDS_AUTH_UNKNOWN_ERROR= new CcmErrorDef(
            "CRCCK2048", "E", 1, Constants.MODULE_NAME,
                "Unable to authenticate with the RDS server.",
                "{0}.", "");

    /**
     * Private so the class is used only for its constants and never instantiated.
     */
    private CcmSessionMgrErrorDef() {
    }

}
