/*
 * Launches a backend engine process for a user's session, reads the RFC address the process
 * prints, and opens an AccentUserInterface connection to it; a second constructor instead wraps an
 * interface that is already connected. In the launching path, the constructor validates the
 * credential and calls startUp. startUp checks the database patch level, builds a
 * platform-specific command, and starts it either directly or over a socket as another user. When
 * the process prompts, it writes a password or a signed timestamp to its stdin, then takes the
 * last line of stdout as the address, mapping stderr text to typed exceptions. SessionQualifier
 * watches a restart_sessions file to detect expiry, terminate frees the host and stops the session
 * at most once, and the static startupOptions string is appended to every command built by any
 * instance.
 */
package com.torlavex.cm.sessionmgr;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.ProcessUtils;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmInvalidDatabaseException;
import com.torlavex.cm.errorapi.CcmInvalidLoginException;
import com.torlavex.cm.jrfc.RFC_Address;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_Void;
import com.torlavex.cm.jrfc.utils.AccentUserInterface;
import com.torlavex.cm.jrfc.utils.RfcAttrList;
import com.torlavex.cm.servicesenv.ServerProperties;
import com.torlavex.cm.util.CcmIgnorableInputReader;
import com.torlavex.cm.util.Environment;
import com.torlavex.cm.util.Factories;
import com.torlavex.cm.util.JavaUtils;
import com.torlavex.cm.util.MacException;
import com.torlavex.cm.util.MacUtilities;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.channels.SocketChannel;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Represents a connection to a backend engine
 */
@Version("%full_filespec: BackendSession.java,107:java:J#1 %")
class BackendSession {

    /**
     * Used by readInput to find the last line of the process output; it is the separator of the
     * JVM running this code.
     */
    private static final String LINE_SEPARATOR = System
            .getProperty("line.separator");

    /**
     * Appended as-is to the end of every start command, Windows and Unix alike; it is shared by
     * all instances and changed only through setStartupOptions.
     */
    private static String startupOptions = "";

    private final Logger logger = Logger.getLogger(BackendSession.class
            .getName());

    /**
     * True only for a non-Windows start whose session user differs from the JVM user. It selects
     * rexec launching, the double-quote wrapping in createCommandForUnix, the extra escaping in
     * shellQuote, the skipped stdin handshake in startUp and the single-string read in readAll.
     */
    private final boolean impersonateUser;
    /**
     * Not final because replaceAccentInterface can swap it; toString, isAlive, getAddress and
     * terminate all use whatever value it holds at call time.
     */
    private AccentUserInterface ui;
    private final HostManager.HostHandle engineHost;
    private final String startupUser;
    private final boolean useLinkWorkarea;
    /**
     * Set to true only by the launching constructor; finalize checks it, so sessions built around
     * an existing interface are never stopped by garbage collection.
     */
    private final boolean autoTerminate;
    /**
     * The wrapping constructor uses the no-database qualifier, whose isSessionExpired always
     * returns false.
     */
    private SessionQualifier sessionQualifier;

    /**
     * List of the log files for this session. This may be null if the
     * log file locations are not known for a specific session backend.
     */
    private List<File> logFiles;

    /**
     * Makes terminate act at most once; terminate is synchronized, so concurrent callers see the
     * flag consistently.
     */
    private boolean terminated = false;

    /**
     * No process is started here, so logFiles stays null and getLogFiles throws, and autoTerminate
     * is false.
     */
    BackendSession(AccentUserInterface ui1, String startupUser1,
            HostManager.HostHandle engineHost1, boolean useLinkWorkarea1) {
        this.impersonateUser = false;
        this.ui = ui1;
        this.startupUser = startupUser1;
        this.engineHost = engineHost1;
        this.useLinkWorkarea = useLinkWorkarea1;
        this.autoTerminate = false;
        sessionQualifier = new SessionQualifier();

    }

    /**
     * Returns the port part of the local router address.
     */
    private static String getRouterPort() throws CcmException {        
      
        // Splits the router address on colons and returns the second piece, so "host:1234" gives
        // "1234"; an address without a colon throws ArrayIndexOutOfBoundsException. startUp uses
        // the result as key material for the single sign-on message.
        ServerProperties srvrProps = ServerProperties.getInstance(null);
        String routerAddr = srvrProps.getLocalRouterAddr();
        String[] address = routerAddr.split(":");
        String portNum = address[1];
        return portNum;
       
    }

    /**
     * Builds a BackendSession. It launches a backend process, then opens a
     * JRFC connection to it.
     *
     * @param context
     * @param engineHost1
     * @param ccmHome
     * @throws CcmInvalidLoginException
     * @throws CcmInvalidDatabaseException
     * @throws CcmSessionStartException
     */
    BackendSession(SessionContext context, HostManager.HostHandle engineHost1,
            String ccmHome) throws CcmInvalidLoginException,
            CcmInvalidDatabaseException, CcmSessionStartException {
        this.autoTerminate = true;
        this.engineHost = engineHost1;
        this.startupUser = context.getCredential().getUser();
        this.useLinkWorkarea = context.getUseLinkWorkArea();

        // do not impersonate user unless we are in posix and
        // user names are different
        impersonateUser = !Environment.isOSWindows()
                && !System.getProperty("user.name").equals(
                        context.getCredential().getUser());

        // An empty user or database fails fast, as a login or database error, before any process
        // is launched.
        CcmUserCredentials cred = context.getCredential();
        if (JavaUtils.isEmpty(cred.getUser())) {
            CcmError backEndError = new CcmError(
                    CcmSessionMgrErrorDef.BACKEND_LOGIN_ERROR);
            throw new CcmInvalidLoginException(backEndError);
        }

        if (JavaUtils.isEmpty(cred.getDatabase())) {
            CcmError databaseError = new CcmError(
                    CcmSessionMgrErrorDef.DATABASE_ERROR);
            throw new CcmInvalidDatabaseException(databaseError);
        }

        // startUp also fills logFiles and blanks the password array before it returns or throws.
        RFC_Address address = startUp(context, ccmHome);

        // The qualifier captures the restart_sessions file's modification time right after the
        // start, so a later rewrite of that file is what isSessionExpired reacts to.
        this.sessionQualifier = new SessionQualifier(context.getCredential()
                .getDatabase());

        try {
            // A connection failure is rethrown as CcmSessionStartException carrying JRFC_ERROR and
            // the original message.
            this.ui = new AccentUserInterface(address);
        } catch (CcmException ce) {
            CcmError sse = new CcmError(CcmSessionMgrErrorDef.JRFC_ERROR,
                    ce.toString(), ce.getMessage(), null);
            throw new CcmSessionStartException(sse, ce);
        }

        try {
            // The local end's address identifies this connection in both backend calls below.
            String locAddr = ui.getLocalAddress().toString();
            ui.uiCall("uiscontext", "Uis_register_permanent_conn",
                    new RFC_Argument[]{new Acc_String(locAddr)}, true, Acc_Void
                            .getRfcType());
            // The two branches are exclusive: with a trace directory the backend gets this JVM's
            // process id through Uis_setup_server. Without one, the connection instead gets a
            // display_name attribute, keyed by its dc_address.
            if (context.getTraceDir() != null) {
                String pid = String.valueOf(ProcessUtils.getPid());
                ui.uiCall("uiscontext", "Uis_setup_server", new RFC_Argument[]{
                        new Acc_String(locAddr), new Acc_String(pid)}, true,
                        Acc_Boolean.getRfcType());
            } else {
                // Set the display-name attribute of this connection
                RfcAttrList list = new RfcAttrList(Collections
                        .singletonList(new Acc_String("dc_address")),
                        Collections.singletonList(new Acc_String(locAddr)));
                list.setValue(new Acc_String("display_name"), new Acc_String(
                        "Private Session"));
                ui.uiCall("acrfc", "add_new_attrs",
                        new RFC_Argument[]{list}, true, Acc_Boolean
                                .getRfcType());
            }

        } catch (CcmException ce) {
            CcmError sse = new CcmError(CcmSessionMgrErrorDef.JRFC_ERROR,
                    ce.toString(), ce.getMessage(), null);
            throw new CcmSessionStartException(sse, ce);
        }

    }

    @Override
    public String toString() {
        // Calls isAlive, so each call queries the current interface.
        return "BackendSession " + ui.getRemoteAddress() + " for "
                + startupUser + (isAlive() ? " is alive" : " is dead");
    }

    MachineType getEngineHostType() {
        return engineHost.getHost().getHostType();
    }

    RFC_Address getAddress() {
        return ui.getRemoteAddress();
    }

    AccentUserInterface getAccentInterface() {
        return ui;
    }

    /**
     * Every later call, terminate included, uses the new interface; this method does not close the
     * old one.
     */
    void replaceAccentInterface(AccentUserInterface ui1) {
        this.ui = ui1;
    }

    boolean usesLinkWorkArea() {
        return useLinkWorkarea;
    }

    SessionQualifier getSessionQualifier() {
        return sessionQualifier;
    }

    /**
     * Returns the location of the log files for this backend session or throws
     * UnsupportedOperationException if the location is unknown.
     *
     * @return the log file list, never null.
     * @throws UnsupportedOperationException
     *             if the log file location is not known for the backend.
     */
    List<File> getLogFiles() {
        // The log file location is not known for sessions that were not
        // started by this class.
        if (logFiles == null) {
            // Only startUp assigns logFiles, so every session built by the wrapping constructor
            // ends up here.
            throw new UnsupportedOperationException(
                    "Unknown log file location for CS backend sessions.");
        } else {
            return logFiles;
        }
    }

    synchronized void terminate() {
        logger.log(Level.FINE, "Terminating: {0}", ui.getRemoteAddress());
        // The check comes after the log call, so repeated calls still log but do nothing else.
        if (terminated)
            return;
        if (engineHost != null) {
            // The host is freed before the stop command and regardless of whether stopping
            // succeeds.
            engineHost.free();
        }
        try {
            // Any exception from the liveness check or the stop command is ignored, so close and
            // the terminated flag are always reached.
            if (ui.isAlive()) {
                logger.finer("Executing 'ccm stop' command.");
                // Stops the session using the JVM's working directory and the user the session was
                // started for.
                ui.stopSession(System.getProperty("user.dir"), startupUser);
            }
        } catch (Exception e) {
        }
        ui.close();
        terminated = true;
    }

    boolean isAlive() {
        return ui.isAlive();
    }

    boolean isSessionExpilred() {
        // Always false for sessions built by the wrapping constructor, whose qualifier has no file
        // to watch.
        return sessionQualifier.isSessionExpired();
    }

    /**
     * The database is considered compatible unless its patches.dat exists
     * and does not start with "7.2.1".
     */
    private boolean isDBCampatible(String database, boolean isWindows) {
        boolean isDBCompatible = true;

        String dbName = null;

        // Only the separator differs; the file checked is etc/patches.dat under the database path.
        if (isWindows) {
            dbName = database + "\\etc\\patches.dat";

        } else {
            dbName = database + "/etc/patches.dat";
        }
        File file = new File(dbName);
        // A missing file counts as compatible.
        if (file.exists()) {
            try {
                InputStream in = new FileInputStream(file);
                BufferedReader reader = null;
                reader = new BufferedReader(new InputStreamReader(in));
                String line = null;
                StringBuffer dbPatch = new StringBuffer();
                while ((line = reader.readLine()) != null) {
                    dbPatch.append(line);
                }
                in.close();
                String dbCuPatch = dbPatch.toString().trim();
                dbCuPatch = dbCuPatch.substring(0, Math.min(5, dbCuPatch.length()));
                logger.log(Level.FINE, "DB Current Patch " + dbCuPatch);
                if (!("7.2.1".equalsIgnoreCase(dbCuPatch))) {
                    isDBCompatible = false;
                }

            } catch (IOException e) {
                // A read failure leaves the result at true, so the start goes ahead.
                logger.log(Level.INFO,
                        "Exception while executing isDBCampatible :");
                e.printStackTrace();
            }
        }

        return isDBCompatible;
    }

    private RFC_Address startUp(SessionContext context, String ccmHome)
            throws CcmInvalidLoginException, CcmInvalidDatabaseException,
            CcmSessionStartException {
        // The EngineHost server property overrides the engine host's own name.
        String hostName = determineSessionHostName();
        // This array is filled with spaces in the finally block below, so every use of the
        // password, including rexec, must happen inside that try.
        char[] password = context.getCredential().getPassword();

        Process backendProcess;
        CcmIgnorableInputReader error;
        try {
            boolean isWindows = Environment.isOSWindows();

            File binDir = new File(ccmHome, "bin");
            String userHome = context.getUserHome();
            String logHome = context.getLogHome();
            boolean isTrustedCredential = context.getCredential()
                    .isTrustedCredential();
            boolean isSingleSignOn = context.getCredential().isSingleSignOn();
            String localDBPath = context.getLocalDBPath();

            boolean isDBCompatible = this.isDBCampatible(context
                    .getCredential().getDatabase(), isWindows);
            // checkError throws on every path, so nothing is launched here. The message contains
            // "require the database to be updated", which checkError maps to
            // DATABASE_VERSION_MISMATCH.
            if (!isDBCompatible) {

                this
                        .checkError(
                                "Serious: Changes have been made to your IBM Rational Synergy server that require the database to be updated.",
                                context);

            }

            // These are the same paths that CCM_UILOG and CCM_ENGLOG point to in the Windows
            // environment and in the non-impersonated Unix shell line.
            logFiles = Factories.linkedList();
            logFiles.add(new File(logHome, "ccm_ui.log"));
            logFiles.add(new File(logHome, "ccm_eng.log"));
            String[] command = createCommand(context, ccmHome, hostName,
                        password, isWindows, binDir, userHome,
                        isTrustedCredential, isSingleSignOn, localDBPath);

            // The command is joined only when FINE is enabled. On Unix it has three elements, the
            // last being the whole shell line, and the password never appears in it.
            if (logger.isLoggable(Level.FINE)) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < command.length; i++) {
                    sb.append(command[i]).append(" ");
                }

                logger.log(Level.FINE, "exec command: {0}", sb);
            }

            backendProcess = launchBackendProcess(context, password, isWindows,
                    logHome, command);

            // stderr is buffered without limit so readError can still return its full text after
            // stdout has been read to the end.
            error = CcmIgnorableInputReader.make(backendProcess
                    .getErrorStream());
            error.setUnlimitedBuffering(true);

            OutputStream outStream = backendProcess.getOutputStream();

            // The stdin handshake runs only for processes started directly; the rexec Process
            // wrapper discards anything written to it.
            if (!impersonateUser || isWindows) {
                // A reply is sent only for single sign-on, or for an untrusted credential with a
                // password. On Unix these are the same cases in which the command carries -acnp2
                // or -acnp.
                if (isSingleSignOn || (!isTrustedCredential && password != null)) {
                    try {
                        InputStream inStream = backendProcess.getInputStream();
                        // The buffer is exactly as long as the "password:" prompt. The loop keeps
                        // reading because a single read may return fewer bytes, and it stops when
                        // the buffer is full or the stream ends.
                        byte[] inBuffer = new byte["password:".length()];

                        int bytes = 0;
                        int totalBytes = 0;
                        while ((bytes = inStream.read(inBuffer, totalBytes,
                                inBuffer.length - totalBytes)) >= 0) {
                            totalBytes += bytes;
                            if (totalBytes == inBuffer.length)
                                break;
                        }

                        // A short read or any other text is treated as an error message. What was
                        // read, plus whatever bytes are available at that moment, becomes the
                        // SESSION_START_ERROR text.
                        if (totalBytes != inBuffer.length
                                || !(new String(inBuffer)).equals("password:")) {
                            StringBuilder builder = new StringBuilder();
                            builder.append(new String(inBuffer));
                            inBuffer = new byte[inStream.available()];
                            int count = inStream.read(inBuffer);
                            builder.append(new String(inBuffer, 0, count));
                            CcmError error1 = new CcmError(
                                    CcmSessionMgrErrorDef.SESSION_START_ERROR,
                                    builder.toString(), builder.toString(),
                                    null);
                            throw new CcmSessionStartException(error1);
                        }

                        logger.log(Level.FINE, "session output: {0}",
                                new String(inBuffer));

                        // For single sign-on the reply is a timestamped message from MacUtilities,
                        // keyed with the router port characters, over a random number from 0 to
                        // 9999, instead of the password.
                        if (isSingleSignOn) {
                            try {
                                MacUtilities macutil = new MacUtilities(
                                        getRouterPort().toCharArray());
                                Random rn = new Random();
                                String sQ = macutil.makeTimestampedMessage(Integer
                                        .toString(rn.nextInt(10000)));
                                outStream.write((sQ + "\n").getBytes());
                        } catch (MacException mac) {
                           mac.printStackTrace();
                                CcmError error2 = new CcmError(
                                        CcmSessionMgrErrorDef.IO_ERROR);
                                throw new CcmSessionStartException(error2, mac);
                        } catch (CcmException e1) {
                               throw new CcmSessionStartException(e1.getTopError(),e1);
                        }
                        } else {

                            // Otherwise the plain password and a newline are sent; the flush after
                            // the branch pushes either reply to the process.
                            outStream
                                    .write((new String(password) + "\n")
                                            .getBytes());
                        }
                        outStream.flush();
                    } catch (IOException ioe) {
                        CcmError error1 = new CcmError(
                                CcmSessionMgrErrorDef.IO_ERROR);
                        throw new CcmSessionStartException(error1, ioe);

                    } catch (ArrayIndexOutOfBoundsException aioe) {
                    }
                }
            }
        } finally {
            // Runs whether the start succeeded or failed. By this point rexec has already written
            // the password to its socket.
            if (password != null)
                Arrays.fill(password, ' ');
        }

        // Reading to the end blocks until the process closes stdout, except on impersonated Unix
        // starts, where readAll stops after the first string.
        CcmIgnorableInputReader in = CcmIgnorableInputReader.make(backendProcess
                .getInputStream());
        in.setUnlimitedBuffering(true);
        String ccmAddr;
        try {
            ccmAddr = readInput(in);
        } catch (CcmIOException ioe) {
            CcmError error2 = new CcmError(CcmSessionMgrErrorDef.IO_ERROR);
            throw new CcmSessionStartException(error2, ioe);
        }

        logger.log(Level.FINE, "session output: \"{0}\"", ccmAddr);

        // An empty last line means no address was printed. The stderr text is then passed to
        // checkError, which throws on every path.
        if (ccmAddr.isEmpty()) {
            String errorText;
            try {
                errorText = readError(error);
                logger.log(Level.WARNING, "Unable to start session: {0}",
                        errorText);
            } catch (CcmIOException ioe) {
                CcmError error1 = new CcmError(CcmSessionMgrErrorDef.IO_ERROR);
                throw new CcmSessionStartException(error1, ioe);
            }
            if (errorText == null) {
                CcmError sse = new CcmError(
                        CcmSessionMgrErrorDef.CONNECT_ERROR, hostName, hostName,
                        null);
                throw new CcmSessionStartException(sse, 1);
            } else {
                checkError(errorText, context);
            }
        }

        // Reached only with a non-empty address.
        return parseCcmAddr(ccmAddr);
    }

    /**
     * Starts the backend process, locally or as the session user.
     *
     * @param context
     * @param password
     * @param isWindows
     * @param logHome
     * @param command
     * @return the started process
     * @throws CcmSessionStartException
     */
    private Process launchBackendProcess(SessionContext context,
            char[] password, boolean isWindows, String logHome,
            String[] command) throws CcmSessionStartException {
        Process backendProcess;
        try {
            if (isWindows) {
                // The child receives the whole current environment plus CCM_UILOG and CCM_ENGLOG
                // as absolute paths; the two extra array slots are exactly for those two entries.
                Map<String, String> envMap = System.getenv();
                String[] envArr = new String[envMap.size() + 2];
                int stat = 0;
                for (Map.Entry<String, String> entry : envMap.entrySet()) {
                    envArr[stat++] = entry.getKey() + "="
                            + entry.getValue();
                }

                envArr[stat++] = "CCM_UILOG="
                        + new File(logHome, "ccm_ui.log").getAbsolutePath();

                envArr[stat++] = "CCM_ENGLOG="
                        + new File(logHome, "ccm_eng.log")
                                .getAbsolutePath();

                backendProcess = Runtime.getRuntime().exec(command, envArr);
            } else {
                // On Unix the log variables are set inside the shell line itself; the impersonated
                // start goes through rexec with the user's password.
                if (impersonateUser) {
                    backendProcess = rexec(context.getCredential().getUser(),
                            password, command);
                } else {
                    backendProcess = Runtime.getRuntime().exec(command);
                }
            }
        } catch (Exception e) {
            // Any launch failure, including rexec's IOException for a missing password, becomes
            // SESSION_START_ERROR.
            CcmError error2 = new CcmError(
                    CcmSessionMgrErrorDef.SESSION_START_ERROR, e.toString(),
                    e.getMessage(), null);
            throw new CcmSessionStartException(error2, e);
        }
        return backendProcess;
    }

    /**
     * @return the "EngineHost" server property if set, otherwise the name of
     *         the engine host
     */
    private String determineSessionHostName() {
        String hostName = null;

        try {
            // A failure to read the server properties is printed and ignored, which leaves
            // hostName null and falls back to the engine host's name.
            hostName = ServerProperties.getInstance().getProperty(
                    "EngineHost", null);
            if (hostName != null) {
                System.out
                        .println("DebugVersion: Backend session running with "
                                + "remote engine on '" + hostName + "'.");
            }

        } catch (CcmFileException e) {
            e.printStackTrace();
        }
        if (hostName == null)
            hostName = engineHost.getHost().getHostName();
        return hostName;
    }

    /**
     * Builds the command line that starts the backend session.
     *
     * @param context
     * @param ccmHome
     * @param hostName
     * @param password
     * @param isWindows
     * @param binDir
     * @param userHome
     * @param isTrustedCredential
     * @param isSingleSignOn
     * @param localDBPath
     *
     * @return the command line
     * @throws CcmSessionStartException
     */
    private String[] createCommand(SessionContext context, String ccmHome,
            String hostName, char[] password, boolean isWindows, File binDir,
            String userHome, boolean isTrustedCredential,
            boolean isSingleSignOn, String localDBPath) throws CcmSessionStartException {
        String[] command;

        // Windows receives the engine host's ccm home; Unix receives the password only so it can
        // test it for null.
        if (isWindows) {
            command = createCommandForWindows(context, ccmHome, hostName,
                    engineHost.getHost().getCcmHome(), isTrustedCredential,
                    isSingleSignOn, binDir, userHome, localDBPath);
        } else {
            command = createCommandForUnix(context, ccmHome, hostName,
                    password, isTrustedCredential, isSingleSignOn, binDir,
                    userHome, localDBPath);
        }
        return command;
    }

    private String[] createCommandForWindows(final SessionContext context,
            String ccmHome, String hostName, String engineCcmPath,
            boolean isTrustedCredential, boolean isSingleSignOn, File binDir,
            String userHome, String localDBPath)
            throws CcmSessionStartException {
        File homeDirectory = new File(userHome);
        // The home directory is created if missing because the command points at jc.ini inside it;
        // if creation fails, LOG_PATH_ERROR is raised.
        if (!homeDirectory.exists()) {
            if (!homeDirectory.mkdirs()) {
                CcmError error = new CcmError(
                        CcmSessionMgrErrorDef.LOG_PATH_ERROR, null,
                        homeDirectory.toString(), null);

                throw new CcmSessionStartException(error);
            }
        }
        File executable = new File(binDir, "ccm_win.exe");

        List<String> cmd = Factories.arrayList();
        cmd.add(executable.getPath());
        cmd.add("start");
        cmd.add("-nogui");
        cmd.add("-deprecated");
        cmd.add("-m");
        cmd.add("-q");
        cmd.add("-d");
        // Each value is wrapped in literal double quotes within its own array element.
        cmd.add("\"" + context.getCredential().getDatabase() + "\"");
        cmd.add("-h");
        cmd.add("\"" + hostName + "\"");
        // Unlike the Unix command, -rc and -u are added here regardless of usesLinkWorkArea.
        cmd.add("-rc");
        cmd.add("-u");
        cmd.add("\"" + localDBPath + "\"");
        cmd.add("-home");
        cmd.add("\"" + userHome + "\"");
        // A trusted credential passes no user name; otherwise the user follows -n, with -acnp2 for
        // single sign-on or -acnp otherwise.
        if (!isTrustedCredential) {
            cmd.add("-n");
            cmd.add("\"" + context.getCredential().getUser() + "\"");
            cmd.add(isSingleSignOn ? "-acnp2" : "-acnp");
        }
        cmd.add("-f");
        cmd.add("\"" + userHome + "\\jc.ini\"");
        // The engine ccm home is passed only when it differs from the DEFAULT_ENGINE_CCM_HOME
        // marker.
        if (!engineCcmPath.equals("DEFAULT_ENGINE_CCM_HOME")) {
            cmd.add("-eng_ccm_home");
            cmd.add("\"" + engineCcmPath + "\"");
        }
        cmd.add("-cli_ccm_home");
        cmd.add("\"" + ccmHome + "\"");
        // Added as its own element even when empty.
        cmd.add(startupOptions);

        return cmd.toArray(new String[cmd.size()]);
    }

    private String[] createCommandForUnix(SessionContext context,
            String ccmHome, String hostName, char[] password,
            boolean isTrustedCredential, boolean isSingleSignOn, File binDir,
            String userHome, String localDBPath) {
        // Builds one sh -c script. Without impersonation, the script first exports CCM_UILOG and
        // CCM_ENGLOG and ends with the authentication flag. With impersonation, the log exports
        // and authentication flags are left out and the whole script is wrapped in double quotes.
        // For example, the database /d and host h give 'ccm-path' start -nogui -deprecated -m -q
        // -d '/d' -h 'h' ... followed by startupOptions.
        return new String[]{ "/bin/sh", // shell
                "-c",
                (impersonateUser ? "\""
                        : "CCM_UILOG=" + shellQuote(context.getLogHome() + "/ccm_ui.log") + "; " +
                                "export CCM_UILOG;" + "CCM_ENGLOG="
                                + shellQuote(context.getLogHome() + "/ccm_eng.log") + "; "
                                + "export CCM_ENGLOG;")
                        + shellQuote(new File(binDir, "ccm").toString()) // executable
                        + " "
                        + "start" // batch cmd
                        + " "
                        + "-nogui"
                        + " "
                        + "-deprecated"
                        + " "
                        + "-m" // use default member control settings
                        + " "
                        + "-q" // quiet engine start
                        + " "
                        + "-d" // database path
                        + " "
                        + shellQuote(context.getCredential().getDatabase())
                        + " "
                        + "-h" // engine host
                        + " "
                        + shellQuote(hostName)
                        + " "
                        + (usesLinkWorkArea() ? "" : "-rc -u "
                                + shellQuote(localDBPath)
                                + " ")
                        + "-f" + " " + shellQuote(userHome
                        + "/jc.ini") + " "
                        + "-cli_ccm_home" + " "
                        + shellQuote(ccmHome) + " " +
                        (impersonateUser ? ""
                                : (isSingleSignOn ? "-acnp2" + " "
                                        : (!isTrustedCredential
                                                && password != null ? "-acnp" + " "
                                                : "")))
                        + startupOptions
                        + (impersonateUser ? "\"" : "")
        };
    }

    /**
     * Quotes a value as a single word for /bin/sh. When the command is
     * wrapped in double quotes for the impersonated start, the characters
     * that are special inside double quotes are escaped as well.
     */
    private String shellQuote(String value) {
        // Single-quotes the value and turns each inner quote into '\'' so "O'Neil" becomes
        // 'O'\''Neil'; String.valueOf turns null into 'null'. With impersonation, backslash, $,
        // backtick and double quote then get a backslash, so 'a$b' becomes 'a\$b'.
        String quoted = "'" + String.valueOf(value).replace("'", "'\\''") + "'";
        if (impersonateUser) {
            quoted = quoted.replaceAll("([\\\\$`\"])", "\\\\$1");
        }
        return quoted;
    }

    /**
     * Maps the error output of a failed session start to an exception.
     *
     * @param ccmAddr
     * @param context
     * @throws CcmInvalidLoginException
     * @throws CcmInvalidDatabaseException
     * @throws CcmSessionStartException
     */
    private void checkError(String ccmAddr, SessionContext context)
            throws CcmInvalidLoginException, CcmInvalidDatabaseException,
            CcmSessionStartException {

        // Every branch below throws. Phrases are tested in order and the first match wins, so a
        // login phrase takes precedence over any database phrase in the same text.
        String hostName = engineHost.getHost().getHostName();

        if (ccmAddr.lastIndexOf("Unable to validate the password") != -1
                || ccmAddr.lastIndexOf("No password found to authenticate") != -1) {
            CcmError backEndError = new CcmError(
                    CcmSessionMgrErrorDef.BACKEND_LOGIN_ERROR);
            throw new CcmInvalidLoginException(backEndError);
        } else if (ccmAddr.lastIndexOf("does not exist on host") != -1
                || ccmAddr.lastIndexOf("is not a CM Synergy database") != -1
                || ccmAddr.lastIndexOf("db does not exist") != -1) {
            CcmError dbError = new CcmError(
                    CcmSessionMgrErrorDef.DATABASE_ERROR, null, new String[]{
                            context.getCredential().getDatabase(), hostName},
                    null);
            throw new CcmInvalidDatabaseException(dbError);
        } else if (ccmAddr.lastIndexOf("is not a valid engine server") != -1) {
            CcmError error = new CcmError(
                    CcmSessionMgrErrorDef.INVALID_HOST_ERROR, hostName,
                    hostName, null);
            throw new CcmSessionStartException(error);
        } else {
            int startIndex;
            int stopIndex;

            // The text between "Run-area" and the last "does not exist on host" becomes the
            // run-area argument of the error.
            startIndex = ccmAddr.lastIndexOf("Run-area");
            stopIndex = ccmAddr.lastIndexOf("does not exist on host");

            if (startIndex != -1 && stopIndex != -1) {
                CcmError error = new CcmError(
                        CcmSessionMgrErrorDef.INVALID_RUN_AREA, null,
                        new String[]{
                                ccmAddr.substring(startIndex
                                        + "Run-area".length(), stopIndex),
                                hostName}, null);
                throw new CcmSessionStartException(error);
            } else if (ccmAddr.lastIndexOf("is not licensed") != -1) {
                CcmError error = new CcmError(CcmSessionMgrErrorDef.NO_LICENSE,
                        null, context.getCredential().getDatabase(), null);
                throw new CcmSessionStartException(error);
            } else if (ccmAddr.lastIndexOf("Illegal user or role, access denied") != -1) {
                CcmError error = new CcmError(
                        CcmSessionMgrErrorDef.ILLEGAL_USER_ERROR, context
                                .getCredential().getDatabase(),
                        context.getCredential().getDatabase(), null);
                throw new CcmSessionStartException(error);
            } else if (ccmAddr.lastIndexOf("Could not find the router") != -1) {
                CcmError error = new CcmError(
                        CcmSessionMgrErrorDef.ROUTER_NOT_FOUND, null, ccmAddr,
                        null);
                throw new CcmSessionStartException(error);
            } else if (ccmAddr
                    .lastIndexOf("is protected. Engine startup not allowed.") != -1) {
                CcmError error = new CcmError(
                        CcmSessionMgrErrorDef.DATABASE_PROTECTED, context
                                .getCredential().getDatabase(), ccmAddr, null);
                throw new CcmSessionStartException(error);
            } else if (ccmAddr.lastIndexOf("Incompatible database version") != -1 ||
                    ccmAddr.lastIndexOf("require the database to be updated") != -1) {
                CcmError error = new CcmError(
                        CcmSessionMgrErrorDef.DATABASE_VERSION_MISMATCH, null,
                        context.getCredential().getDatabase(), ccmAddr);
                throw new CcmSessionStartException(error);
            } else if (ccmAddr.lastIndexOf("Engine startup failed.") != -1) {
                CcmError error = new CcmError(
                        CcmSessionMgrErrorDef.ENGINE_STARTUP_FAILED, null, null,
                        ccmAddr);
                throw new CcmSessionStartException(error);
            } else {
                logger.log(Level.FINE, "Did not detect a known error.");
                // Unrecognised text is passed on unchanged as the detail of SESSION_START_ERROR.
                CcmError error = new CcmError(
                        CcmSessionMgrErrorDef.SESSION_START_ERROR, null,
                        ccmAddr, null);
                throw new CcmSessionStartException(error);
            }
        }
    }

    private String readAll(CcmIgnorableInputReader in)
            throws CcmIOException {
        StringBuilder sb = new StringBuilder();
        String str;
        try {
            // Reads until readString returns null. On impersonated Unix starts the loop stops
            // after the first string instead of waiting for the stream to end.
            while ((str = in.readString()) != null) {
                sb.append(str);
                if (impersonateUser && !Environment.isOSWindows())
                    break;
            }
        } catch (IOException ioe) {
            // A read failure is reported as CCM_INACTIVE_ERROR.
            CcmError error = new CcmError(CcmSessionMgrErrorDef.CCM_INACTIVE_ERROR);
            throw new CcmIOException(error, ioe);
        }
        return sb.toString();
    }

    private String readInput(CcmIgnorableInputReader in)
            throws CcmIOException {
        // Trimming first keeps a trailing newline from leaving an empty last line; for example,
        // "starting\nADDR\n" becomes "ADDR".
        String ccmAddr = readAll(in).trim();

        // keep only the last line of the output
        int index = ccmAddr.lastIndexOf(LINE_SEPARATOR);
        if (index > -1) {
            ccmAddr = ccmAddr.substring(index + LINE_SEPARATOR.length());
        }
        return ccmAddr;
    }

    private String readError(CcmIgnorableInputReader error) throws CcmIOException {
        return readAll(error);
    }

    private RFC_Address parseCcmAddr(String ccmAddrStr)
            throws CcmSessionStartException {
        // if we don't have a properly formed server addresses
        // the JRFC layer will complain
        String trimmedAddr = ccmAddrStr.trim();
        try {
            // A malformed address becomes CCM_ADDR_ERROR carrying both the parser's message and
            // the untrimmed original text.
            return new RFC_Address(trimmedAddr);
        } catch (CcmException ce) {
            CcmError ccmAddrError = new CcmError(
                    CcmSessionMgrErrorDef.CCM_ADDR_ERROR, new String[]{ce
                            .toString()}, new String[]{ce.getMessage(),
                            ccmAddrStr}, null);
            throw new CcmSessionStartException(ccmAddrError, ce);
        }

    }

    @Override
    protected void finalize() throws Throwable {

        // Only launched sessions that have not yet been terminated are stopped when collected.
        if (!terminated && autoTerminate) {
            terminate();
        }
        super.finalize();
    }

    /**
     * Never do this. It will affect all backend sessions started until it is
     * unset.
     */
    static void setStartupOptions(String engineOptions) {
        BackendSession.startupOptions = engineOptions;
    }

    /**
     * Non-static, so isSessionExpired can compare against the outer session's getAddress().
     */
    private final class SessionQualifier {

        private final File restartSessionFile;
        /**
         * The modification time last accepted as belonging to this session; lastModified reports 0
         * for a missing file.
         */
        private long qualifyToken;

        private SessionQualifier() {
            qualifyToken = 0;
            restartSessionFile = null;
        }

        private SessionQualifier(String database) {
            // For "/x/p" with a directory /x/p/db, the file watched is /x/p/db/restart_sessions;
            // for "/x/p/db" without a nested db, it is also /x/p/db/restart_sessions. Any other
            // path is logged, and <database>/db itself is watched.
            File recTmp = new File(new File(database), "db");
            if (recTmp.isDirectory()) {
                recTmp = new File(recTmp, "restart_sessions");
            } else if (new File(database).getName().equals("db")) {
                recTmp = new File(database, "restart_sessions");
            } else {
                logger.severe("Unknown database path: '" + database + "'");
            }
            this.qualifyToken = recTmp.lastModified();
            this.restartSessionFile = recTmp;
        }

        boolean isSessionExpired() {
            if (restartSessionFile == null) {
                return false;
            }

            long lmTmp = restartSessionFile.lastModified();

            // An unchanged time means not expired; this includes the case where the file was
            // missing at start and is still missing.
            if (qualifyToken == lmTmp) {
                return false;
            } else if (lmTmp == 0) {
                // file no longer exists
                return true;
            }

            // After a change, the file's first line is compared with this session's remote
            // address. A match adopts the new time as the token, while an empty file, any other
            // line or a read error means expired.
            try {
                BufferedReader in = new BufferedReader(new FileReader(
                        restartSessionFile));
                String line = in.readLine();
                in.close();
                if (line == null) {
                    return true;
                } else if (line.equals(getAddress().toString())) {
                    this.qualifyToken = lmTmp;
                    return false;
                } else {
                    return true;
                }
            } catch (IOException ex) {
                return true;
            }
        }
    }

    private static Process rexec(final String user, final char[] password,
            final String[] command) throws IOException {
        // The password is sent over the socket by UnixCi, so a null password cannot be used.
        if (password == null) {

            System.out.println("Can not support starting up 7.0 backend "
                    + "sessions w/o password.");
            throw new IOException("Can not support starting up 7.0 backend "
                    + "sessions w/o password.");
        }

        // Connecting and sending the user, password and command all happen inside the UnixCi
        // constructor, so the remote command has already been accepted or rejected when the
        // Process wrapper is returned.
        final UnixCi ci =
                new UnixCi("localhost",
                        512,
                        new TransactionSettings() {

                            @Override
                            public char[] getSessionPassword() {
                                return password;
                            }

                            @Override
                            public String getSessionUsername() {
                                return user;
                            }
                        }, command);

        // Only getInputStream is usable for reading the address. stderr is always empty, stdin
        // writes are discarded, and destroy, exitValue and waitFor throw
        // UnsupportedOperationException.
        return new Process() {

            @Override
            public void destroy() {
                throw new UnsupportedOperationException(
                        ".destroy not yet implemented");
            }

            @Override
            public int exitValue() {
                throw new UnsupportedOperationException(
                        ".exitValue not yet implemented");
            }

            @Override
            public InputStream getErrorStream() {
                return new ByteArrayInputStream(new byte[0]);
            }

            @Override
            public InputStream getInputStream() {
                try {
                    // Each call asks the interpreter for its socket's input stream; on failure the
                    // trace is printed and an empty stream is returned.
                    return ci.getInputStream();
                } catch (IOException ex) {
                    ex.printStackTrace();
                    return new ByteArrayInputStream(new byte[0]);
                }
            }

            @Override
            public OutputStream getOutputStream() {
                return new OutputStream() {

                    @Override
                    public void write(int b) throws IOException {
                        // output is discarded
                    }
                };
            }

            @Override
            public int waitFor() throws InterruptedException {
                throw new UnsupportedOperationException(
                        ".waitFor not yet implemented");
            }
        };

    }

    private interface TransactionSettings {

        String getSessionUsername();

        char[] getSessionPassword();
    }

    private abstract static class CommandInterpreter {

        /**
         * Volatile and copied to a local before the null check in each accessor.
         */
        private volatile SocketChannel sockChannel;

        protected CommandInterpreter(String host, int port,
                TransactionSettings settings) throws IOException {

            try {
                // Opens a blocking connection at construction; an unknown host and other failures
                // are both rethrown as IOException with a prefixed message.
                sockChannel = SocketChannel.open(new InetSocketAddress(host,
                        port));
            } catch (UnknownHostException e) {
                throw new IOException("Unknown host: " + e.getMessage(), e);
            } catch (IOException e) {
                throw new IOException("Connection failure: " + e.getMessage(),
                        e);
            }
        }

        public InputStream getInputStream() throws IOException {
            SocketChannel sc = sockChannel;
            if (sc != null) {
                return sc.socket().getInputStream();
            }
            throw new IOException("Input Stream Error");

        }

        protected OutputStream getOutputStream() throws IOException {
            SocketChannel sc = sockChannel;
            if (sc != null) {
                return sc.socket().getOutputStream();
            } else {
                throw new IOException("Output Stream Error");
            }
        }
    }

    private static class UnixCi extends CommandInterpreter {

        UnixCi(String host, int port, TransactionSettings settings,
                String[] command) throws IOException {
            // The request is a zero byte, then the user name, a zero, the password, a zero, and
            // the command parts each followed by a space, ending with a zero. All strings are
            // encoded with the platform default charset.
            super(host, port, settings);

            int leading0 = 0;

            // 0 - leading null byte
            getOutputStream().write(leading0);

            // 1- user name, NULL terminated
            getOutputStream().write(settings.getSessionUsername().getBytes());
            getOutputStream().write(leading0);

            // 2- password, NULL terminated
            String tmp = new String(settings.getSessionPassword());
            getOutputStream().write(tmp.getBytes());
            getOutputStream().write(leading0);
            // 3- command, NULL terminated
            for (String part : command) {
                // Parts are joined with spaces, so {"/bin/sh","-c","script"} arrives as "/bin/sh
                // -c script ". The script stays one word only because createCommandForUnix wraps
                // it in double quotes when impersonating.
                getOutputStream().write(part.getBytes());
                getOutputStream().write(" ".getBytes());
            }
            getOutputStream().write(leading0);
            // a zero byte reply signals success
            int reply = getInputStream().read();
            if (leading0 != reply) {
                throw new IOException("bad response: expected " + leading0
                        + " (zero), found " + reply);

            }
        }
    }

}
