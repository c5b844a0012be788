package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.CliParser;
import com.torlavex.cm.cli.wrapper.CcmCommandReceiver;
import com.torlavex.cm.client_util.UnhandledExceptionReporter;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.logging.LogUtils;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.server.CcmServer;

import java.io.File;
import java.security.SecureRandom;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.MissingResourceException;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * CLI client.
 */
@Version("%full_filespec: CliClient.java,16:java:UJ#1 %")
public final class CliClient
{
    /**
     * List of command files accessible without a valid session.
     */
    private static final List<String> SESSIONLESS_XML_FILES = Arrays.asList("set_password.xml","show_servers.xml","status.xml");

    /**
     * Holds every registered session, duplicates included. When unregistering a non-embedded
     * session leaves it empty, JVM shutdown is scheduled.
     */
    private static List<CliSessionContext> cliContexts = new ArrayList<CliSessionContext>();

    private static Logger logger;

    static
    {
        // The logger is named after this package, and its message keys are resolved through
        // CliLoggerResourceBundle.
        String loggerName = CliClient.class.getPackage().getName();
        try
        {
            // Logger.getLogger throws MissingResourceException when the named bundle cannot be
            // loaded.
            logger = Logger.getLogger(loggerName, CliLoggerResourceBundle.class.getName());
        }
        catch (MissingResourceException e)
        {
            // Without the bundle, keyed messages such as CLI_STARTED are logged as the bare key
            // text.
            logger = Logger.getLogger(loggerName);
            // Record the problem and continue without the resource bundle.
            logger.log(Level.CONFIG, e.getMessage(), e);
        }
    }

    /**
     * Constructor.
     */
    private CliClient()
    {
        // Empty (to prevent instantiation)
    }

    /**
     * Returns an object of type <code>CliParser</code> which has parsed existing command
     * definition files.
     * @param xmlDir directory which contains the command definition files
     * @return a <code>CliParser</code> object which has parsed existing command definition files
     * @throws CliParser.CliDefinitionParseException if a parse error occurred
     */
    private static CliParser getCliParser(String xmlDir) throws CliParser.CliDefinitionParseException
    {
        long startTime = System.currentTimeMillis();

        // Create a CliParser and then add the command definitions to it
        CliParser cliParser = new CliParser();

        //first, we load the common.xml defining common tags
        File commonFile = new File(xmlDir + "/common.xml");
        // common.xml is always parsed before any other definition file.
        logger.log(Level.CONFIG, CliLoggerResourceBundle.PARSING_COMMAND_DEFINITION, commonFile.getAbsolutePath());
        cliParser.parseDefinitions(commonFile);

        //Then, we load remaining xml files from specified directory

        for (File xmlFile : new File(xmlDir).listFiles())
        {

            // Every other directory entry is parsed, whatever its extension, in the order
            // listFiles returns, which is not guaranteed. File.equals compares path names, so
            // common.xml is not parsed twice.
            if (!xmlFile.equals(commonFile))
            {
                logger.log(Level.CONFIG, CliLoggerResourceBundle.PARSING_COMMAND_DEFINITION, xmlFile.getAbsolutePath());
                cliParser.parseDefinitions(xmlFile);
            }
        }
        long endTime = System.currentTimeMillis();
        // This is wall-clock time. For example, 1250 ms is logged as "Getting parser took 1,250
        // ms" in an English locale, because MessageFormat groups the digits.
        long totalTime = endTime-startTime;
        logger.log(Level.CONFIG, CliLoggerResourceBundle.PARSER_CREATION_TIME, totalTime);
        return cliParser;
    }

    /**
     * Returns an object of type <code>CliParser</code> which has parsed existing command
     * definition files.
     * @param xmlDir directory which contains the command definition files
     * @param xmlFileNames collection of XML files to parse
     * @return a <code>CliParser</code> object which has parsed existing command definition files
     * @throws CliParser.CliDefinitionParseException if a parse error occurred
     */
    private static CliParser getCliParser(String xmlDir, Collection<String> xmlFileNames) throws CliParser.CliDefinitionParseException
    {
        long startTime = System.currentTimeMillis();

        // Create a CliParser and then add the command definitions to it
        CliParser cliParser = new CliParser();

        //first, we load the common.xml defining common tags
        File commonFile = new File(xmlDir + "/common.xml");
        logger.log(Level.CONFIG, CliLoggerResourceBundle.PARSING_COMMAND_DEFINITION, commonFile.getAbsolutePath());
        cliParser.parseDefinitions(commonFile);

        //Then, we load remaining xml files from specified file names

        for (String xmlFileName : xmlFileNames)
        {
            // Names are resolved relative to xmlDir. A name equal to common.xml in the collection
            // is skipped, since that file was already parsed.
            File xmlFile = new File(xmlDir + "/" + xmlFileName);
            if (!xmlFile.equals(commonFile))
            {
                logger.log(Level.CONFIG, CliLoggerResourceBundle.PARSING_COMMAND_DEFINITION, xmlFile.getAbsolutePath());
                cliParser.parseDefinitions(xmlFile);
            }
        }
        long endTime = System.currentTimeMillis();
        long totalTime = endTime - startTime;
        logger.log(Level.CONFIG, CliLoggerResourceBundle.PARSER_CREATION_TIME, totalTime);
        return cliParser;
    }

    /**
     * Class to manage sessions when running in embedded mode.
     */
    public static final class CliSessionManager implements ClientSessionContext.CcmCommandHandler
    {
        /**
         * RFC address to session-specific CcmCommandReceiver object.
         */
        private final CcmCommandReceiver cmdReceiver;


        /**
         * Constructs a session manager by initializing the final attribute.
         * @param cmdReceiver session-specific CcmCommandReceiver object
         */
        CliSessionManager(CcmCommandReceiver cmdReceiver)
        {
            this.cmdReceiver  = cmdReceiver;
        }

        /**
         * Return the RFC address of the session-specific CcmCommandReceiver object.
         * @return a string representation of the RFC address
         */
        @Override
        public String getRFCAddr()
        {
            // Gives the same text as toString().
            return cmdReceiver.getAddress().toString();
        }


        /**
         * Return the session authentication token.
         * @return session authentication token
         */
        @Override
        public byte [] getAuthenticationToken()
        {
            // The token is held by the command receiver; this manager stores no copy of its own.
            return cmdReceiver.getAuthenticationToken();
        }


        /**
         * Sets the session authentication token.
         * @param i_token session authentication token
         */
        @Override
        public void setAuthenticationToken(byte[] i_token)
        {
            cmdReceiver.setAuthenticationToken(i_token);
        }


        /**
         * Return the RFC address of the session-specific CcmCommandReceiver object.
         * @return a string representation of the RFC address
         */
        @Override
        public String toString()
        {
            return cmdReceiver.getAddress().toString();
        }

    }

    /**
     * Initialize a new embedded CLI session based on a ClientSessionContext
     * instance and return a CcmCommandHandler object used to execute
     * CLI commands in the embedded session.
     *
     * Use registerSession() and unregisterSession() to make sure the JVM is properly terminated
     * when all embedded client sessions have been unregistered.
     * @param clientSessionContext the client session context
     * @return a CcmCommandHandler object used to execute commands in the embedded session
     */
    @com.torlavex.cm.annotations.SuppressWarnings(value="BC", justification="We only need the random number once")
    public static CliSessionManager getEmbeddedCliSession(ClientSessionContext clientSessionContext) throws CcmException
    {
        try
        {
            CliSessionContext ctx = new CliSessionContext(clientSessionContext);
            // Register as an embedded session
            ctx.setEmbedded(true);
            // Embedded sessions always use multiple-session mode and the full command set, never
            // the sessionless subset.
            ctx.setMultipleSessionMode(true);
            CliParser cliParser = getCliParser(getXmlDir());
            ctx.setCliParser(cliParser);

            // The context is registered before the command receiver is created.
            registerSession(ctx);

            // Create and start the CcmCommandReceiver
            CcmCommandReceiver ccmCommandReceiver = CcmCommandReceiver.createCcmCommandReceiver(ctx);
            // Initialize the authentication token of the command receiver.
            Random random = new SecureRandom();
            // This is a random 64-bit value sent as its decimal text. For example, -4211 becomes
            // the bytes of "-4211", and the longest value, Long.MIN_VALUE, gives 20 characters.
            // Digits and '-' encode the same in ASCII-compatible default charsets.
            long token = random.nextLong();
            String tokenAsString = Long.toString(token);
            ccmCommandReceiver.setAuthenticationToken(tokenAsString.getBytes());
            return new CliSessionManager(ccmCommandReceiver);
        }
        catch (CliParser.CliDefinitionParseException e)
        {
            // Parse failures reach the caller as a CcmException that wraps the parse exception.
            throw new CcmException(null, e);
        }
    }

    private static String getXmlDir()
        throws CcmException
    {
        String xmlDir = System.getenv(CliEnvironmentVariables.XML_DIR);

        // An unset or empty variable both fall back to the mode6.5 directory under the local CCM
        // home.
        if (xmlDir == null || xmlDir.isEmpty())
        {
            xmlDir = CcmServer.getLocalCcmHome() + "/etc/cli/xml/mode6.5";
        }

        return xmlDir;
    }

    /**
     * Main method. Will be called when CLI JVM process runs in stand-alone mode
     * @param argv command line arguments; "-sessionless" as first argument loads only the sessionless commands
     */
    public static void main(String[] argv)
    {
        // Installed first, so an uncaught exception in any thread started later is reported and
        // the loggers are flushed.
        Thread.setDefaultUncaughtExceptionHandler(new UnhandledExceptionHandler());

        // Only the first argument is checked, as a case-sensitive exact match. With no arguments
        // the full command set is loaded.
        boolean sessionlessSystem = (argv.length <= 0 ? false : argv[0].equals("-sessionless"));
        try
        {
            logger.log(Level.CONFIG, CliLoggerResourceBundle.CLI_STARTED);

            // Create CLI session context.
            CliSessionContext ctx = new CliSessionContext(null);

            // Create CLI parser or sessionless CLI parser
            CliParser cliParser = (sessionlessSystem ? getCliParser(getXmlDir(),SESSIONLESS_XML_FILES) : getCliParser(getXmlDir()));

            ctx.setCliParser(cliParser);
            registerSession(ctx);

            // Create and start the CcmCommandReceiver.
            CcmCommandReceiver ccmCommandReceiver = CcmCommandReceiver.createCcmCommandReceiver(ctx);

            System.out.println("JavaCLI RFC address: " + ccmCommandReceiver.getAddress());
        }
        catch(CliParser.CliDefinitionParseException ge)
        {
            // We failed to parse the command definition files.
            System.err.print(ge.getMessage());
            // Written to standard error without a stack trace, and logged at SEVERE with the
            // trace.
            logger.log(Level.SEVERE, ge.getMessage(), ge);

            logger.log(Level.CONFIG, CliLoggerResourceBundle.CLI_EXITING);

            // Flush loggers.
            LogUtils.flushLoggers(false);

            // Terminate JVM with non-zero error code.
            System.exit(1);
        }
        catch(Throwable t)
        {
            // A totally unexpected problem occurred.
            // Attempt to log it and exit.
            String report = UnhandledExceptionReporter.getReport(t);
            System.err.print(report);
            logger.log(Level.SEVERE, report);

            logger.log(Level.CONFIG, CliLoggerResourceBundle.CLI_EXITING);

            // Flush loggers.
            LogUtils.flushLoggers(false);

            // Terminate JVM with non-zero error code.
            System.exit(1);
        }
    }

    /**
     * Register an initiated CLI session in a list. Used to make sure
     * that the CLI can exit when there are no more active CLI sessions.
     * Should be called for all active sessions in embedded mode.
     * @param ctx the CliSessionContext of the session
     */
    public static void registerSession(CliSessionContext ctx)
    {
        // Nothing stops duplicates. A context registered twice must be unregistered twice before
        // the list can become empty.
        cliContexts.add(ctx);
    }

    /**
     * Unregister an initiated CLI session in a list. Used to make sure
     * that the CLI can exit when there are no more active CLI sessions.
     * Should be called for all inactive sessions in embedded mode.
     * @param ctx the CliSessionContext of the session
     */
    public static void unregisterSession(CliSessionContext ctx)
    {
        // This removes one matching entry. If ctx was never registered nothing is removed, but the
        // emptiness check below still runs.
        cliContexts.remove(ctx);

        // Embedded sessions never schedule shutdown, even when they are the last to be
        // unregistered.
        if (cliContexts.isEmpty() && !ctx.isEmbedded())
        {
            // Schedule shutdown if there are no more registered non-embedded CLI sessions.
            TimerTask task = new TimerTask()
            {
                @com.torlavex.cm.annotations.SuppressWarnings(value="Dm", justification="Temporary measure to ensure CLI JVM exits on ccm stop")
                @Override
                public void run()
                {
                    // Flush loggers.
                    LogUtils.flushLoggers(false);

                    // Terminate JVM with success code.
                    System.exit(0);
                }
            };

            logger.log(Level.CONFIG, CliLoggerResourceBundle.CLI_EXITING);
            // Timer() starts a non-daemon thread. After 8000 ms (8 s) the task exits with code 0
            // even if a new session registered in the meantime, because it does not look at the
            // list again.
            Timer timer = new Timer();
            timer.schedule(task, 8000);
        }
    }

    /**
     * Return the Logger object used by the CLI
     * @return the logger object used by the CLI
     */
    public static Logger getLogger()
    {
        return logger;
    }

    /**
     * UncaughtExceptionHandler which reports and logs unhandled exceptions.
     */
    private static class UnhandledExceptionHandler implements Thread.UncaughtExceptionHandler
    {

        /**
         * Method invoked when a thread gets an unhandled exception.
         * Prints and logs a report of the exception and flushes the loggers.
         * @param thread the thread
         * @param throwable the exception
         */
        @Override
        public void uncaughtException(Thread thread, Throwable throwable)
        {
            // The handler only reports and flushes; it does not end the JVM or the thread.
            String message = MessageFormat.format("Unhandled run time exception in thread {0}\n{1}",
                                                  thread.getName(),
                                                  UnhandledExceptionReporter.getReport(throwable));
            System.err.print(message);
            logger.log(Level.WARNING, message);

            // Flush loggers.
            LogUtils.flushLoggers(false);
        }
    }
}
