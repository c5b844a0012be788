package com.torlavex.cm.shared_client;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmErrorDef;

/**
 * An abstract class containing all the CcmErrorDef errors for shared Clients.
 */
@Version("%full_filespec: SharedClientCcmErrorDefs.java,16:java:J#1 %")
public abstract class SharedClientCcmErrorDefs {

    /**
     * a failed attempt to communicate with a client
     */
    public static final CcmErrorDef LOCATE_NODE_EXCEPTION = new CcmErrorDef(
            12288,
            2,
            1,
            "SharedClientManager", //$NON-NLS-0$
            "Could not communicate with client.", //$NON-NLS-0$
            "Unable to coordinate clients through the router. {0}", //$NON-NLS-0$
            "Ensure a working network connection and try again.");

    /**
     * no existing client could be located
     */
    public static final CcmErrorDef REGISTERED_NODE_NOT_FOUND = new CcmErrorDef(
            12298,
            3,
            4,
            "SharedClientManager", //$NON-NLS-0$
            "Could not locate any existing clients.", //$NON-NLS-0$
            "If a client had already been started, it would have "
            + "been used by this process.",
            "");

    /**
     * a comms failure happened during startup
     */
    public static final CcmErrorDef LOCAL_REMOTE_EXCEPTION = new CcmErrorDef(
            12289,
            2,
            1,
            "SharedClientManager", //$NON-NLS-0$
            "Could not start \"{0}\".", //$NON-NLS-0$
            "A communication failure prevented the client from starting up. {0}", //$NON-NLS-0$
            "Ensure a working network connection and try again.");

    /**
     * a client could not be made available to other clients
     */
    public static final CcmErrorDef CLIENT_SHARING = new CcmErrorDef(
            12290,
            3,
            2,
            "SharedClientManager", //$NON-NLS-0$
            "Could not make \"{0}\" available to other clients.", //$NON-NLS-0$
            "The attempt to publish this client failed. {0}", //$NON-NLS-0$
            "");

    /**
     * client startup timed out
     */
    public static final CcmErrorDef TIMEOUT = new CcmErrorDef(
            12291,
            2,
            1,
            "SharedClientManager", //$NON-NLS-0$
            "Could not start \"{0}\".", //$NON-NLS-0$
            "Startup has timed out.",
            "Have your CM administrator ensure that \"{0}\" is properly configured.");

    /**
     * the user cancelled client startup
     */
    public static final CcmErrorDef USER_CANCELLED = new CcmErrorDef(
            12292, 
            3,
            4,
            "SharedClientManager", //$NON-NLS-0$
            "Startup cancelled.", //$NON-NLS-0$
            "The user has cancelled the startup of \"{0}\".", //$NON-NLS-0$
            "");

    /**
     * registration with the router failed
     */
    public static final CcmErrorDef REGISTERED_STATE_TRANSITION  = new CcmErrorDef(
            12293,
            3,
            4,
            "SharedClientManager", //$NON-NLS-0$
            "Couldn''t register with the router.",
            "Clients must be able to register with the router in order to share themselves.",
            "Either network problems prevented contact with the router, or a compatible node has already registered.");

    /**
     * couldn't encrypt sensitive data
     */
    public static final CcmErrorDef INVALID_KEY_EXCEPTION = new CcmErrorDef(
            12294,
            2,
            4,
            "SharedClientManager", //$NON-NLS-0$
            "Could not properly encrypt sensitive data.", //$NON-NLS-0$
            "{0}",
            "");

    /**
     * the installation directory was not found
     */
    public static final CcmErrorDef BAD_CCM_HOME  = new CcmErrorDef(
            12295,
            2,
            1,
            "SharedClientManager", //$NON-NLS-0$
            "Invalid installation directory for \"{0}\".", //$NON-NLS-0$
            "No directory found at \"{0}\".",
            "Reenter the installation directory for \"{0}\".");
    /**
     * The explanation is only the placeholder, so the argument supplied becomes the whole
     * explanation. No corrective action is given. The codes in this class run from 12288 to 12298
     * with no repeats, so a new definition needs an unused number.
     */
    public static final CcmErrorDef GENERIC_ERROR  = new CcmErrorDef(
            12296,
            2,
            1,
            "SharedClientManager", //$NON-NLS-0$
            "Could not start \"{0}\".", //$NON-NLS-0$
            "{0}",
            "");

    /**
     * couldn't start the client at the given path
     */
    public static final CcmErrorDef BAD_EXECUTABLE_PATH  = new CcmErrorDef(
            12297,
            2,
            1,
            "SharedClientManager", //$NON-NLS-0$
            "Could not start \"{0}\".", //$NON-NLS-0$
            "Failed to start client at path \"{0}\".",
            "Ensure that the path is valid and the proper installation directory has been set.");
}
