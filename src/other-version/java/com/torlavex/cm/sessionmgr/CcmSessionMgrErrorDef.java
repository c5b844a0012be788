package com.torlavex.cm.sessionmgr;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmErrorDef;

/**
 * Definition of error messages.
 * 
 */
@Version("%full_filespec: CcmSessionMgrErrorDef.java,33:java:J#1 %")
public final class CcmSessionMgrErrorDef {

    /**
     * The local ccm home directory is invalid
     */
    public static final CcmErrorDef BAD_LOCAL_CCM_HOME = new CcmErrorDef(5149, 1, 1,
            "SESSIONMGR", "Invalid local CCM_HOME.",
            "{1} is an invalid local CCM_HOME. {0}",
            "Verify the contents of the local CCM_HOME property in the property file.");

    /**
     * The CCM ADDR is invalid or does not exist
     */
    public static final CcmErrorDef CCM_ADDR_ERROR = new CcmErrorDef(5120, 2, 4,
            "SESSIONMGR", "Invalid CCM_ADDR.",
            "Cannot determine CCM_ADDR: {1}.", "Please restart the session.");

    /**
     * The CCM home directory is invalid.
     */
    public static final CcmErrorDef CCM_HOME_ERROR = new CcmErrorDef(5121, 2, 4,
            "SESSIONMGR", "Invalid CCM_HOME/local CCM_HOME.",
            "The CCM_HOME or local CCM_HOME {0} is invalid.",
            "Verify the correct path is being used.");

    /**
     * The session is no longer active.
     */
    public static final CcmErrorDef CCM_INACTIVE_ERROR = new CcmErrorDef(5122, 2, 4,
            "SESSIONMGR", "Session stopped running.",
            "Session is no longer active.", "Please restart the session.");

    /**
     * Lost connection with the host.
     */
    public static final CcmErrorDef CONNECT_ERROR = new CcmErrorDef(5123, 2, 1,
            "SESSIONMGR", "Connection error.",
            "The session has lost connection to the host {0}.",
            "Please restart the session.");

    /**
     * The database path is invalid.
     */
    public static final CcmErrorDef DATABASE_ERROR = new CcmErrorDef(5124, 2, 1,
            "SESSIONMGR", "Invalid database.",
            "Database {0} does not exist on host "
            + "{1} or it is not a legitimate database. ",
            "Verify the correct database is being used.");

    /**
     * Cannot access the ESS.
     */
    public static final CcmErrorDef ESS_NOT_FOUND_ERROR = new CcmErrorDef(5125, 2, 4,
            "SESSIONMGR", "Ess not found error.",
            "The session manager cannot access ccm_ess.",
            "Verify ccm_ess is running on host {0}.");

    /**
     * Cannot get the host name.
     */
    public static final CcmErrorDef GET_HOST_NAME_ERROR = new CcmErrorDef(5126, 2, 4,
            "SESSIONMGR", "Get host name error.",
            "Error occurs while getting the host name.",
            "Verify the host name.");

    /**
     * Cannot get the host type.
     */
    public static final CcmErrorDef GET_HOST_TYPE_ERROR = new CcmErrorDef(5127, 2, 4,
            "SESSIONMGR", "Get host type error.",
            "Error occurs while getting the host type.",
            "Verify the host type setting.");

    /**
     * Cannot get the ccm home path.
     */
    public static final CcmErrorDef GET_CCM_HOME_ERROR = new CcmErrorDef(5128, 2, 4,
            "SESSIONMGR", "Get CCM_HOME path error.",
            "Error occurs while getting the CCM_HOME path.",
            "Check CCM_HOME path setting.");

    /** Host pool is empty */
    public static final CcmErrorDef HOST_POOL_EMPTY_ERROR = new CcmErrorDef(5129, 2, 4,
            "SESSIONMGR", "Session manager resource error.",
            "Unable to start the session because host pool is empty.",
            "Please add hosts to the pool.");

    /**
     * No host is available, or more precisely,  the host pool is full.
     */
    public static final CcmErrorDef HOST_UNAVAILABLE_ERROR = new CcmErrorDef(5130, 2, 1,
            "SESSIONMGR", "Session manager resource error.",
            "Unable to start the session because all hosts are busy.",
            "Please wait.");
    /**
     * {0} takes the host name that failed the engine-server check, so callers must pass it as the
     * first message argument.
     */
    public static final CcmErrorDef INVALID_HOST_ERROR = new CcmErrorDef(5131, 2, 1,
            "SESSIONMGR", "Invalid host.",
            "Host {0} is not a valid engine server.",
            "Please check if the engine server name is correct, and the engine service is running.");
    /**
     * Generic I/O failure. Its message and action texts take no arguments.
     */
    public static final CcmErrorDef IO_ERROR = new CcmErrorDef(5132, 2, 4,
            "SESSIONMGR", "I/O Error.",
            "Session manager has an I/O error.",
            "Check data communication or other I/O issues.");

    /**
     * A problem occurred during the remote call to the engine.
     */
    public static final CcmErrorDef JRFC_ERROR = new CcmErrorDef(5133, 2, 1,
            "SESSIONMGR", "Session manager JRFC call error.",
            "Unable to start the session because the call to JRFC failed.",
            "Please restart the session.");

    /**
     * Unable to create a session, presumably due to user validation failing.
     */
    public static final CcmErrorDef LOGIN_ERROR = new CcmErrorDef(5134, 2, 1,
            "SESSIONMGR", "Invalid username or password.",
            "The username or password is invalid.",
            "Verify that server address, username, and password are correct. If the engine host is an Windows machine, then also check if ccm_ess is running.");

    /**
     * The log path or home directory is invalid.
     */
    public static final CcmErrorDef LOG_PATH_ERROR = new CcmErrorDef(5135, 2, 4,
            "SESSIONMGR", "Invalid log path.",
            "The log path or home directory {0} is invalid.",
            "Verify the correct path is being used.");

    /**
     * Remote execution failed.
     */
    public static final CcmErrorDef REXEC_ERROR = new CcmErrorDef(5136, 2, 4,
            "SESSIONMGR", "Remote execution error.",
            "Unable to start the session due to a remote execution error.",
            "Please restart the session.");

    /**
     * Illegal role requested.
     */
    public static final CcmErrorDef ROLE_ERROR = new CcmErrorDef(5137, 3, 4,
            "SESSIONMGR", "Invalid role.",
            "The role {0} is an invalid role.",
            "Verify the correct role is being used.");
    
    /**
     * Cannot find the router
     */
    public static final CcmErrorDef ROUTER_NOT_FOUND_ERROR = new CcmErrorDef(5138, 2, 4,
            "SESSIONMGR", "Router cannot be found.",
            "The session manager cannot access ccm_router.",
            "Verify ccm_router is running.");
    
    /**
     * The attempt to access the session failed because it is not accessible.
     */
    public static final CcmErrorDef SESSION_ACCESS_ERROR = new CcmErrorDef(5139, 2, 4,
            "SESSIONMGR", "Session not accessible.",
            "The session requested cannot be accessed.",
            "Verify whether the requested session has ben freed.");
    
    /**
     * Failed to start the Accent Ink Engine.
     */
    public static final CcmErrorDef SESSION_START_ERROR = new CcmErrorDef(5140, 2, 4,
            "SESSIONMGR", "Session unable to start.",
            "Unable to start the session. {0}",
            "Check that your database path is correct.");
    
    /**
     * The host on which it should be started does not exist.
     */
    public static final CcmErrorDef UNKNOWN_HOST_ERROR = new CcmErrorDef(5141, 2, 4,
            "SESSIONMGR", "Unknown host.",
            "The host {0} is unreachable.",
            "Verify the correct host is being specified.");
    

    /** Run area does not exist. */
    public static final CcmErrorDef INVALID_RUN_AREA = new CcmErrorDef(5142, 1, 1,
            "SESSIONMGR", "Invalid run area.",
            "The run area {0} does not exist on {1}.",
            "Verify the correct run area and host are being used.");    
    
    /** Illegal user or role. Indicates either that the user does not 
     * exist on the given database or the user has some illegal role. */
    public static final CcmErrorDef ILLEGAL_USER_ERROR = new CcmErrorDef(5143, 2, 1,
            "SESSIONMGR", "Illegal database user or role.",
            "The user or role is illegal on database {0}.",
            "Verify the user is added to the database and has the appropriate roles.");
    
    /**
     * Engine failed during startup.
     */
    public static final CcmErrorDef ENGINE_STARTUP_FAILED = new CcmErrorDef(5144, 2, 1,
            "SESSIONMGR", "Engine startup failed.",
            "The session''s engine startup failed.",
            "Check the ccm_eng.log for more information.{0}");    
    
    /**
     * Could not connect to the router.
     */
    public static final CcmErrorDef ROUTER_NOT_FOUND = new CcmErrorDef(5145, 2, 1,
            "SESSIONMGR", "Could not connect to router.",
            "The session was unable to connect to the router.",
            "Verify the router is running and the router.adr file is correct.{0}");

    /**
     * Database has been protected.
     */
    public static final CcmErrorDef DATABASE_PROTECTED = new CcmErrorDef(5146, 2, 1,
            "SESSIONMGR", "Database protected.",
            "The database {0} is protected. Engine startup is not allowed.",
            "Check the ccm_eng.log for more information. {0}");
    
    /**
     * Version mismatch between database and engine.
     */
    public static final CcmErrorDef DATABASE_VERSION_MISMATCH = new CcmErrorDef(5147, 2, 1,
            "SESSIONMGR", "Incompatible database version.",
            "The server installation release is incompatible with the database {0}.",
            "Check the ccm_eng.log for more information. {0}");    
    
    /**
     * License error.
     */
    public static final CcmErrorDef NO_LICENSE = new CcmErrorDef(5148, 1, 1,
            "SESSIONMGR", "Could not obtain a license.",
            "No licenses are available.",
            "Try again later and notify your CM administrator.");    
    
    /**
     * Multiple server for the same database.
     */
    public static final CcmErrorDef MULTIPLE_SERVER_FOR_DATABASE = new CcmErrorDef(5150, 2, 1,
            "SESSIONMGR", "This database is assigned to server {0}.",
            "Each database can only be served by only one server.",
            "Contact your CM administrator to re-assign database to a different server.");
    
    /**
     * Error connecting to a TDS server
     */
    public static final CcmErrorDef TDS_CONN_FAILURE = new CcmErrorDef(5151, 2, 1,
            "SESSIONMGR", "Cannot connect to TDS server {0}.",
            "",
            "Contact your CM administrator to find the appropriate server.");
    
    /**
     * No server associated to a database
     */
    public static final CcmErrorDef NO_SERVER_FOR_DATABASE = new CcmErrorDef(5152, 2, 1,
    		"SESSIONMGR", "This database has not been assigned to a server.",
    		"A database must be assigned to a server before it can be used by web-mode clients.",
    		"Contact your CM administrator to assign the database to a server.");
    
    /**
     * Private constructor to prevent instantiation.
     */
    private CcmSessionMgrErrorDef() {
    }
}
