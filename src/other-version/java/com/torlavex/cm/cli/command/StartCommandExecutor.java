/*
 * Starts a CLI session by checking the server URL and options, resolving the username and
 * password, preparing the router, logging on through ObjectApiEntryPoint, and then applying CR
 * tool contexts, the engine path and a role before storing the new ClientSessionContext on the
 * CliSessionContext. executeCommand wraps startSession. startSession turns a CcmException into a
 * reported error plus a FailedCommandException, so failures of either kind reach the same
 * stop-and-unregister cleanup. The address file is checked before any prompt or logon. It is
 * written only after the context has been set, so a clash with a running session is caught early
 * and again at the end.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CcmMessageHandler;
import com.torlavex.cm.cli.CliClient;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliErrorDef;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.wrapper.CcmWrapper;
import com.torlavex.cm.client_util.CcmBranding;
import com.torlavex.cm.client_util.CrToolUtils;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.router.CcmRouter;
import com.torlavex.cm.jrfc.router.CcmRouterAttributeNames;
import com.torlavex.cm.jrfc.router.CcmRouterFactory;
import com.torlavex.cm.jrfc.router.CcmRouterProcessNames;
import com.torlavex.cm.jrfc.router.DatabaseInfo;
import com.torlavex.cm.jrfc.router.DatabaseUtilsFactory;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ObjectApiEntryPoint;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.util.CcmRCFile;

import java.io.IOException;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * StartCommandExecutor is responsible for starting a CLI session.  This includes determining
 * connect and login options, as well as setting up session context, loading initial preferences,
 * establishing session attributes, and connecting to the router.  Unless multiple sessions are
 * allowed, the session address is written to an address file, which is used by subsequent CLI
 * invocations to determine which session to reconnect to.  If a failure occurs during any of
 * the start steps, StartCommandExecutor stops and unregisters the new session.
 */
@Version("%full_filespec: StartCommandExecutor.java,J#66:java:UJ#1 %")
class StartCommandExecutor implements CommandExecutor
{
    /**
     * Identifiers of parsed values read through getValidatedValueAsString; the other values used
     * here ("url", "username", "role", "file_path") are named inline.
     */
    private static final String PASSWORD_VALUE_ID = "password";
    private static final String DATABASE_PATH_VALUE_ID = "database_path";
    private static final String SINGLE_USER_REASON_VALUE_ID = "reason";

    /**
     * Identifiers of flag options tested with isOptionSpecified; SERVER_OPTION_ID is only used for
     * its display name in the web-mode error.
     */
    private static final String QUIET_OPTION_ID = "start_quiet";
    private static final String SERVER_OPTION_ID = "start_server";
    private static final String MULTIPLE_OPTION_ID = "start_multiple";
    private static final String RESET_SINGLE_USER_OPTION_ID = "start_reset_single_user";
    private static final String PASSWORD_PROMPT_OPTION_ID = "start_password_prompt";

    /**
     * On failure this reports the carried CcmError if one exists, then stops and unregisters the
     * session; the rethrown exception keeps only the error code because the error has already been
     * reported here.
     */
    @Override
    public void executeCommand(ParsedCommand parsedCommand) throws FailedCommandException
    {
        try
        {
            startSession(parsedCommand);
        }
        catch (FailedCommandException e)
        {
            // startSession throws without a CcmError after it has already reported the problem
            // itself, so only a non-null error is reported here.
            CcmError ccmError = e.getCcmError();
            if (ccmError != null)
                parsedCommand.reportError(CliError.ERROR_GENERAL, ccmError);

            CliSessionContext cliSessionContext = parsedCommand.getCliContext();
            // Cleanup also runs when the failure happened before setClientSessionContext, for
            // example on a rejected URL or a bad single-user reason.
            cliSessionContext.stop(parsedCommand);
            CliClient.unregisterSession(cliSessionContext);

            throw new FailedCommandException(e.getErrorCode());
        }
    }

    private void startSession(ParsedCommand parsedCommand) throws FailedCommandException
    {
        try
        {
            // A context that already holds a logged-on session is refused as an internal error
            // rather than as a user mistake.
            if (parsedCommand.getClientSessionContext() != null)
            {
                CcmError ccmError =
                        new CcmError(CliErrorDef.INTERNAL_ERROR,
                                "CliSessionContext already has a ClientSessionContext", null, null);
                throw new FailedCommandException(CliError.ErrorCode.FAILED, ccmError);
            }

            CliSessionContext cliSessionContext = parsedCommand.getCliContext();

            // gather all session parameters
            String databasePath = parsedCommand.getValidatedValueAsString(DATABASE_PATH_VALUE_ID);
            // An explicit URL wins; otherwise the server comes from the active database list, and
            // that lookup throws when no database matches the path.
            String serverUrl = parsedCommand.getValidatedValueAsString("url");
            if (serverUrl == null)
                serverUrl = getDefaultServerForDatabase(databasePath);
            // Servers other than http or https are refused unless the environment variable parses
            // as true; "TRUE" or "true" allow them, while "yes" or an unset variable give
            // MUST_USE_WEB_MODE.
            if (!isWebMode(serverUrl))
            {
                // Check if RFC mode is set to true by user- Default is false
                String isRfcModeAllowed = System.getenv("CCM_CLI_ALLOW_RFC_MODE");
                if (isRfcModeAllowed == null || Boolean.parseBoolean(isRfcModeAllowed) != true)
                {
                    throw new FailedCommandException(CliError.ErrorCode.FAILED,
                            new CcmError(CliErrorDef.MUST_USE_WEB_MODE, null,
                                    parsedCommand
                                            .getOptionDisplayName(SERVER_OPTION_ID), null));
                }
            }
            // Early check: without the multiple option, an existing address file fails the start
            // before any prompt, output or logon.
            if (!parsedCommand.isOptionSpecified(MULTIPLE_OPTION_ID) &&
                    parsedCommand.ccmAddressFileExists())
                reportAnotherSessionRunning(parsedCommand);
            // The optionals are built before the "Starting..." message and the password prompt, so
            // a blank single-user reason fails at once.
            ObjectApiEntryPoint.Optionals optionals = getSessionOptionals(parsedCommand);
            if (!parsedCommand.isOptionSpecified(QUIET_OPTION_ID))
            {
                // display a "starting..." message, because some of the following can
                // take a few seconds.
                parsedCommand.getClientOut().println(PreferencesManager.getPropertyWithDefault(
                        "ccm.cli.start.starting.message", "Starting..."));
            }
            // The username is resolved before the password; outside Windows it stays null, and a
            // given username fails the command.
            String username = getUsername(parsedCommand);
            String password = getPassword(parsedCommand, serverUrl);

            // Logs the database, URL and username (null outside Windows) but never the password.
            CliClient.getLogger().log(Level.CONFIG, "SESSION_STARTING",
                    new Object[] { databasePath, serverUrl, username });

            // connect to the router
            connectToRouter(username);

            // authenticate
            ClientSessionContext clientSessionContext =
                    getClientSessionContext(databasePath, serverUrl, username, password,
                            optionals);

            // Preference read and save problems here are only logged; server and business-logic
            // errors still propagate as CcmException.
            loadCrToolContexts(clientSessionContext);

            // The engine path is read from the logged-on session, so this call must come after
            // getClientSessionContext.
            registerEnginePathWithRouter(clientSessionContext);

            // Role errors are reported inside setInitialRole and arrive here as a
            // FailedCommandException without a CcmError.
            setInitialRole(parsedCommand, clientSessionContext);

            // everything is fine => Update the parsedCommand
            cliSessionContext.setClientSessionContext(clientSessionContext);
            // The mode is stored before the address file step; in multiple mode no address file is
            // written.
            cliSessionContext.setMultipleSessionMode(parsedCommand
                    .isOptionSpecified(MULTIPLE_OPTION_ID));
            if (!cliSessionContext.isMultipleSessionMode())
            {
                // The code treats -1 as another session owning the address file and any other
                // non-zero value as a write failure, whose error names the multiple option; 0
                // means written.
                int fileStatus = parsedCommand.writeCcmAddressFile();
                if (fileStatus == -1)
                    reportAnotherSessionRunning(parsedCommand);
                else if (fileStatus != 0)
                {
                    CcmError ccmError =
                            new CcmError(CliErrorDef.COULD_NOT_WRITE_CCM_ADDRESS_FILE, null, null,
                                    parsedCommand.getOptionDisplayName(MULTIPLE_OPTION_ID));
                    throw new FailedCommandException(CliError.ErrorCode.FAILED,
                            ccmError);
                }
            }
            // Logged only after the address file step, so a session that fails there never logs
            // SESSION_STARTED.
            CliClient.getLogger().log(Level.CONFIG, "SESSION_STARTED",
                    cliSessionContext.getLoggingInformation());

            // report summary info
            if (parsedCommand.isOptionSpecified(QUIET_OPTION_ID))
                parsedCommand.getClientOut().println(parsedCommand.getSessionAddress());
            else
            {
                // Quiet mode prints only the session address, so the product version is fetched
                // from the database only for verbose output.
                String productVersion =
                        CliUtils.getCmRoot().databaseUtils().getProductVersion(
                                cliSessionContext.getClientSessionContext());
                String sessionAddress = parsedCommand.getSessionAddress();

                parsedCommand.getClientOut().println(
                        PreferencesManager.getPropertyWithDefault(
                                "ccm.cli.start.started.verbose.message", "{4}",
                                CcmBranding.getProductName(), productVersion,
                                CcmBranding.getBuildId(), CcmBranding.getCopyrightMessage(),
                                sessionAddress));
            }
        }
        catch (CcmException e)
        {
            // Any CcmException from the router, the logon or the database calls is reported here,
            // then turned into a FailedCommandException without a CcmError so executeCommand only
            // cleans up.
            parsedCommand.reportError(e);
            throw new FailedCommandException(CliError.ErrorCode.FAILED);
        }
    }

    /**
     * Scans the active databases for an exact, case-sensitive path match and returns the server of
     * the first match; having no match is a failure, not a null result.
     */
    private String getDefaultServerForDatabase(String databasePath) throws CcmException,
            FailedCommandException
    {
        for (DatabaseInfo databaseInfo : DatabaseUtilsFactory.getDatabaseUtils().getActiveDatabases())
        {
            if (databasePath.equals(databaseInfo.getDatabase()))
                return databaseInfo.getServer();
        }

        throw new FailedCommandException(
                CliError.ErrorCode.FAILED,
                new CcmError(CliErrorDef.CANNOT_DETERMINE_SERVER_FOR_DATABASE, databasePath, null, null));
    }

    /**
     * Collects the single-user options for the logon call; with neither the reason nor the reset
     * option given, the Optionals is returned unchanged.
     */
    private ObjectApiEntryPoint.Optionals getSessionOptionals(ParsedCommand parsedCommand)
            throws FailedCommandException
    {
        ObjectApiEntryPoint.Optionals optionals = new ObjectApiEntryPoint.Optionals();

        String reason = parsedCommand.getValidatedValueAsString(SINGLE_USER_REASON_VALUE_ID);
        if (reason != null)
        {
            // A reason of only whitespace is refused; for example "  " fails, while " x " is
            // passed on untrimmed.
            if (reason.trim().isEmpty())
            {
                throw new FailedCommandException(CliError.ErrorCode.FAILED,
                        new CcmError(CliErrorDef.SINGLE_USER_REASON_REQUIRED));
            }
            optionals.startsInSingleSessionMode(reason);
        }

        // Reset can be combined with a reason; both are set on the same Optionals.
        if (parsedCommand.isOptionSpecified(RESET_SINGLE_USER_OPTION_ID))
            optionals.resetSingleSessionMode();

        return optionals;
    }

    /**
     * Always throws; the message includes the usage text of the multiple option. Used by the early
     * check and when the address file write returns -1.
     */
    private void reportAnotherSessionRunning(ParsedCommand parsedCommand)
            throws FailedCommandException
    {
        CcmError ccmError = new CcmError(CliErrorDef.SESSION_STARTED_USE_MULTIPLE_OPTION,
                parsedCommand.getOptionUsageForOption(MULTIPLE_OPTION_ID), null, null);
        throw new FailedCommandException(CliError.ErrorCode.FAILED, ccmError);
    }

    /**
     * Publishes the engine path of the logged-on session as the router's database attribute.
     */
    private void registerEnginePathWithRouter(ClientSessionContext clientSessionContext)
            throws CcmException
    {
        String enginePath =
                CliUtils.getCmRoot().databaseUtils().getEnginePath(clientSessionContext);

        CcmRouter ccmRouter = CcmRouterFactory.getCcmRouter();

        Acc_String attrValue = new Acc_String(enginePath);
        ccmRouter.setAttribute(CcmRouterAttributeNames.DATABASE_ATTR, attrValue);
    }

    private boolean isOnWindows()
    {
        // Substring test on os.name, so any name containing "Windows" counts, while a lowercase
        // "windows" does not.
        return (System.getProperty("os.name").indexOf("Windows") != -1);
    }

    private boolean isWebMode(String serverUrl)
    {
        Pattern webmodePattern = Pattern.compile("^https?://.*", Pattern.CASE_INSENSITIVE);
        Matcher matchesWebmode = webmodePattern.matcher(serverUrl);
        return matchesWebmode.matches();
    }

    private String getUsername(ParsedCommand parsedCommand) throws FailedCommandException
    {
        String username = null;

        if (isOnWindows())
        {
            username = parsedCommand.getValidatedValueAsString("username");
            if (username == null)
                username = System.getProperty("user.name");
        }
        else
        {
            // isValueSpecified is used here, so any username given on a non-Windows platform fails
            // the command.
            if (parsedCommand.isValueSpecified("username"))
            {
                throw new FailedCommandException(CliError.ErrorCode.FAILED,
                        new CcmError(CliErrorDef.CAN_ONLY_SPECIFY_USERNAME_ON_WINDOWS));
            }
        }

        return username;
    }

    private String getPassword(ParsedCommand parsedCommand, String serverUrl) throws FailedCommandException
    {
        String password = null;

        // With the prompt option, the prompt replaces every other password source, including the
        // RC file.
        if (parsedCommand.isOptionSpecified(PASSWORD_PROMPT_OPTION_ID))
        {
            // ignore the password value, if it is specified
            String prompt = PreferencesManager.getProperty("ccm.cli.literal.password.prompt");
            CcmWrapper ccmWrapper = parsedCommand.getCcmWrapper();

            try
            {
                // The wrapper returns characters, which are copied into a String for the logon
                // call; a read failure is reported here and ends the start.
                password = new String(ccmWrapper.getPassword(prompt));
            }
            catch (CcmIOException e)
            {
                parsedCommand.reportError(e);
                throw new FailedCommandException(CliError.ErrorCode.FAILED);
            }

            // fail if the user pressed return w/ no password.
            if (StringUtils.isNullOrBlank(password))
            {
                throw new FailedCommandException(CliError.ErrorCode.FAILED,
                        new CcmError(CliErrorDef.NO_PASSWORD_FOR_PROMPT));
            }
        }
        else
        {
            // check for a password value.
            password = parsedCommand.getValidatedValueAsString(PASSWORD_VALUE_ID);
            // With no password value, the password comes from the RC file for this server URL and
            // optional file_path; a null result leaves the password null, and it is passed to the
            // logon as null.
            if (password == null)
            {
                // check if there's a RC file.
                try
                {
                    char[] pw = CcmRCFile.getDecryptedPassword(serverUrl,parsedCommand.getValidatedValueAsString("file_path"));
                    password = pw == null ? null : new String(pw);
                }
                catch(CcmRCFile.CcmRCFileException error)
                {
                    // The RC file failure text goes into the error so the user sees why the file
                    // could not be read.
                    throw new FailedCommandException(CliError.ErrorCode.FAILED,
                    new CcmError(CliErrorDef.UNABLE_TO_READ_PASSWORD_FILE, null, error.getMessage(), null));
                }
            }
        }
        
        return password;
    }

    /**
     * Runs before the logon in startSession: it tags this process as the Java CLI, sets the user
     * attribute when a username exists, and registers the message receiver last.
     */
    private void connectToRouter(String username) throws CcmException
    {
        CcmRouter ccmRouter = CcmRouterFactory.getCcmRouter();
        ccmRouter.setProcessAttribute(CcmRouterProcessNames.JAVA_CLI);

        // optionally set the username.  A username is only given on the Windows
        // platform, where the user may specify an alternative username.
        if (username != null)
        {
            Acc_String attrValue = new Acc_String(username);
            ccmRouter.setAttribute(CcmRouterAttributeNames.USER_ATTR, attrValue);
        }

        CcmMessageHandler.registerMessageReceiver();
    }

    private ClientSessionContext getClientSessionContext(String databasePath,
            String serverHost, String username, String password,
            ObjectApiEntryPoint.Optionals optionals)
            throws CcmException, FailedCommandException
    {
        // if property is explicitly set to false, do not use the change integration mode.
        String isChangeIntegrationEnabled =
                PreferencesManager.getOptionalProperty("ccm.cli.change.integration.enabled");
        // Only the word false, in any case, disables change integration; an unset or any other
        // value uses the logon overloads without the boolean flag.
        if (isChangeIntegrationEnabled != null
                && isChangeIntegrationEnabled.equalsIgnoreCase("false"))
        {
            CliClient
                    .getLogger()
                    .log(Level.CONFIG,
                            "Change integration is not enabled due to the ccm.cli.change.integration.enabled preference set to false.");
            if (isOnWindows())
            {
                return ObjectApiEntryPoint.logOnForWindowsClient(databasePath, serverHost,
                        username, password, false, optionals);
            }
            else
            {
                // The Unix logon takes no username, matching getUsername, which yields null
                // outside Windows.
                return ObjectApiEntryPoint.logOnForUnixClient(databasePath, serverHost, password,
                        false, optionals);
            }
        }

        if (isOnWindows())
        {
            return ObjectApiEntryPoint.logOnForWindowsClient(databasePath, serverHost, username,
                    password, optionals);
        }
        else
        {
            return ObjectApiEntryPoint.logOnForUnixClient(databasePath, serverHost, password,
                    optionals);
        }
    }

    private void loadCrToolContexts(ClientSessionContext clientSessionContext)
            throws ServerCommunicationException, BusinessLogicException
    {
        try
        {
            // The CR tool contexts are applied to the user preferences, which are then saved; both
            // exception types below are only logged at INFO, so preference problems never stop the
            // start.
            CrToolUtils.applyCrToolContexts(clientSessionContext, PreferencesManager
                    .getUserPreferences());

            PreferencesManager.saveUserPreferences();
        }
        catch (FailedCommandException e)
        {
            // log the exception, but don't fail session start.
            CliClient.getLogger().log(Level.INFO, "Failed to save user preferences", e);
        }
        catch (IOException e)
        {
            // log the exception, but don't fail session start.
            CliClient.getLogger().log(Level.INFO, "Failed to read user preferences", e);
        }
    }

    /**
     * Picks the role in this order: the role value, then the ccm.cli.start.defaultrole preference,
     * then "developer"; a CcmException from setRole is reported here before the start fails.
     */
    private void setInitialRole(ParsedCommand parsedCommand, ClientSessionContext clientSessionContext)
            throws FailedCommandException
    {
        try
        {
            String role;
            
            // An explicitly given role wins even when the preference is also defined.
            if (parsedCommand.isValueSpecified("role"))
            {
                // first, see if role is specified
                role = parsedCommand.getValidatedValueAsString("role");
            }
            else
            {
                // second, see if there's a preference defined
                role = PreferencesManager.getOptionalProperty("ccm.cli.start.defaultrole");
                
                // last, defaults to Developer
                if (role == null)
                    role = "developer";
            }
            
            clientSessionContext.setRole(role);
        }
        catch(CcmException e)
        {
            parsedCommand.reportError(e);
            throw new FailedCommandException(CliError.ErrorCode.FAILED);
        }
    } 
}
