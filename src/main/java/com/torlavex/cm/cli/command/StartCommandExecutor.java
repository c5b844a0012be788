/*
 * Starts a CLI session against a server and attaches the logged-on ClientSessionContext to the
 * command's CliSessionContext. startSession validates the options and rejects non-web servers
 * unless an environment variable allows them. It refuses a second session when the address file
 * exists and the multiple option is absent, then resolves username and password, registers with
 * the router, logs on, and applies CR tool contexts, engine path and role. Outside multiple mode
 * it writes the address file last, then prints the session address or a startup banner.
 * executeCommand turns any failure into cleanup: the session context is stopped and unregistered
 * before the failure is rethrown.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CcmMessageHandler;
import com.torlavex.cm.cli.CliClient;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliError.ErrorCode;
import com.torlavex.cm.cli.CliErrorDef;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.client_util.CcmBranding;
import com.torlavex.cm.client_util.CcmPropertiesManager;
import com.torlavex.cm.client_util.CrToolUtils;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.jrfc.router.CcmRouter;
import com.torlavex.cm.jrfc.router.CcmRouterProcessNames;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ObjectApiEntryPoint;
import com.torlavex.cm.util.CcmRCFile;
import com.torlavex.cm.util.CcmRCFile.CcmRCFileException;

import java.io.IOException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Version("%full_filespec: StartCommandExecutor.java,J#46:java:UJ#1 %")
class StartCommandExecutor implements CommandExecutor
{

    /**
     * Option ids looked up on the parsed command; each must equal the id the parser assigns to the
     * matching start option.
     */
    private static final String QUIET_OPTION_ID         = "start_quiet";
    private static final String DATABASE_PATH_OPTION_ID = "start_database_path";
    private static final String SERVER_OPTION_ID        = "start_server";
    private static final String MULTIPLE_OPTION_ID      = "start_multiple";

    private static final String PASSWORD_OPTION_ID      = "start_password";
    private static final String PASSWORD_FILE_OPTION_ID = "start_file_pw";
    private static final String USERNAME_OPTION_ID      = "start_username";
    private static final String ROLE_OPTION_ID          = "start_role";
    /**
     * Read with getValidatedValueAsString, a value lookup, rather than the option lookups used for
     * the ids above.
     */
    private static final String SINGLE_USER_REASON_VALUE_ID = "reason";
    private static final String RESET_SINGLE_USER_OPTION_ID = "start_reset_single_user";

    /**
     * Wraps startSession so that every FailedCommandException, including those converted from a
     * CcmException, stops the CLI session context and unregisters it from CliClient before being
     * rethrown with only its error code.
     */
    @Override
    public void executeCommand( ParsedCommand cmd ) throws FailedCommandException
    {
        try
        {
            startSession( cmd );
        }
        catch ( FailedCommandException fce )
        {
            String message = fce.getMessage();
            // Only a non-null message is reported here; the exceptions thrown with just an error
            // code follow output already printed, as in reportAnotherSessionRunning or the
            // address-file write failure.
            if ( message != null )
            {
                cmd.reportError( CliError.ERROR_GENERAL, message );
            }

            // Cleanup also runs for failures raised before any ClientSessionContext was attached,
            // such as the option checks at the top of startSession.
            CliSessionContext cliSessionContext = cmd.getCliContext();
            cliSessionContext.stop( cmd );
            CliClient.unregisterSession( cliSessionContext );
            throw new FailedCommandException( fce.getErrorCode() );
        }
    }

    /**
     * Steps run in a fixed order: all validation and the first address-file check happen before
     * any router or log-on work, and the address file is written only after the session is fully
     * set up. A CcmException from any step is reported and turned into a FailedCommandException
     * with code FAILED.
     */
    private void startSession( ParsedCommand cmd ) throws FailedCommandException
    {
        try
        {
            // A missing server option or an already attached ClientSessionContext is reported as
            // an internal error, not as a user input mistake.
            if ( !cmd.isOptionSpecified( SERVER_OPTION_ID ) )
            {
                throw new FailedCommandException(
                                                  ErrorCode.FAILED,
                                                  "Internal error: Java CLI start command specified without server option"
                );
            }
            else if ( cmd.getClientSessionContext() != null )
            {
                throw new FailedCommandException(
                                                  ErrorCode.FAILED,
                                                  "Internal error: CliSessionContext already has a ClientSessionContext"
                );
            }

            CliSessionContext cliSessionContext = cmd.getCliContext();
            String databasePath = cmd.getOptionValidatedValueAsString( DATABASE_PATH_OPTION_ID );
            String server = cmd.getOptionValidatedValueAsString( SERVER_OPTION_ID );

            // Abort now if not web mode unless CCM_CLI_ALLOW_RFC_MODE is "true"
            if ( !isWebMode( server ) )
            {
                String val = System.getenv( "CCM_CLI_ALLOW_RFC_MODE" );

                // Boolean.parseBoolean accepts only "true" ignoring case, so "TRUE" allows the
                // non-web server while "yes" or "1" still fail with MUST_USE_WEB_MODE.
                if ( val == null || !Boolean.parseBoolean( val ) )
                {
                    throw new FailedCommandException(
                                                      ErrorCode.FAILED,
                                                      CliUtils.getResource(
                                                                            "MUST_USE_WEB_MODE",
                                                                            cmd.getOptionDisplayName( SERVER_OPTION_ID ) ) );
                }
            }

            // If we don't want multiple and the address file exists, then we are done
            if ( !cmd.isOptionSpecified( MULTIPLE_OPTION_ID ) && cmd.ccmAddressFileExists() )
            {
                // reportAnotherSessionRunning always throws, so with an existing address file and
                // no multiple option the start ends here, before optionals, output or log-on.
                reportAnotherSessionRunning( cmd );
            }
            // Built before any output so that a blank single-user reason fails the command before
            // the starting message or log-on.
            ObjectApiEntryPoint.Optionals optionals = getSessionOptionals( cmd );

            if ( !cmd.isOptionSpecified( QUIET_OPTION_ID ) )
            {
                cmd.getClientOut().println( CliUtils.getResource( "SESSION_STARTING" ) );
            }

            // username is null off Windows, and password stays null when neither the option nor
            // the rc file provides one; both are passed on as they are.
            String username = getUsername( cmd );
            String password = getPassword( cmd, server );

            CliClient.getLogger().log(
                                       Level.CONFIG,
                                       "SESSION_STARTING", // loc string
                                       new Object[] { databasePath, server, username } );

            // Sets the router's process and user attributes and initializes the message handler
            // before the log-on call.
            connectToRouter( username );

            ClientSessionContext clientSessionContext = getClientSessionContext(
                                                                                 databasePath,
                                                                                 server,
                                                                                 username,
                                                                                 password,
                                                                                 optionals );
            // The context is attached at once, so that a failure in the steps below is cleaned up
            // by executeCommand's stop, which logs the session off.
            cliSessionContext.setClientSessionContext( clientSessionContext );

            // CR tool contexts, engine path and role all take the logged-on context, so they
            // follow the log-on and its attachment.
            loadCrToolContexts( clientSessionContext );

            // The engine path stored on the router under DATABASE_ATTR is what
            // StatusCommandExecutor prints as each session's database name.
            registerEnginePathWithRouter( clientSessionContext );

            // Privileges or role need the clientSessionContext, so they are set once it exists
            setInitialPrivilegesOrRole( cmd, clientSessionContext );

            // StopCommandExecutor reads this flag to decide whether there is an address file to
            // delete.
            cliSessionContext.setMultipleSessionMode( cmd.isOptionSpecified( MULTIPLE_OPTION_ID ) );

            if ( !cliSessionContext.isMultipleSessionMode() )
            {
                // A result of 0 continues; -1 is handled like the earlier existing-file check, and
                // any other value is a write failure that prints COULD_NOT_WRITE_CCM_ADDRESS_FILE
                // and fails.
                int result = cmd.writeCcmAddressFile();

                if ( result == -1 )
                {
                    reportAnotherSessionRunning( cmd );
                }
                else if ( result != 0 )
                {
                    cmd.getClientErr().println( CliUtils.getResource( "COULD_NOT_WRITE_CCM_ADDRESS_FILE" ) );
                    throw new FailedCommandException( ErrorCode.FAILED );
                }
            }

            CliClient.getLogger().log(
                                       Level.CONFIG,
                                       "SESSION_STARTED",
                                       cliSessionContext.getLoggingInformation() ); // loc string

            if ( cmd.isOptionSpecified( QUIET_OPTION_ID ) )
            {
                cmd.getClientOut().println( cmd.getSessionAddress() );
            }
            else
            {
                String version = CliUtils.getCmRoot().databaseUtils().getProductVersion( cliSessionContext.getClientSessionContext() );
                String clientAddress = cmd.getSessionAddress();

                cmd.getClientOut().println(
                                            CliUtils.getResource(
                                                                  "VERBOSE_STARTUP_MESSAGE", // loc string
                                                                  CcmBranding.getProductName(),
                                                                  version,
                                                                  CcmBranding.getBuildId(),
                                                                  CcmBranding.getCopyrightMessage(),
                                                                  clientAddress ) );
            }
        }
        catch ( CcmException ccme )
        {
            cmd.reportError( ccme );
            throw new FailedCommandException( ErrorCode.FAILED );
        }
    }

    /**
     * A reason value, when given, must contain a non-whitespace character: "  " trims to empty and
     * fails with SINGLE_USER_REASON_REQUIRED, while "backup" starts the session in single-session
     * mode. The reset option is checked independently, so both can be set on the same optionals.
     */
    private ObjectApiEntryPoint.Optionals getSessionOptionals(ParsedCommand parsedCommand)
            throws FailedCommandException
    {
        ObjectApiEntryPoint.Optionals optionals = new ObjectApiEntryPoint.Optionals();

        String reason = parsedCommand.getValidatedValueAsString(SINGLE_USER_REASON_VALUE_ID);
        if (reason != null)
        {
            if (reason.trim().isEmpty())
            {
                throw new FailedCommandException(CliError.ErrorCode.FAILED,
                        new CcmError(CliErrorDef.SINGLE_USER_REASON_REQUIRED));
            }
            optionals.startsInSingleSessionMode(reason);
        }

        if (parsedCommand.isOptionSpecified(RESET_SINGLE_USER_OPTION_ID))
            optionals.resetSingleSessionMode();

        return optionals;
    }

    /**
     * Prints a hint with the usage of the multiple option and always throws with only an error
     * code, so executeCommand adds no second message.
     */
    private void reportAnotherSessionRunning( ParsedCommand cmd ) throws FailedCommandException
    {
        cmd.getClientErr().println( CliUtils.getResource(
                                                          "SESSION_STARTED_USE_MULTIPLE_OPTION", // loc string
                                                          cmd.getOptionUsageForOption( MULTIPLE_OPTION_ID ) ) );
        throw new FailedCommandException( ErrorCode.FAILED );
    }

    /**
     * Asks the database utilities for the engine path of the logged-on session and stores it on
     * the shared router instance.
     */
    private void registerEnginePathWithRouter( ClientSessionContext clientSessionContext ) throws CcmException
    {
        String enginePathName = CliUtils.getCmRoot().databaseUtils().getEnginePath( clientSessionContext );
        CcmRouter.getCcmRouter().setAttribute( CcmRouter.DATABASE_ATTR, new Acc_String( enginePathName ) );
    }

    /**
     * Matches any os.name containing "Windows", case-sensitively.
     */
    private boolean isOnWindows()
    {
        return System.getProperty( "os.name" ).indexOf( "Windows" ) != -1;
    }

    private boolean isWebMode( String server )
    {
        Pattern p = Pattern.compile( "^https?://.*", Pattern.CASE_INSENSITIVE );
        Matcher m = p.matcher( server );

        return m.matches();
    }

    /**
     * On Windows the username option wins, else the JVM's user.name. On any other platform giving
     * the option fails, and null is returned because the Unix log-on takes no username.
     */
    private String getUsername( ParsedCommand cmd ) throws FailedCommandException
    {
        String username = null;

        if ( isOnWindows() )
        {
            username = cmd.getOptionValidatedValueAsString( USERNAME_OPTION_ID );

            if ( username == null )
            {
                username = System.getProperty( "user.name" );
            }
        }
        else if ( cmd.isOptionSpecified( USERNAME_OPTION_ID ) )
        {
            throw new FailedCommandException(
                                              ErrorCode.FAILED,
                                              CliUtils.getResource(
                                                                    "CAN_ONLY_SPECIFY_USERNAME_ON_WINDOWS",
                                                                    cmd.getOptionDisplayName( USERNAME_OPTION_ID ) ) );
        }
        return username;
    }

    /**
     * An explicit password option wins; otherwise the password is decrypted from the rc file entry
     * for this server, passing the password-file option value, which is null when that option is
     * absent.
     */
    private String getPassword( ParsedCommand cmd, String server ) throws FailedCommandException
    {
        String password = cmd.getOptionValidatedValueAsString( PASSWORD_OPTION_ID );

        if ( password == null )
        {
            try
            {
                // Get password from password file
                char[] pwChars = CcmRCFile.getDecryptedPassword(
                                                                 server,
                                                                 cmd.getOptionValidatedValueAsString( PASSWORD_FILE_OPTION_ID ) );
                // A null result from the rc file leaves password null rather than failing here.
                password = (pwChars == null) ? null : new String( pwChars );
            }
            catch ( CcmRCFileException e )
            {
                // An unreadable rc file fails the start with UNABLE_TO_READ_CCMRC_FILE and the
                // underlying message.
                throw new FailedCommandException(
                                                  ErrorCode.FAILED,
                                                  CliUtils.getResource(
                                                                        "UNABLE_TO_READ_CCMRC_FILE",
                                                                        e.getMessage() ) );
            }
        }
        return password;
    }

    /**
     * Without a readable user preferences file the database default tool is set; server and
     * business errors propagate and fail the start.
     */
    private void loadCrToolContexts( ClientSessionContext clientSessionContext ) throws CcmException
    {
        Properties userPreferences = null;
        try
        {
            userPreferences = CcmPropertiesManager.getCcmUserProperties();
        }
        catch ( IOException e )
        {
            // log the exception, but don't fail session start.
            CliClient.getLogger().log( Level.INFO, "Failed to read user preferences", e );
        }
        CrToolUtils.applyCrToolContexts( clientSessionContext, userPreferences );
    }

    /**
     * The router is a shared instance; on non-Windows hosts username is null, so only the process
     * attribute is set here.
     */
    private void connectToRouter( String username ) throws CcmException
    {
        CcmRouter ccmRouter = CcmRouter.getCcmRouter();
        ccmRouter.setProcessAttribute( CcmRouterProcessNames.JAVA_CLI );
        if ( username != null )
        {
            ccmRouter.setAttribute( CcmRouter.USER_ATTR, new Acc_String( username ) );
        }

        // Initialize the message handler after setting the process name.
        CcmMessageHandler.getInstance();
    }

    /**
     * Only the Windows log-on passes a username; the Unix log-on receives the database path,
     * server, password and optionals.
     */
    private ClientSessionContext getClientSessionContext( String databasePath, String server, String username, String password,
                                                          ObjectApiEntryPoint.Optionals optionals ) throws CcmException
    {
        if ( this.isOnWindows() )
        {
            return ObjectApiEntryPoint.logOnForWindowsClient( databasePath, server, username, password, optionals );
        }

        return ObjectApiEntryPoint.logOnForUnixClient( databasePath, server, password, optionals );
    }

    /**
     * A role option sets that role. Otherwise useDefaultRole is called unless
     * CCM_CLI_USE_DEFAULT_PRIVILEGES parses as true, in which case no role call is made. A
     * CcmException becomes a FailedCommandException with the error string as its message, which
     * executeCommand then reports.
     */
    private void setInitialPrivilegesOrRole( ParsedCommand cmd, ClientSessionContext clientSessionContext ) throws FailedCommandException
    {
        try
        {
            if ( cmd.isOptionSpecified( ROLE_OPTION_ID ) )
            {
                String role = cmd.getOptionValidatedValueAsString( ROLE_OPTION_ID );
                clientSessionContext.setRole( role );
            }
            else
            {
                String val = System.getenv( "CCM_CLI_USE_DEFAULT_PRIVILEGES" );

                if ( val == null || !Boolean.parseBoolean( val ) )
                {
                    // Unless CCM_CLI_USE_DEFAULT_PRIVILEGES is "true", use the default role.
                    clientSessionContext.useDefaultRole();
                }
            }
        }
        catch ( CcmException ccme )
        {
            throw new FailedCommandException( ErrorCode.FAILED, cmd.getErrorString( ccme ) );
        }
    }
}
