/*
 * Holds the server module's catalogue of error definitions as public constants, each an int ID
 * paired with a CcmErrorDef built from that ID, two integer codes, the module name and three texts
 * that read as a summary, a detail line and a suggested remedy. Callers wrap a definition in a
 * CcmError together with argument values that fill its {n} placeholders, then throw it inside a
 * CcmServerException subtype, as ServerFactory does with SERVER_START and NOT_SERVER_VM. The class
 * keeps no mutable state and cannot be instantiated.
 */
package com.torlavex.cm.server;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmErrorDef;

@Version("%full_filespec: CcmServerErrorDef.java,32:java:J#1 %")
public final class CcmServerErrorDef {
    
    // Constructor - throws IllegalStateException if constructor called directly
    private CcmServerErrorDef() {
        // Throwing here, and not only making the constructor private, also blocks creation through
        // reflection; the message names the runtime class.
        throw new IllegalStateException("Do not create instances of " +
                this.getClass().getName());
    }
    
    // ------------------------------------------------------------------
    // ----------------------- CCM SERVER error definitions -----------------------
    // ---------------------------------------------------------------------------------------------------
    
    private static final String SERVER_MODULE_NAME = "SERVER";
    
    // ------------------------------------- SERVER errors
    public static final int SERVER_EXISTS_ID = 4096;
    /**
     * Only the detail text takes an argument, so one value in position {0} fills it; this and
     * SERVER_DISCONNECT_FAILURE are the only definitions created with 3 as the first integer code.
     */
    public static final CcmErrorDef SERVER_EXISTS =
            new CcmErrorDef(
            SERVER_EXISTS_ID,
            3,
            1,
            SERVER_MODULE_NAME,
            "Server already exists.",
            "A server already exists. Another cannot be started. {0}",
            "Use the existing server.");
    
    /**
     * ServerFactory.connectToServer passes this ID explicitly to CcmServerStartException, and that
     * exception's field also defaults to SERVER_START's own ID, so renumbering changes what both
     * report.
     */
    public static final int SERVER_START_ID = 4097;
    /**
     * When creating the local server fails, ServerFactory fills {0} with the RemoteException's
     * message.
     */
    public static final CcmErrorDef SERVER_START =
            new CcmErrorDef(
            SERVER_START_ID,
            1,
            1,
            SERVER_MODULE_NAME,
            "Server is unable to start.",
            "Unable to start the server. {0}",
            "Verify the correct classpath and path are being used. Start the server from the command line.");
    
    public static final int SERVER_PORT_ID = 4098;
    /**
     * Only the detail has a placeholder; the remedy text is joined from literals at compile time
     * and takes no argument.
     */
    public static final CcmErrorDef SERVER_PORT =
            new CcmErrorDef(
            SERVER_PORT_ID,
            1,
            1,
            SERVER_MODULE_NAME,
            "No port is available for server.",
            "Server cannot find an available port. {0}",
            "Free ports by stopping processes." + "Verify the system " +
            "settings.");
    
    /**
     * Declaration order does not follow ID order (4110 sits between 4098 and 4099), so a new ID
     * must be checked against every constant here; the IDs now declared are all distinct and lie
     * between 4096 and 4138.
     */
    public static final int NULL_SERVLET_NAME_ID = 4110;
    public static final CcmErrorDef NULL_SERVLET_NAME =
            new CcmErrorDef(
            NULL_SERVLET_NAME_ID,
            2,
            1,
            SERVER_MODULE_NAME,
            "Servlet class name is null.",
            "The servlet class name requested cannot be null. {0}",
            "Verify the class name being requested.");
    
    public static final int SERVLET_CLASS_ID = 4099;
    /**
     * Placeholder positions differ between the texts: {0} names the class in the summary and
     * remedy, while the detail shows it as {1} and ends with {0}. The remedy appends .class, so a
     * value of Foo reads "Foo.class".
     */
    public static final CcmErrorDef SERVLET_CLASS =
            new CcmErrorDef(
            SERVLET_CLASS_ID,
            2,
            1,
            SERVER_MODULE_NAME,
            "Servlet class {0} not found.",
            "The servlet class requested, {1}, cannot be found. {0}",
            "Verify that {0}.class is in " +
            "the classpath and that the name is correct.");
    
    public static final int SERVLET_INSTANTIATION_ID = 4100;
    /**
     * Uses the same layout as SERVLET_CLASS: {0} in the summary and remedy, {1} inside the detail
     * and {0} at its end, so callers need at least two values.
     */
    public static final CcmErrorDef SERVLET_INSTANTIATION =
            new CcmErrorDef(
            SERVLET_INSTANTIATION_ID,
            2,
            4,
            SERVER_MODULE_NAME,
            "Servlet {0} cannot be instantiated.",
            "The servlet requested, {1}, cannot be instantiated. " +
            "It may be an abstract class or an interface. {0}",
            "Verify whether {0} can be instantiated (i.e., it " +
            "is not abstract or an interface).");
    
    public static final int SERVLET_ACCESS_ID = 4101;
    /**
     * Unlike its neighbours the summary has no placeholder, yet the detail still uses {1} and the
     * remedy {0}.
     */
    public static final CcmErrorDef SERVLET_ACCESS =
            new CcmErrorDef(
            SERVLET_ACCESS_ID,
            2,
            4,
            SERVER_MODULE_NAME,
            "Servlet class not accessible.",
            "The servlet requested, {1}, cannot be accessed. " +
            "The class or its constructor may be private. {0}",
            "Verify whether {0} is accessible to the " + "server.");
    
    public static final int SERVER_NOT_FOUND_ID = 4102;
    /**
     * A single value fills {0} at the end of the detail; the summary and remedy are fixed.
     */
    public static final CcmErrorDef SERVER_NOT_FOUND =
            new CcmErrorDef(
            SERVER_NOT_FOUND_ID,
            2,
            1,
            SERVER_MODULE_NAME,
            "Server not found.",
            "The server may have gone down. {0}",
            "Restart the server.");
    
    public static final int BAD_CONNECT_ID = 4111;
    /**
     * The detail is split across literals joined at compile time and ends with its only
     * placeholder, {0}.
     */
    public static final CcmErrorDef BAD_CONNECT =
            new CcmErrorDef(
            BAD_CONNECT_ID,
            2,
            1,
            SERVER_MODULE_NAME,
            "Unable to connect to server.",
            "The connection with the the server failed. The server may " +
            "have gone down. {0}",
            "Try to connect again or restart the " + "Server.");
    
    public static final int NO_ROUTER_FILE_ID = 4120;
    /**
     * Shares its remedy text with BAD_ROUTER_FILE; the two differ only in reporting the file as
     * missing versus unreadable, and each takes one value in {0}.
     */
    public static final CcmErrorDef NO_ROUTER_FILE =
            new CcmErrorDef(
            NO_ROUTER_FILE_ID,
            1,
            1,
            SERVER_MODULE_NAME,
            "Server cannot find router.adr file.",
            "The router.adr file in CCM_HOME cannot be found. {0}",
            "Verify the router.adr file exists and is readable.");
    
    public static final int BAD_ROUTER_FILE_ID = 4125;
    /**
     * Declared next to NO_ROUTER_FILE but numbered 4125, after SERVER_VM's 4124, so related errors
     * cannot be found by adjacent IDs.
     */
    public static final CcmErrorDef BAD_ROUTER_FILE =
            new CcmErrorDef(
            BAD_ROUTER_FILE_ID,
            1,
            1,
            SERVER_MODULE_NAME,
            "Server cannot read router.adr file.",
            "The router.adr file in CCM_HOME cannot be read. {0}",
            "Verify the router.adr file exists and is readable.");
    
    public static final int SERVER_FILE_ID = 4117;
    /**
     * Here {0} is the file name in the summary and remedy while the detail shows only {1}, so two
     * values are needed to fill every text; for example config.prop and a cause message give
     * "Server cannot find config.prop."
     */
    public static final CcmErrorDef SERVER_FILE =
            new CcmErrorDef(
            SERVER_FILE_ID,
            1,
            1,
            SERVER_MODULE_NAME,
            "Server cannot find {0}.",
            "The server is missing a file. {1}",
            "Verify {0} exists, is reachable, and is readable.");
    
    public static final int SERVER_TIMED_OUT_ID = 4112;
    /**
     * One value in {0} at the end of the detail, as in most definitions here.
     */
    public static final CcmErrorDef SERVER_TIMED_OUT =
            new CcmErrorDef(
            SERVER_TIMED_OUT_ID,
            2,
            1,
            SERVER_MODULE_NAME,
            "Server start timed out.",
            "Timed out waiting for the server to start. {0}",
            "Start the server separately.");
    
    public static final int ROUTER_IO_ID = 4113;
    /**
     * Same single-argument shape: only the detail ends with {0}.
     */
    public static final CcmErrorDef ROUTER_IO =
            new CcmErrorDef(
            ROUTER_IO_ID,
            1,
            1,
            SERVER_MODULE_NAME,
            "Communication with the router failed.",
            "The server was unable to communicate with the router. {0}",
            "Verify the router is running.");
    
    public static final int SERVER_PROPERTY_ID = 4104;
    /**
     * General case for property-file problems; NO_HOSTS, BAD_MAX_SESSIONS and BAD_PROPERTY cover
     * narrower cases and share the same style of remedy.
     */
    public static final CcmErrorDef SERVER_PROPERTY =
            new CcmErrorDef(
            SERVER_PROPERTY_ID,
            1,
            1,
            SERVER_MODULE_NAME,
            "Server property file value error.",
            "The Server property file is missing a value, is improperly " +
            "formatted, or has invalid data. {0}",
            "Verify the contents of the property file.");
    
    public static final int NO_HOSTS_ID = 4114;
    /**
     * Refers to the host list in the property file, whereas NO_SERVER_HOST refers to this
     * machine's own hostname.
     */
    public static final CcmErrorDef NO_HOSTS =
            new CcmErrorDef(
            NO_HOSTS_ID,
            2,
            1,
            SERVER_MODULE_NAME,
            "No hosts are in property file.",
            "The server property file does not list any possible hosts. {0}",
            "Verify the contents of the property file.");
    
    public static final int NO_SERVER_HOST_ID = 4118;
    /**
     * Single placeholder {0} at the end of the detail; the remedy points to system settings rather
     * than the property file.
     */
    public static final CcmErrorDef NO_SERVER_HOST =
            new CcmErrorDef(
            NO_SERVER_HOST_ID,
            2,
            1,
            SERVER_MODULE_NAME,
            "No hostname can be found.",
            "The server could not find the hostname of this machine. {0}",
            "Verify system settings.");
    
    public static final int BAD_ROUTER_ADDRESS_ID = 4115;
    /**
     * The detail places {1} before {0}, so the second value prints ahead of the first.
     */
    public static final CcmErrorDef BAD_ROUTER_ADDRESS =
            new CcmErrorDef(
            BAD_ROUTER_ADDRESS_ID,
            1,
            1,
            SERVER_MODULE_NAME,
            "The local router address is invalid.",
            "There is an invalid router address in the router.adr file. {1} {0}",
            "Verify the contents of the router.adr file.");
    
    public static final int BAD_LOCAL_LOG_PATH_ID = 4107;
    /**
     * With values ("cause", "/bad/path") the detail reads "/bad/path is an invalid local log path.
     * cause".
     */
    public static final CcmErrorDef BAD_LOCAL_LOG_PATH =
            new CcmErrorDef(
            BAD_LOCAL_LOG_PATH_ID,
            1,
            1,
            SERVER_MODULE_NAME,
            "Invalid local log path.",
            "{1} is an invalid local log path. {0}",
            "Verify the contents of the local log path property in the property file.");
    
    public static final int BAD_MAX_SESSIONS_ID = 4108;
    /**
     * Uses three positions: {1} and {2} inside the detail, and {0} both at the end of the detail
     * and as the item the remedy asks to check.
     */
    public static final CcmErrorDef BAD_MAX_SESSIONS =
            new CcmErrorDef(
            BAD_MAX_SESSIONS_ID,
            1,
            1,
            SERVER_MODULE_NAME,
            "Invalid maximum sessions.",
            "{1} is not a valid value for {2}. {0}",
            "Verify the contents of {0} in the property file.");
    
    public static final int BAD_PROPERTY_ID = 4116;
    /**
     * Same layout as BAD_MAX_SESSIONS, but the value is wrapped in escaped double quotes; value
     * abc for key port gives a detail starting "abc" is not a valid value for port, with the
     * quotes.
     */
    public static final CcmErrorDef BAD_PROPERTY =
            new CcmErrorDef(
            BAD_PROPERTY_ID,
            1,
            1,
            SERVER_MODULE_NAME,
            "Invalid property value.",
            "\"{1}\" is not a valid value for {2}. {0}",
            "Verify the contents of {0} in the property file.");
    
    public static final int SERVER_RESOURCE_ID = 4109;
    /**
     * One value in {0} at the end of the detail; summary and remedy are fixed.
     */
    public static final CcmErrorDef SERVER_RESOURCE =
            new CcmErrorDef(
            SERVER_RESOURCE_ID,
            2,
            1,
            SERVER_MODULE_NAME,
            "Server resource error.",
            "The Server has a resource problem. A resource may be missing. {0}",
            "Verify the server resource");
    public static final int SERVER_EXEC_ID = 4122;
    /**
     * The detail names the application as {1}, while the remedy refers to {0}.
     */
    public static final CcmErrorDef SERVER_EXEC =
            new CcmErrorDef(
            SERVER_EXEC_ID,
            1,
            1,
            SERVER_MODULE_NAME,
            "Unable to invoke server application.",
            "The server application {1} could not be invoked. {0}",
            "Verify {0} exists, is readable, and runnable.");
    
    public static final int NOT_SERVER_VM_ID = 4123;
    /**
     * ServerFactory.getServer throws this with a single empty-string argument when no server was
     * started in this VM, so {0} then adds nothing to the detail.
     */
    public static final CcmErrorDef NOT_SERVER_VM =
            new CcmErrorDef(
            NOT_SERVER_VM_ID,
            2,
            4,
            SERVER_MODULE_NAME,
            "Method must be run on server VM.",
            "The method invoked must run the the server''s VM. {0}",
            "Verify that the instance was created properly.");
    
    public static final int SERVER_VM_ID = 4124;
    /**
     * Counterpart of NOT_SERVER_VM for calls that must stay off the server's VM, with the same
     * integer codes and remedy.
     */
    public static final CcmErrorDef SERVER_VM =
            new CcmErrorDef(
            SERVER_VM_ID,
            2,
            4,
            SERVER_MODULE_NAME,
            "Method cannot be run on server VM.",
            "The method invoked cannot run the the server''s VM. {0}",
            "Verify that the instance was created properly.");
    public static final int RMI_REGISTRY_ID = 4126;
    /**
     * The detail is {0} alone, so every specific comes from the caller's argument, which is why
     * the remedy points to the description.
     */
    public static final CcmErrorDef RMI_REGISTRY =
            new CcmErrorDef(
            RMI_REGISTRY_ID,
            2,
            4,
            SERVER_MODULE_NAME,
            "Could not communicate with RMI registry.",
            "{0}",
            "View description for details.");
    
    public static final int NO_REMOTE_SERVER_ID = 4127;
    /**
     * None of its three texts contains a placeholder.
     */
    public static final CcmErrorDef NO_REMOTE_SERVER =
            new CcmErrorDef(
            NO_REMOTE_SERVER_ID,
            2,
            1,
            SERVER_MODULE_NAME,
            "Can not connect to any exiting session.",
            "Failed to startup a session automatically.",
            "Manully start a session before running another client.");
    
    
    
    /**
     * constructor not found.
     */
    public static final int CONSTRUCTOR_NOT_FOUND_ID = 4128;
    /**
     * The service class appears as {0} in the summary and remedy; the detail is fixed text.
     */
    public static final CcmErrorDef CONSTRUCTOR_NOT_FOUND =
            new CcmErrorDef(
            CONSTRUCTOR_NOT_FOUND_ID,
            2,
            4,
            SERVER_MODULE_NAME,
            "Failed to create the service {0}.",
            "Cannot find the correct constructor.",
            "Check the constructor of {0} class.");
    
    /**
     * service already existed.
     */
    public static final int SERVICE_ALREADY_EXIST_ID = 4129;
    /**
     * Both the quoted summary and the detail use {0}, so the same first value appears twice.
     */
    public static final CcmErrorDef SERVICE_ALREADY_EXIST =
            new CcmErrorDef(
            SERVICE_ALREADY_EXIST_ID,
            2,
            4,
            SERVER_MODULE_NAME,
            "Service ''{0}'' already exists.",
            "{0}",
            "The name used by this service may conflict with other services or the service has already be loaded.");
    
    /**
     * invocation error
     */
    public static final int INVOCATION_ERROR_ID = 4130;
    /**
     * {0} is both the quoted method name in the summary and the entire detail, so one value fills
     * both.
     */
    public static final CcmErrorDef INVOCATION_ERROR =
            new CcmErrorDef(
            INVOCATION_ERROR_ID,
            2,
            4,
            SERVER_MODULE_NAME,
            "Failed to invoke method ''{0}''",
            "{0}",
            "Check the visibility and signature of the method.");
    
    /**
     * instantiation error
     */
    public static final int INSTANTIATION_ERROR_ID = 4131;
    /**
     * A general form of SERVLET_INSTANTIATION that needs only one value, used in both the quoted
     * summary and the detail.
     */
    public static final CcmErrorDef INSTANTIATION_ERROR =
            new CcmErrorDef(
            INSTANTIATION_ERROR_ID,
            2,
            4,
            SERVER_MODULE_NAME,
            "Can not instantiate ''{0}''.", 
            "{0}",
            "Verify whether the object can be instantiated (i.e., it is not abstract or an interface).");
    
    /**
     * service not found
     */
    public static final int SERVICE_NOT_FOUND_ID = 4132;
    /**
     * As with SERVICE_ALREADY_EXIST, {0} fills both the quoted service name and the whole detail.
     */
    public static final CcmErrorDef SERVICE_NOT_FOUND =
            new CcmErrorDef(
            SERVICE_NOT_FOUND_ID,
            2,
            1,
            SERVER_MODULE_NAME,
            "Service ''{0}'' can not be found.",
            "{0}",
            "Check if the service is loaded.");
    
    /**
     * service forwarding
     */
    public static final int SERVICE_FORWARD_ID = 4133;
    /**
     * The summary is fixed; only the detail takes {0}.
     */
    public static final CcmErrorDef SERVICE_FORWARD =
            new CcmErrorDef(
            SERVICE_FORWARD_ID,
            2,
            1,
            SERVER_MODULE_NAME,
            "Service request needs to be forwarded to another service.",
            "{0}",
            "Check if connected service is the right service.");
    
    /**
     * service invocation failure.
     */
    public static final int SERVICE_INVOCATION_FAILURE_ID = 4134;
    /**
     * The remedy is an empty string, so only the summary and the {0} detail carry information.
     */
    public static final CcmErrorDef SERVICE_INVOCATION_FAILURE =
            new CcmErrorDef(
            SERVICE_INVOCATION_FAILURE_ID,
            2,
            4,
            SERVER_MODULE_NAME,
            "Failed to invoke a service method.",
            "{0}",
            "");
    
    /**
     * service invocation interrupted.
     */
    public static final int SERVICE_INVOCATION_INTERRUPTED_ID = 4135;
    /**
     * The only definition whose second integer code is 2; both the detail and the remedy are empty
     * strings.
     */
    public static final CcmErrorDef SERVICE_INVOCATION_INTERRUPTED =
            new CcmErrorDef(
            SERVICE_INVOCATION_INTERRUPTED_ID,
            2,
            2,
            SERVER_MODULE_NAME,
            "Invocation of a service method was interrupted.",
            "",
            "");
    
    /**
     * invalid server address.
     */
    public static final int SERVER_INVALID_ADDR_ID = 4136;
    /**
     * Only the summary has a placeholder; the detail and remedy are empty.
     */
    public static final CcmErrorDef SERVER_INVALID_ADDR =
            new CcmErrorDef(
            SERVER_INVALID_ADDR_ID,
            2,
            1,
            SERVER_MODULE_NAME,
            "Invalid server address {0}.",
            "",
            "");
    
    /**
     * server connection failure.
     */
    public static final int SERVER_CONNECT_FAILURE_ID = 4137;
    /**
     * {0} appears in both the summary and the detail, so one value serves both.
     */
    public static final CcmErrorDef SERVER_CONNECT_FAILURE =
            new CcmErrorDef(
            SERVER_CONNECT_FAILURE_ID,
            2,
            1,
            SERVER_MODULE_NAME,
            "Cannot connect to the server {0}.",
            "{0}",
            "");
    
    /**
     * error occured when disconnecting the server.
     */
    public static final int SERVER_DISCONNECT_FAILURE_ID = 4138;
    /**
     * Created with first code 3, like SERVER_EXISTS; only the summary takes {0}, while the detail
     * is fixed and the remedy empty.
     */
    public static final CcmErrorDef SERVER_DISCONNECT_FAILURE =
            new CcmErrorDef(
            SERVER_DISCONNECT_FAILURE_ID,
            3,
            1,
            SERVER_MODULE_NAME,
            "Error when closing the connection with server {0}.",
            "If the server is still running, there may be some left over information on the server to take more server resources.",
            "");
    
}
