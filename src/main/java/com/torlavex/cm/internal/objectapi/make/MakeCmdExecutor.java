/*
 * Runs object make, quick make and dependency-only builds as a separate ccm_make process, either
 * locally or through a remote-execution command on a build host chosen from a host file. The
 * package-level runMake overloads turn a command object or a raw argument string into a
 * MakeCmdBuilder and hand it to a private runMake. That method creates a MakeSession with a random
 * UserToken and, when a CLI command handler exists, installs that token on the handler for the
 * duration of the run. The inner runMake resolves makefile, project, host and working directory,
 * optionally runs dependency generation, then runs make. launchMakeProcess builds the environment,
 * starts the process, streams its output into the session and waits for the exit code.
 */
package com.torlavex.cm.internal.objectapi.make;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.internal.objectapi.ObjectWithContextImpl;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ObjectWithContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.make.Makefile;
import com.torlavex.cm.objectapi.make.ObjectMakeFormat;
import com.torlavex.cm.objectapi.make.command.ObjectMakeCmd;
import com.torlavex.cm.objectapi.make.command.QuickMakeCmd;
import com.torlavex.cm.objectapi.make.command.UpdateDependenciesCmd;
import com.torlavex.cm.servicesenv.ServerProperties;
import com.torlavex.cm.util.Environment;
import com.torlavex.cm.util.SynergyContextManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/** Executes object make. */
@Version("%full_filespec: MakeCmdExecutor.java,11:java:J#1 %")
final class MakeCmdExecutor {
    /**
     * Executable name of the make driver; locally it is run from CCM_HOME/bin/util, and remotely
     * it is the first word of the command passed to the remote-execution helper.
     */
    private static final String CCM_MAKE_NAME = "ccm_make"; //$NON-NLS-1$
    private static final String MAKE_ENV_VAR = "MAKE"; //$NON-NLS-1$
    private static final String NS_HOME_ENV_VAR = "NS_HOME"; //$NON-NLS-1$
    private static final String NETSHARE = "netshare"; //$NON-NLS-1$
    private static final String CCM_MAKE_INCL_ENV_VAR = "CCM_MAKE_INCL"; //$NON-NLS-1$
    private static final String CCM_MAKE_INCL = "include"; //$NON-NLS-1$
    private static final String CCMMAKE = "ccmmake"; //$NON-NLS-1$
    /**
     * Keyword that may appear in a host-file entry in place of a real host name; getBuildHost
     * treats it the same as the local host name.
     */
    private static final String CCM_MAKE_LOCAL_MACHINE = "ccm_make_local_machine"; //$NON-NLS-1$
    private static final String CM_TOOL_NAME = "IBM Rational Synergy"; //$NON-NLS-1$
    /**
     * Progress messages printed to the make session; the start messages are followed by "on host "
     * and the chosen host name.
     */
    private static final String CCM_MAKE_MSG_DEP_START = "Starting Automated Dependency Generation..."; //$NON-NLS-1$
    private static final String CCM_MAKE_MSG_DEP_SUCCEED = "Dependency Generation succeeded"; //$NON-NLS-1$
    private static final String CCM_MAKE_MSG_DEP_FAILED = "Dependency Generation failed"; //$NON-NLS-1$
    private static final String CCM_MAKE_MSG_MAKE_START = "Starting IBM Rational Synergy ObjectMake..."; //$NON-NLS-1$
    private static final String CCM_MAKE_MSG_QUICK_MAKE_START = "Starting IBM Rational Synergy QuickMake..."; //$NON-NLS-1$
    private static final String CCM_MAKE_MSG_MAKE_SUCCEED = "IBM Rational Synergy ObjectMake succeeded"; //$NON-NLS-1$
    private static final String CCM_MAKE_MSG_MAKE_FAILED = "IBM Rational Synergy ObjectMake failed"; //$NON-NLS-1$
    private static final String CCM_MAKE_MSG_MAKE_STOPPED = "IBM Rational Synergy ObjectMake stopped."; //$NON-NLS-1$

    /**
     * Only static members; the class is never instantiated.
     */
    private MakeCmdExecutor() {
    }

    /** Adds shared lib path to centralEnv */
    private static void addSharedLibPath(Map<String, String> centralEnv,
            MakeSession session) {
        // Appends CCM_HOME/lib to the three shared-library search variables, each read from the
        // process environment rather than from centralEnv. For example, with LD_LIBRARY_PATH
        // "/opt/x/lib" and CCM_HOME "/h" the result is "/opt/x/lib:/h/lib".
        String newPath = new File(session.getCcmHome(), "lib") //$NON-NLS-1$
                .getAbsolutePath();
        String oldPath = System.getenv("LD_LIBRARY_PATH"); //$NON-NLS-1$
        if (oldPath == null) {
            centralEnv.put("LD_LIBRARY_PATH", newPath); //$NON-NLS-1$
        } else {
            centralEnv.put("LD_LIBRARY_PATH", oldPath + ":" + newPath); //$NON-NLS-1$ //$NON-NLS-2$
        }

        oldPath = System.getenv("SHLIB_PATH"); //$NON-NLS-1$
        if (oldPath == null) {
            centralEnv.put("SHLIB_PATH", newPath); //$NON-NLS-1$
        } else {
            centralEnv.put("SHLIB_PATH", oldPath + ":" + newPath); //$NON-NLS-1$ //$NON-NLS-2$
        }

        // When LIBPATH is unset, it is seeded with /lib and /usr/lib before the CCM library
        // directory, unlike the other two variables, which are set to the library directory alone.
        oldPath = System.getenv("LIBPATH"); //$NON-NLS-1$
        if (oldPath == null) {
            centralEnv.put("LIBPATH", "/lib:/usr/lib:" + newPath); //$NON-NLS-1$ //$NON-NLS-2$
        } else {
            centralEnv.put("LIBPATH", oldPath + ":" + newPath); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    /**
     * Gets the environment specified to run object make.
     * 
     * @param format
     *            Makefile format
     * @param session
     *            make session
     * @return the environment
     * @throws BusinessLogicException
     */
    private static Map<String, String> getObjectMakeEnv(
            ObjectMakeFormat format, MakeSession session)
            throws BusinessLogicException {
        // Starts from a copy of the whole process environment, so every variable the make process
        // sees is inherited unless one of the puts below overrides it.
        Map<String, String> centralEnv = new HashMap<String, String>(System
                .getenv());

        // CCM_HOME
        String ccm_home = session.getCcmHome();
        centralEnv.put("CCM_HOME", ccm_home); //$NON-NLS-1$

        // Raising the "ObjectMake.AccentTrace" logger to FINEST is the only switch for the three
        // tracing variables; at any coarser level they are not set.
        if (Logger.getLogger("ObjectMake.AccentTrace").isLoggable(Level.FINEST)) { //$NON-NLS-1$
            centralEnv.put("CCM_TRACE", "all"); //$NON-NLS-1$ //$NON-NLS-2$
            centralEnv.put("RFC_DUMP", "1"); //$NON-NLS-1$ //$NON-NLS-2$
            centralEnv.put("FORCE_RFC_DUMP", "1"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        String binDir = new File(ccm_home, "bin").getAbsolutePath(); //$NON-NLS-1$
        String utilDir = new File(binDir, "util").getAbsolutePath(); //$NON-NLS-1$

        // PATH - find the key as it is spelled in the environment
        String pathName = "PATH"; //$NON-NLS-1$
        // Environment names are case-insensitive on Windows but the map keys are not, so the
        // existing spelling, for example "Path", is found and reused; otherwise the put below
        // would add a second PATH entry instead of replacing it.
        if (Environment.isOSWindows()) {
            // bypass case sensitivity
            for (String key : centralEnv.keySet()) {
                if (key.equalsIgnoreCase(pathName)) {
                    pathName = key;
                    break;
                }
            }
        }
        String path = centralEnv.get(pathName);
        if (Environment.isOSWindows()) {
            // On Windows MAKE is the bare executable name, found through PATH because the util
            // directory is put first, and only Windows gets CCM_OM_UNIQUE_ID. Elsewhere MAKE is
            // the absolute path to bin/util/ccm_make. In both cases PATH becomes util, then bin,
            // then the previous value.
            centralEnv.put("Option_separators", "- /"); //$NON-NLS-1$ //$NON-NLS-2$
            centralEnv.put("MAKE", CCM_MAKE_NAME); //$NON-NLS-1$
            centralEnv.put("CCM_OM_UNIQUE_ID", String.valueOf(session //$NON-NLS-1$
                    .getUniqueId()));
            centralEnv.put(pathName, utilDir + ";" + binDir + ";" + path); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        } else {
            centralEnv.put("Option_separators", "-"); //$NON-NLS-1$ //$NON-NLS-2$
            centralEnv.put(MAKE_ENV_VAR, new File(new File(new File(ccm_home,
                    "bin"), "util"), CCM_MAKE_NAME).getAbsolutePath()); //$NON-NLS-1$ //$NON-NLS-2$

            centralEnv.put(pathName, utilDir + ":" + binDir + ":" + path); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
        // The make format and the session id are passed to the child process; the session id is
        // set both as MAKE_CONTEXT and, further down, as MAKE_PRIVILEGES.
        centralEnv.put("Make_format", format.toString()); //$NON-NLS-1$

        centralEnv.put("MAKE_CONTEXT", session.getSessionId()); //$NON-NLS-1$

        // CCM_ADDR and CCM_USER_TOKEN for RFC calls
        try {
            // CCM_ADDR and CCM_USER_TOKEN are set only when the context has a command handler. The
            // token is the hex string of the session's UserToken, whose byte form runMake installs
            // on the same handler. A CcmException from the handler or from the API address lookup
            // is wrapped as a BusinessLogicException without an error object.
            ClientSessionContext.CcmCommandHandler ccmCommandHandler = session
                    .getContext().getCcmCommandHandler();
            if (ccmCommandHandler != null) {
                centralEnv.put("CCM_ADDR", ccmCommandHandler.getRFCAddr()); //$NON-NLS-1$
                centralEnv.put("CCM_USER_TOKEN", session.getCliUserToken() //$NON-NLS-1$
                        .toString());
            }
            centralEnv.put("CCM_MAKEAPI_ADDR", ObjectMakeAPI //$NON-NLS-1$
                    .getAccentAPIAddress().toString());
        } catch (CcmException e) {
            throw new BusinessLogicException(null, e);
        }
        centralEnv.put("MAKE_PRIVILEGES", session.getSessionId()); //$NON-NLS-1$
        centralEnv.put("REMOTE_ENV", "PLEASE IGNORE"); //$NON-NLS-1$ //$NON-NLS-2$

        // NS_HOME
        String netShareHome = System.getenv(NS_HOME_ENV_VAR);
        // NS_HOME keeps the value from the process environment when one is set, and otherwise
        // defaults to CCM_HOME/netshare; CCM_MAKE_HOME always receives the same value.
        if (netShareHome == null) {
            netShareHome = new File(ccm_home, NETSHARE).getAbsolutePath();
        }
        centralEnv.put(NS_HOME_ENV_VAR, netShareHome);
        centralEnv.put("CCM_MAKE_HOME", netShareHome); //$NON-NLS-1$

        // CCM_MAKE_INCL
        String incDir = System.getenv(CCM_MAKE_INCL_ENV_VAR);
        // The make include directory likewise prefers the environment and otherwise defaults to
        // CCM_HOME/include/ccmmake.
        if (incDir == null) {
            incDir = new File(new File(ccm_home, CCM_MAKE_INCL), CCMMAKE)
                    .getAbsolutePath();
        }
        centralEnv.put(CCM_MAKE_INCL_ENV_VAR, incDir);

        // Library paths are added last, after every other variable has been set.
        addSharedLibPath(centralEnv, session);
        return centralEnv;
    }

    /**
     * Redirects output sent by the make process to the make session.
     * 
     * @param orgIn
     *            Output from the make process
     * @param makeSession
     *            make session receiving the output
     * @param channelInfo
     *            channel information
     */
    private static void redirectOutput(final InputStream orgIn,
            final MakeSession makeSession, final String channelInfo) {
        // Copies one output stream of the make process into the session from a separate thread, so
        // stdout and stderr are drained in parallel and neither pipe can fill up and block the
        // child. The Runnable is wrapped by SynergyContextManager.createRunnable before it is
        // given to the thread.
        Thread t = new Thread(SynergyContextManager
                .createRunnable(new Runnable() {
                    public void run() {
                        InputStreamReader in = new InputStreamReader(orgIn);
                        // Reads up to 100 characters at a time and forwards each chunk as it
                        // arrives, so output appears before a line is complete; the loop ends at
                        // end of stream, when the process closes the pipe.
                        char[] buffer = new char[100];
                        int rc;

                        try {
                            while ((rc = in.read(buffer)) != -1) {
                                makeSession.print(0, new String(buffer, 0, rc));
                            }
                        } catch (IOException e) {
                            // An I/O error ends this reader only; the session receives the channel
                            // name and the stack trace, and the make process keeps running.
                            makeSession.println("Redirect I/O error on: "
                                    + channelInfo);
                            makeSession.printStackTrace(e);
                        }
                    }
                }));

        // The thread is started but never joined, so launchMakeProcess does not wait for the
        // readers before it returns the exit code.
        t.start();
    }

    /**
     * Name of the local host, compared by string equality with host-file entries and with the
     * selected build host; an IOException is wrapped as a BusinessLogicException.
     */
    static String getLocalHostName() throws BusinessLogicException {
        try {
            return ServerProperties.getCcmHostName();
        } catch (IOException e) {
            throw new BusinessLogicException(null, e);
        }
    }

    /**
     * Launches make from the local host or runs it remotely.
     * 
     * @param workingDir
     *            Working directory
     * @param hostName
     *            Remote host name or local host name
     * @param options
     *            Make options
     * @param format
     *            Makefile format
     * @param makeSession
     *            make session
     * @return exit code of the make process
     * @throws BusinessLogicException
     */
    private static int launchMakeProcess(String workingDir, String hostName,
            String options, ObjectMakeFormat format,
            MakeSession makeSession) throws BusinessLogicException {
        // The environment is built before the cancellation check, so a cancelled session still
        // performs the handler and address lookups, and can fail on them, before it returns -1.
        final Map<String, String> menv = getObjectMakeEnv(format, makeSession);

        // create the command
        String ccmHome = makeSession.getCcmHome();
        // Absolute path of CCM_HOME/bin/util/ccm_make, used only for a local run.
        String makeFullPath = new File(new File(new File(ccmHome, "bin"), //$NON-NLS-1$
                "util"), CCM_MAKE_NAME) //$NON-NLS-1$
                .getAbsolutePath();

        String command;

        // working directory
        final File wd = new File(workingDir);

        // Returns -1 without starting a process when the session was cancelled before launch;
        // callers treat any nonzero value as failure or a stop.
        if (makeSession.isCancelled()) {
            return -1;
        }

        // A host name that differs from the local host name, by exact string comparison, causes
        // remote execution.
        if (!hostName.equals(getLocalHostName())) {
            // remote invocation cmd
            List<String> cmdArgs = new LinkedList<String>();
            // The whole ccm_make invocation is passed as a single argument to the remote-execution
            // helper, together with the "OM" tag and CCM_HOME.
            cmdArgs.add(CCM_MAKE_NAME + " " + options); //$NON-NLS-1$
            // The returned command words are joined with single spaces and trimmed. The first
            // whitespace-separated word is the executable, and cmdOptions keeps the rest including
            // its leading separator. For "tool -x ccm_make -k", exeName is "tool" and cmdOptions
            // is " -x ccm_make -k".
            RemExecUtil.RemoteCmd remoteCmd = RemExecUtil.getRemexecCmd(hostName, "OM", //$NON-NLS-1$
                    cmdArgs, makeSession.getCcmHome());
            String rcmd = ""; //$NON-NLS-1$
            for (String s : remoteCmd.getCommand()) {
                rcmd += " " + s; //$NON-NLS-1$
            }
            String cmdString = rcmd.trim();
            String exeName = cmdString.split("( |\t)+")[0]; //$NON-NLS-1$
            String cmdOptions = cmdString.substring(exeName.length());

            // A bare executable name that is not an existing file is looked up in CCM_HOME/bin,
            // then in bin/util. On Windows it is also tried with ".exe" in the same order. If
            // nothing matches, the name is left unchanged.
            if (!new File(exeName).isFile()) {
                // Not an existing file, tries bin and bin/util
                File binDir = new File(ccmHome, "bin"); //$NON-NLS-1$
                File utilDir = new File(binDir, "util"); //$NON-NLS-1$
                if (new File(binDir, exeName).isFile()) {
                    // file exist in "bin"
                    exeName = new File(binDir, exeName).getAbsolutePath();
                } else if (new File(utilDir, exeName).isFile()) {
                    // file exist in "util"
                    exeName = new File(utilDir, exeName).getAbsolutePath();
                } else if (Environment.isOSWindows()) {
                    // not found, add .exe and search again
                    if (new File(binDir, exeName + ".exe").isFile()) { //$NON-NLS-1$
                        exeName = new File(binDir, exeName + ".exe") //$NON-NLS-1$
                                .getAbsolutePath();
                    } else if (new File(utilDir, exeName + ".exe").isFile()) { //$NON-NLS-1$
                        exeName = new File(utilDir, exeName + ".exe") //$NON-NLS-1$
                                .getAbsolutePath();
                    }
                }
            }
            // The remote environment from the helper is passed to the local child process as
            // CCM_REMOTE_ENV.
            command = exeName + " " + cmdOptions; //$NON-NLS-1$
            menv.put("CCM_REMOTE_ENV", remoteCmd.getRemoteEnv()); //$NON-NLS-1$
        } else { // local run
            command = makeFullPath + " " + options; //$NON-NLS-1$
        }

        // Converts the map into the "NAME=value" array that Runtime.exec expects; the order
        // follows the HashMap and does not matter.
        int envSize = menv.size();
        String[] envp = new String[envSize];
        Iterator<Map.Entry<String, String>> entry = menv.entrySet().iterator();
        int i = 0;
        while (entry.hasNext()) {
            Map.Entry<String, String> tmp = entry.next();
            envp[i++] = tmp.getKey() + "=" + tmp.getValue(); //$NON-NLS-1$
        }

        // launch process
        Process p;
        try {
            // Runtime.exec with a single command string splits it into words on whitespace before
            // starting the process in the working directory.
            p = Runtime.getRuntime().exec(command, envp, wd);
        } catch (IOException e1) {
            makeSession.println(e1.getMessage());
            // A start failure is shown in the session and reported as MAKE_FAILED carrying the
            // exception message.
            throw new BusinessLogicException(new CcmError(
                    ProductAPIErrors.MAKE_FAILED, null, e1.getMessage(), null));
        }

        // redirect stdout and stderr
        redirectOutput(p.getInputStream(), makeSession, "Make stdout"); //$NON-NLS-1$
        // Both readers must be started before waiting; otherwise a child that writes a lot of
        // output could block forever on a full pipe.
        redirectOutput(p.getErrorStream(), makeSession, "Make stderr"); //$NON-NLS-1$

        // wait for the process to finish, ignoring interrupts
        while (true) {
            // Interrupts are swallowed and waitFor is retried, so this method returns only with
            // the exit code and a make run cannot be ended by interrupting the calling thread.
            try {
                return p.waitFor();
            } catch (InterruptedException e) {
                continue;
            }
        }
    }

    /**
     * Parses the host file for a map between platforms and lists of build
     * machines. The map is in the form: platform -> list of build machines.
     * 
     * @return a map
     */
    private static Map<String, List<String>> parseHostFile(MakeSession session)
            throws IOException, MakeSession.SessionNotFoundException {
        // The host file text comes from ObjectMakeAPI for this session id. A
        // SessionNotFoundException or IOException propagates to getBuildHost, which wraps it.
        Map<String, List<String>> platformBuildHostMap = new HashMap<String, List<String>>();
        String hostFileContent = ObjectMakeAPI.readHostFile(session
                .getSessionId());

        // remove comments
        hostFileContent = hostFileContent.replaceAll("#[^\n]*", ""); //$NON-NLS-1$ //$NON-NLS-2$

        // Entries end with ";", not with newlines, so one entry can span several lines. With
        // "linux hA hB; # c\nwin hC;" the entries are "linux hA hB" and " \nwin hC", which give
        // linux -> [hA, hB] and win -> [hC].
        for (String line : hostFileContent.split("[;]+")) { //$NON-NLS-1$
            // Leading whitespace is stripped so that the whitespace split below cannot produce an
            // empty first token; trailing empty tokens are dropped by String.split.
            line = line.replaceAll("^[ \t\n\r]+", ""); //$NON-NLS-1$ //$NON-NLS-2$
            if (line.isEmpty()) {
                continue;
            }
            // platform name -> list of build machines
            String[] lineData = line.split("[ \t\n\r]+"); //$NON-NLS-1$

            // An entry needs a platform and at least one host; a shorter entry is reported to the
            // session and skipped, so every list in the map has at least one element.
            if (lineData.length < 2) {
                session.println("Illegal host file: " + line); //$NON-NLS-1$
            } else {
                List<String> hostNames = new LinkedList<String>();
                for (int i = 1; i < lineData.length; i++) {
                    hostNames.add(lineData[i]);
                }

                // A platform listed twice keeps only its last entry, because put replaces the
                // earlier list.
                platformBuildHostMap.put(lineData[0], hostNames);
            }
        }

        return platformBuildHostMap;
    }

    /**
     * Selects a build machine based on the host file and the platform
     * attribute of the makefile or the project. Without a platform attribute,
     * or if the local host is listed for the platform, make runs on the local
     * machine; otherwise the first host listed for the platform is used.
     * 
     * @param makeSession
     *            make session
     * @param project
     *            builds project
     * @param makefile
     *            the makefile
     * @param localHost
     *            the local host name
     * @return the local host, a remote host, or null if the host file lists
     *         no host for the platform
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    private static String getBuildHost(MakeSession makeSession,
            Project project, Makefile makefile, String localHost)
            throws BusinessLogicException, ServerCommunicationException {

        // searches for a valid build machine
        String mkfilePlatform = project.getAttributeAsString(makeSession
                .getContext(), "platform"); //$NON-NLS-1$
        // mkfilePlatform starts with the project's platform attribute and makePlatform holds the
        // makefile's. When both are set and differ, the makefile value wins and the override is
        // printed.
        String makePlatform = makefile.getAttributeAsString(makeSession
                .getContext(), "platform"); //$NON-NLS-1$

        if (mkfilePlatform != null) {
            if (makePlatform != null && !makePlatform.equals(mkfilePlatform)) {
                makeSession
                        .println("Makefile platform (" + makePlatform //$NON-NLS-1$
                                + ") overriding project " //$NON-NLS-1$
                                + "platform" + " (" //$NON-NLS-1$ //$NON-NLS-2$
                                + mkfilePlatform + ").");
                mkfilePlatform = makePlatform;
            }
        } else {
            if (makePlatform != null) {
                mkfilePlatform = makePlatform;
            }
        }

        // With no platform on either object, the host file is not read and make runs locally.
        if (mkfilePlatform == null) {
            return localHost;
        }

        Map<String, List<String>> hostFile;
        try {
            // Any failure reading or parsing the host file, including a missing session, becomes a
            // BusinessLogicException.
            hostFile = parseHostFile(makeSession);
        } catch (Exception e) {
            throw new BusinessLogicException(null, e);
        }

        String host = null;

        if (hostFile.containsKey(mkfilePlatform)) {
            // the local host name or the local machine keyword selects the
            // local host
            boolean foundLocalHost = false;
            // The local host is chosen when any entry for the platform equals the local host name
            // or the local-machine keyword, whatever its position in the list.
            for (String hostInList : hostFile.get(mkfilePlatform)) {
                if (hostInList.equals(localHost)
                        || hostInList.equals(CCM_MAKE_LOCAL_MACHINE)) {
                    foundLocalHost = true;
                    break;
                }
            }

            if (foundLocalHost) {
                host = localHost;
            } else {
                // Otherwise the first listed host is used; the list is never empty, because
                // parseHostFile skips entries without hosts.
                host = hostFile.get(mkfilePlatform).get(0);
            }
        } else {
            makeSession
                    .println("Warning: Cannot find a host from the host file "
                            + " for platform '" + mkfilePlatform + "'.");
        }

        return host;
    }

    /**
     * Looks up the makefile object through ObjectMakeAPI from a directory and the makefile name
     * given in the builder, which may be null.
     */
    private static ObjectWithContext<VersionedObject> getMakefile(
            String sessionId, String workingDir, MakeCmdBuilder cmd)
            throws ServerCommunicationException, BusinessLogicException,
            MakeSession.SessionNotFoundException {
        String requestedFile = cmd.getMakefile();
        String lookupDir = workingDir;
        // A make include directory set on the builder replaces the working directory as the lookup
        // directory.
        if (cmd.getMakeIncludeDir() != null) {
            // the make include directory takes precedence
            lookupDir = cmd.getMakeIncludeDir();
        }

        ObjectWithContext<VersionedObject> result = ObjectMakeAPI
                .getMakefile(sessionId, lookupDir, requestedFile);

        // A failed lookup is reported as ObjectNotFound naming the requested makefile, so callers
        // never receive null.
        if (result == null) {
            throw new BusinessLogicException(new CcmError(
                    ProductAPIErrors.ObjectNotFound, null,
                    new String[] { "Unkown makefile: " + requestedFile }, //$NON-NLS-1$
                    null));
        }

        return result;
    }

    /**
     * Runs dependency generation as its own make process on the same host and in the same
     * directory, and returns that process's exit code.
     */
    private static int runMakeDependency(MakeSession makeSession,
            String hostName, String workingDir, MakeCmdBuilder cmd,
            Makefile makefileObj) throws ServerCommunicationException,
            BusinessLogicException {
        // The dependency builder starts with an empty argument string, so the user's target and
        // options are not passed on; only the format, the dependency style, the local-run flag and
        // the makefile name are copied.
        MakeCmdBuilder dependencyCmd = new MakeCmdBuilder(cmd.getFormat(), "");
        dependencyCmd.setDependencyStyle(cmd.getDependencyStyle());
        if (cmd.isRunMakeLocally()) {
            dependencyCmd.setRunMakeLocally(true);
        }
        // An explicit makefile name is preferred; otherwise the makefile object's "name" attribute
        // is used.
        if (cmd.getMakefile() != null) {
            dependencyCmd.setMakefile(cmd.getMakefile());
        } else {
            dependencyCmd.setMakefile(makefileObj.getAttributeAsString(
                    makeSession.getContext(), "name")); //$NON-NLS-1$
        }

        // run the automated dependency extraction
        makeSession
                .println(CCM_MAKE_MSG_DEP_START + "on host " + hostName); //$NON-NLS-1$
        int ret = launchMakeProcess(workingDir, hostName, dependencyCmd
                .getArgs(), cmd.getFormat(), makeSession);

        if (ret == 0) {
            makeSession.println(CCM_MAKE_MSG_DEP_SUCCEED);
        } else {
            // A nonzero exit is reported as a stop when the session was cancelled, and as a
            // dependency failure otherwise; -1 from an early cancellation is reported the same
            // way.
            if (makeSession.isCancelled()) {
                makeSession.println(CCM_MAKE_MSG_MAKE_STOPPED);
            }
            else {
                makeSession.println(CCM_MAKE_MSG_DEP_FAILED);
            }
        }

        return ret;
    }

    /**
     * Runs one complete make: resolve the makefile and project, choose the host, check that the
     * host is acceptable, work out the working directory, run dependency generation if asked, then
     * run make. Returns the make exit code, or -1 when make is refused or fails unexpectedly.
     */
    private static int runMake(MakeSession makeSession,
            ObjectWithContext<Makefile> makefile, String workingDir,
            MakeCmdBuilder args) throws BusinessLogicException,
            ServerCommunicationException {
        try {
            Makefile makefileObj = makefile.getControlledObject();
            Project project = makefile.getProject();
            // The raw-argument entry point passes neither makefile nor project, so both are
            // resolved from the working directory. A found object that is not a Makefile fails the
            // cast and ends in the generic handler below.
            if (makefileObj == null || project == null) {
                try {
                    ObjectWithContext<VersionedObject> found = getMakefile(
                            makeSession.getSessionId(), workingDir, args);
                    project = found.getProject();
                    makefileObj = (Makefile) found.getControlledObject();
                } catch (MakeSession.SessionNotFoundException e) {
                    throw new BusinessLogicException(null, e);
                }
            }

            String localHost = getLocalHostName();
            String hostName;
            // A local-run request skips the host file entirely.
            if (args.isRunMakeLocally()) {
                hostName = localHost;
            } else {
                hostName = getBuildHost(makeSession, project, makefileObj,
                        localHost);
            }

            // A null host means the platform has no entry in the host file. A build that is not
            // distributed is refused unless the chosen host is the local one.
            if (hostName == null
                    || (!args.isDistributedBuild() && !hostName
                            .equals(localHost))) {
                // Make is refused with -1 when the platform has no host-file entry, or when the
                // build is not distributed and the host is not the local one.
                makeSession
                        .println("Warning: Cannot start make: "
                                + "host '" + localHost + "' is not valid build machine.");
                return -1;
            }

            // get working dir
            String wd = workingDir;
            // The command-object entry points pass a null working directory; the parent directory
            // of the makefile's synced path is used instead.
            if (wd == null) {
                assert (project != null && makefileObj != null);
                wd = new File(makefileObj.getSyncedPath(
                        makeSession.getContext(), project)).getParentFile()
                        .getAbsolutePath();
            }

            // A nonzero exit from dependency generation, including a cancellation, stops here and
            // make is not run.
            if (args.isRunDependecy()) {
                // run the automated dependency extraction
                int ret = runMakeDependency(makeSession, hostName, wd, args,
                        makefileObj);
                if (ret != 0) {
                    return ret;
                }
            }

            // dependency generation is done; clear the style for the make run
            args.setDependencyStyle(null);

            // Dependency-only runs end here with 0; any dependency run above has already printed
            // its messages.
            if (args.isRunDependecyOnly()) {
                // when only dependency is run all messages have already been
                // written
                return 0;
            }

            // Reached only for distributed builds where another host was chosen; the user is told
            // that make runs remotely.
            if (!hostName.equals(localHost)) {
                makeSession.println("Local host, '"
                        + localHost
                        + "', not is a legal build machine.");
                makeSession.println(
                        "Running make remotely on '" + hostName + "'.");
            }
            
            // default to the makefile's name
	        if (args.getMakefile() == null) {
				// When the caller named no makefile, the name attribute of the resolved makefile
				// object is passed to make.
				args.setMakefile(makefileObj.getAttributeAsString(
						makeSession.getContext(), "name")); //$NON-NLS-1$
			}

            // run make
            if (args.isQuickBuild()) {
                makeSession.println(
                        CCM_MAKE_MSG_QUICK_MAKE_START + "on host " + hostName); //$NON-NLS-1$
            } else {
                makeSession.println(
                        CCM_MAKE_MSG_MAKE_START + "on host " + hostName); //$NON-NLS-1$
            }

            // The same builder, with its dependency style cleared and its makefile name set,
            // supplies the make arguments.
            int ret = launchMakeProcess(wd, hostName, args.getArgs(), args
                    .getFormat(), makeSession);

            if (ret == 0) {
                makeSession.println(CCM_MAKE_MSG_MAKE_SUCCEED);
            } else {
                if (makeSession.isCancelled()) {
                    makeSession.println(CCM_MAKE_MSG_MAKE_STOPPED);
                }
                else {
                    makeSession.println(CCM_MAKE_MSG_MAKE_FAILED);
                }
            }

            return ret;
        } catch (ServerCommunicationException e) {
            // Known failures print the generic failure message and are rethrown. Any other
            // exception prints its stack trace and the failure message, and returns -1 instead of
            // propagating.
            makeSession.println(CCM_MAKE_MSG_MAKE_FAILED);
            throw e;
        } catch (BusinessLogicException e) {
            makeSession.println(CCM_MAKE_MSG_MAKE_FAILED);
            throw e;
        } catch (Exception e) {
            makeSession.printStackTrace(e);
            makeSession.println(CCM_MAKE_MSG_MAKE_FAILED);
            return -1;
        }
    }

    /**
     * Random per-session token kept in two matching forms: a hex string, exported as
     * CCM_USER_TOKEN, and the bytes it encodes, installed on the CLI handler.
     */
    static final class UserToken {
        /**
         * Shared by every token; SecureRandom is used for the random long.
         */
        private static final SecureRandom RANDOM_GENERATOR = new SecureRandom();
        private final String tokenString;
        private final byte[] tokenByteArray;

        private UserToken() {
            // Long.toHexString drops leading zeros and so yields 1 to 16 digits. An odd count is
            // padded with a leading "f", so "abc" becomes "fabc", which encodes the bytes 0xFA and
            // 0xBC.
            String s = Long.toHexString(RANDOM_GENERATOR.nextLong());

            // must be an even number of hex digits
            if ((s.length() & 1) != 0)
                s = "f" + s; //$NON-NLS-1$

            tokenString = s;

            // convert string to an array of bytes
            tokenByteArray = new byte[tokenString.length() / 2];

            // Each byte is built from two hex digits. For "a3", b0 is 10, (byte)(10 << 4) is -96,
            // and adding 3 gives -93, which is 0xA3 as a signed byte.
            for (int i = 0; i < tokenByteArray.length; i++) {
                byte b0 = Byte.parseByte(tokenString.substring(2 * i,
                        2 * i + 1), 16);
                byte b1 = Byte.parseByte(tokenString.substring(2 * i + 1,
                        2 * i + 2), 16);
                tokenByteArray[i] = (byte) (((byte) (b0 << 4)) + b1);
            }
        }

        /**
         * The hex form, used for the CCM_USER_TOKEN environment value.
         */
        public String toString() {
            return tokenString;
        }

        /**
         * The byte form; it returns the token's own array rather than a copy.
         */
        private byte[] toByteArray() {
            return tokenByteArray;
        }
    }

    /**
     * Starts object make.
     * 
     * @param clientContext
     * @param sessionId
     *            Make session id
     * @param makefile
     *            Makefile object with context
     * @param workingDir
     *            Working directory
     * @param args
     *            Make arguments
     * @param listener
     *            Remote message listener
     * @return exit code of object make
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    private static int runMake(ClientSessionContext clientContext,
            String sessionId, ObjectWithContext<Makefile> makefile,
            String workingDir, MakeCmdBuilder args, RemoteMessageListener listener)
            throws BusinessLogicException, ServerCommunicationException {
        // Each run gets a new MakeSession with a new UserToken. Every path through this method
        // closes the session in a finally block, even when make throws.
        MakeSession makeSession = new MakeSession(clientContext, sessionId,
                listener, new UserToken());

        ClientSessionContext.CcmCommandHandler cliHandler = clientContext
                .getCcmCommandHandler();

        // Locking on the handler serializes runs that share it, so one run cannot replace
        // another's token while it is in use. The previous token is saved and restored in finally,
        // whatever the outcome of make.
        if (cliHandler != null) {
            synchronized (cliHandler) {
                byte[] token = cliHandler.getAuthenticationToken();
                try {
                    cliHandler.setAuthenticationToken(makeSession
                            .getCliUserToken().toByteArray());

                    return runMake(makeSession, makefile, workingDir, args);
                } finally {
                    cliHandler.setAuthenticationToken(token);
                    makeSession.close();
                }
            }
        }

        // unlikely that we can execute CCM commands in this case
        makeSession
                .println("Warning ... Cannot find the corresponding "
                        + "CLI session. Executing ccm commands in the makefile "
                        + "will fail.");

        // Without a handler, make still runs, but with no token swap; getObjectMakeEnv also omits
        // CCM_ADDR and CCM_USER_TOKEN in this case.
        try {
            return runMake(makeSession, makefile, workingDir, args);
        } finally {
            makeSession.close();
        }
    }

    /**
     * Object-make entry point: the command's format, arguments, target and flags are copied into a
     * builder. The makefile and project come from the command, and the working directory is left
     * null so that it is derived from the makefile.
     */
    static int runMake(ClientSessionContext clientContext, String sessionId,
            ObjectMakeCmd cmd, RemoteMessageListener listener)
            throws BusinessLogicException, ServerCommunicationException {
        MakeCmdBuilder args = new MakeCmdBuilder(cmd.getFormat(), cmd
                .getArguments());

        args.addArgs(cmd.getTarget()).setDependencyStyle(
                cmd.getDependencyStyle()).setDistributedBuild(
                cmd.isDistributedBuild()).setForceRebuild(cmd.isForceRebuild())
                .setGenerateBillOfMaterials(cmd.isGenerateBillOfMaterials())
                .setRehearseOnly(cmd.isRehearseOnly()).setSequentialBuild(
                        cmd.isSequentialBuild()).setVerbose(cmd.isVerbose());

        return runMake(clientContext, sessionId,
                new ObjectWithContextImpl<Makefile>(cmd.getMakefile(), cmd
                        .getProject()), null, args, listener);
    }

    /**
     * Raw-argument entry point: the argument string is used as given, and the makefile and project
     * are resolved from workingDir or from the include directory set on the builder.
     */
    static int runMake(ClientSessionContext clientContext, String sessionId,
            String workingDir, String args, RemoteMessageListener listener, ObjectMakeFormat format)
            throws BusinessLogicException, ServerCommunicationException {
        MakeCmdBuilder makeCmd = new MakeCmdBuilder(format, args);

        return runMake(clientContext, sessionId,
                new ObjectWithContextImpl<Makefile>(null, null), workingDir,
                makeCmd, listener);
    }

    /**
     * Quick-make entry point: like object make, but without dependency-style settings, and with
     * quick build enabled together with its two macro and dependency-attribute options.
     */
    static int runMake(ClientSessionContext clientContext, String sessionId,
            QuickMakeCmd cmd, RemoteMessageListener listener)
            throws BusinessLogicException, ServerCommunicationException {
        MakeCmdBuilder args = new MakeCmdBuilder(cmd.getFormat(), cmd
                .getArguments());

        args.addArgs(cmd.getTarget())
                .setDistributedBuild(cmd.isDistributedBuild())
                .setForceRebuild(cmd.isForceRebuild()).setRehearseOnly(
                        cmd.isRehearseOnly()).setSequentialBuild(
                        cmd.isSequentialBuild()).setVerbose(cmd.isVerbose())
                .setQuickBuild(true, cmd.isReadProjectAndMakefileMacros(), cmd
                        .isReadDependencyAttribute());

        return runMake(clientContext, sessionId,
                new ObjectWithContextImpl<Makefile>(cmd.getMakefile(), cmd
                        .getProject()), null, args, listener);
    }

    /**
     * Dependency-update entry point: only the target and dependency style are set, and the run
     * stops after dependency generation.
     */
    static int runMake(ClientSessionContext clientContext, String sessionId,
            UpdateDependenciesCmd cmd, RemoteMessageListener listener)
            throws BusinessLogicException, ServerCommunicationException {
        MakeCmdBuilder args = new MakeCmdBuilder(cmd.getFormat(), cmd
                .getArguments());

        args.addArgs(cmd.getTarget()).setDependencyStyle(
                cmd.getDependencyStyle()).setRunDependecyOnly(true);

        return runMake(clientContext, sessionId,
                new ObjectWithContextImpl<Makefile>(cmd.getMakefile(), cmd
                        .getProject()), null, args, listener);
    }

    /**
     * Cancels a running session by id; an unknown id returns false, otherwise the result of
     * MakeSession.cancel is returned.
     */
    static boolean stopSession(String sessionId) {
        MakeSession makeSession;
        try {
            makeSession = MakeSession.findSession(sessionId);
        } catch (MakeSession.SessionNotFoundException e) {
            return false;
        }

        return makeSession.cancel();
    }
}
