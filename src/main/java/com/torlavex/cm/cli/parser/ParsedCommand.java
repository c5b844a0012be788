package com.torlavex.cm.cli.parser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliClient;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliErrorDef;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.InterruptedCommandException;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.command.CommandExecutor;
import com.torlavex.cm.cli.command.CommandExecutorFactory;
import com.torlavex.cm.cli.command.FailedCommandException;
import com.torlavex.cm.cli.wrapper.CcmCommand;
import com.torlavex.cm.cli.wrapper.CcmWrapper;
import com.torlavex.cm.commons.Platform;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.Stoppable;
import com.torlavex.cm.objectapi.ois.ContextControls;
import com.torlavex.cm.objectapi.ois.FileObjectSpecificationsReader;
import com.torlavex.cm.objectapi.ois.FileSpecificationsReader;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObjectWithContext;
import com.torlavex.cm.objectapi.ois.command.VersionedObjectIdentificationCmd;
import com.torlavex.cm.util.GenericsUtils;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**<p>
 * This class encapsulates the values that were parsed from the command line, according to the
 * syntax definition.
 * </p>
 * 
 * <p>
 * It holds the command subcommandDefinition, along with a set of options and their associated values
 * specified together with the command, and a set of command arguments.
 * </p>
 */
@Version("%full_filespec: ParsedCommand.java,44:java:UJ#1 %")
public class ParsedCommand  {

    /** The subcommand to which this parsed command corresponds */
    private SubcommandDefinition subcommandDefinition;
    
    /** The cli session context object */
    private CliSessionContext cliContext;
    
    /** The options specified together with the command */
    private Map<String, List<ParsedValue>> options = new HashMap<String, List<ParsedValue>>();
            
    /** Unqualified arguments of the command */
    private List<ParsedValue> arguments = new ArrayList<ParsedValue>();

    /** Processing hack: set to if any option except the subcommand/command verb has been set.
     *  If this is false upon entry to an option list handling step, then known subcommand flags
     *  (following single datagroup option) can be collected from options */
    private boolean nonSubcommandOptionSpecified;
    
    /** The command execution error status */
    private CliError cliError = CliError.ERROR_SUCCESS;
    
    /** The command interrupted request flag */
    private volatile boolean interruptRequested; // sometimes written from other threads so volatile is needed
    
    /** The stoppables which can be stopped when a command is interrupted */
    private List<Stoppable> stoppables = new ArrayList<Stoppable>();
    
    /** The ccm command process, may be null */
    private CcmCommand ccmCommand;
 
    /**
     * Constructor
     * 
     * @param subcommandDefinition subcommand definition to which this parsed
     * command corresponds
     */
    public ParsedCommand(SubcommandDefinition subcommandDefinition) {

        this.subcommandDefinition = subcommandDefinition;
        this.nonSubcommandOptionSpecified = false;
        // The context stays null until setCliContext is called. getClientSessionContext,
        // getPreference, getTask without the option, and the working directory lookup all
        // dereference it directly, so they need it set first.
        cliContext = null;
    }

    /**
     * Adds an option with an associated parsed value. 
     * @param identifier the identifier of the option
     * @param value the optional value associated with the option
     */
    protected void addOption(String identifier, ParsedValue value) {
        // A first call with a null value stores the identifier with a null list, which marks the
        // option as given without a value. A later non-null value for that identifier replaces the
        // null with a new list.
        List<ParsedValue> opt = options.get(identifier);
        if (opt != null)
            opt.add(value);
        else {
            if (value != null) {
                opt = new ArrayList<ParsedValue>();
                opt.add(value);
            }
            options.put(identifier, opt);
        }
    }

    /**
     * Removes an option with an associated parsed value.
     * 
     * @param identifier the identifier of the option
     */
    protected void removeOption(String identifier) {
        if (options.containsKey(identifier))
            options.remove(identifier);
    }

    /**
     * Adds an unqualified argument to the command
     * 
     * @param argument The ParsedValue corresponding the the
     *            unqualified argument
     */
    protected void addArgument(ParsedValue argument) {
        arguments.add(argument);
    }

    /**
     * returns true if the optionIdentifier is specified
     *  
     * @param optionIdentifier
     * @return true if option is specified
     */
    public boolean isOptionSpecified(String optionIdentifier) {
        // This is true even for options stored with a null value list.
        return options.containsKey(optionIdentifier);
    }

    /**
     * Get the Values associated with a given Option
     * 
     * @param optionIdentifier the identifier of the option
     * @return list of values, null if the option takes no value
     */
    public List<ParsedValue> getOptionValues(String optionIdentifier) {
        
        return options.get(optionIdentifier);
    }

    /**
     * Get the denormalized values associated with a given Option
     * 
     * @param optionIdentifier the option identifier.
     *            
     * @return list of values, null if the option takes no value
     */
    public List<Object> getOptionValidatedValues(String optionIdentifier) {
        // The result is null when the option is absent or was given without a value. Otherwise it
        // is a new list in the order the values were added.
        List<ParsedValue> parsedVals = getOptionValues(optionIdentifier);
        if (parsedVals == null)
            return null;
                
        List<Object> vals = new ArrayList<Object>();
        
        for (ParsedValue parsedValue : parsedVals) {
            vals.add(parsedValue.getValidatedValue());
        }
                
        return vals;
    }

    /**
     * Get the first denormalized value associated with a given Option
     * 
     * @param optionIdentifier the option identifier.
     *            
     * @return the denormalized value, null if the option is not specified
     */
    public Object getOptionValidatedValue(String optionIdentifier) {
        List<Object> values = getOptionValidatedValues(optionIdentifier);
        // An option present with an empty value list also yields null.
        if (values == null || values.size() == 0)
            return null;
        else
            return values.get(0);
    }

    /**
     * Get the first denormalized value associated with a given Option.
     * If the value is not a string, it shall be converted to a string.
     * 
     * @param optionIdentifier the option identifier.
     *            
     * @return the denormalized value, null if the option is not specified
     */
    public String getOptionValidatedValueAsString(String optionIdentifier) {
        Object value = getOptionValidatedValue(optionIdentifier);
        // Values that are not strings are converted with toString.
        if (value instanceof String)
            return (String)value;
        else
            return (value == null) ? null : value.toString();
    }

    /**
     * Get the set of specified options.
     * 
     * @return the set of specified options. The iterator returned may
     *         be used to remove options, but not to add them.
     */
    public Set<String> getOptionIdentifiers() {
        // This is the live key set of the options map, so removing through it removes the option
        // itself.
        return options.keySet();
    }

    /**
     * Get the values held under a value identifier. A value identifier is the name of a value
     * definition (the name of the value element in the syntax definition), so it finds the values
     * of the options and of the arguments whose value carries that name. Option values come
     * before argument values.
     * 
     * @param valueIdentifier the value identifier
     * @return list of values, empty if no value is held under the identifier
     */
    public List<ParsedValue> getValues(String valueIdentifier) {
        List<ParsedValue> values = new ArrayList<ParsedValue>();
        // Options given without a value are stored with a null list and hold no value.
        for (List<ParsedValue> optionValues : options.values()) {
            if (optionValues != null) {
                for (ParsedValue value : optionValues) {
                    if (value.getValueDefinition().getName().equals(valueIdentifier))
                        values.add(value);
                }
            }
        }
        for (ParsedValue argument : arguments) {
            if (argument.getValueDefinition().getName().equals(valueIdentifier))
                values.add(argument);
        }
        return values;
    }

    /**
     * Returns whether any value is held under the value identifier.
     * 
     * @param valueIdentifier the value identifier
     * @return true if at least one value is held under the identifier
     */
    public boolean isValueSpecified(String valueIdentifier) {
        return !getValues(valueIdentifier).isEmpty();
    }

    /**
     * Get the denormalized values held under a value identifier.
     * 
     * @param valueIdentifier the value identifier
     * @return list of validated values, empty if no value is held under the identifier
     */
    public List<? extends Object> getValidatedValues(String valueIdentifier) {
        List<Object> vals = new ArrayList<Object>();
        for (ParsedValue parsedValue : getValues(valueIdentifier)) {
            vals.add(parsedValue.getValidatedValue());
        }
        return vals;
    }

    /**
     * Get the first denormalized value held under a value identifier, converted to a string
     * if it is not one.
     * 
     * @param valueIdentifier the value identifier
     * @return the value as a string, null if no value is held under the identifier
     */
    public String getValidatedValueAsString(String valueIdentifier) {
        List<? extends Object> values = getValidatedValues(valueIdentifier);
        Object value = values.isEmpty() ? null : values.get(0);
        if (value instanceof String)
            return (String)value;
        else
            return (value == null) ? null : value.toString();
    }

    /**
     * Checks that every keyword given for a keyword value is one the executor handles. The
     * keyword value parser stores the keyword identifier as the validated value, so a keyword
     * that the syntax definition accepts but the executor does not know is an internal error.
     * 
     * @param valueIdentifier the value identifier of the keyword value
     * @param keywordIdentifiers the keyword identifiers the executor handles
     * @throws FailedCommandException if a given keyword is not among them
     */
    public void validateKeywordIdentifiers(String valueIdentifier, Set<String> keywordIdentifiers) throws FailedCommandException {
        for (Object value : getValidatedValues(valueIdentifier)) {
            if (!keywordIdentifiers.contains(value)) {
                throw new FailedCommandException(CliError.ErrorCode.FAILED, new CcmError(CliErrorDef.INTERNAL_ERROR,
                        "Unrecognized keyword id '" + value + "'", null, null)); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
    }

    /**
     * Returns a path as an absolute path. A relative path is taken relative to the current
     * working directory of the client; without one it is returned unchanged.
     * 
     * @param path the path
     * @return the absolute path
     */
    public String getAbsolutePath(String path) {
        String cwd = getCurrentWorkingDirectory();
        if (path == null || cwd == null || new File(path).isAbsolute())
            return path;
        return new File(cwd, path).getPath();
    }

    /**
     * Return the OptionDefinition given an Option identifier
     * 
     * @param optionIdentifier the identifier of the option whose definition is sought
     * @return the OptionDefinition, or null if no option definition is
     *         found for the specified identifier
     */
    private AbstractOptionDefinition getOptionDefinition(String optionIdentifier) {
        // get all options globals and subcommand
        List<AbstractOptionDefinition> opts = new ArrayList<AbstractOptionDefinition>();
        // Subcommand options are searched before root options, so a subcommand option wins when
        // identifiers are duplicated.
        opts.addAll(subcommandDefinition.getSubcommandOptions());
        opts.addAll(subcommandDefinition.getRootOptions());

        // Before a session context is set, every identifier yields null.
        if (cliContext != null) {
            for (AbstractOptionDefinition optionDef : opts)
                if (optionDef.getOptionIdentifier().equals(optionIdentifier))
                    return optionDef;
        }
        return null;
    }
    
    /**
     * Gets the usage for the Option identified
     * 
     * @param optionIdentifier the identifier of the option for which the
     *            usage is sought
     * @return an empty string if the optionIdentifier is not recognized. Else, return
     *         a UsageSummary as a String
     * @see OptionDefinition#getUsageSummary
     */
    public String getOptionUsageForOption(String optionIdentifier) {
        AbstractOptionDefinition optionDefinition = this.getOptionDefinition(optionIdentifier);
        // getPlatform throws when no ccm command is set, even for an unknown identifier.
        return optionDefinition == null ? "" : optionDefinition.getUsageSummary(this.getPlatform()).toString(); //$NON-NLS-1$
    }

    /**
     * Returns the name of the ccmoption
     * 
     * @param optionIdentifier
     *            option identifier
     * @return the option name
     */
    public String getOptionDisplayName(String optionIdentifier) {

        // 1. Verify that it is an existing option

        AbstractOptionDefinition option = getOptionDefinition(optionIdentifier);
        if (option == null) {
            // A fallback definition is built from the parser's identifier table only to get a
            // display name. This branch needs the session context.
            IdentifierNamesTable table = cliContext.getCliParser().getOptionDefinitions();
            if (!table.containsIdentifier(optionIdentifier)) {
                return ""; //$NON-NLS-1$
            }
            // Option is not defined for current context, but is defined by CLI
            // in another context - add a default definition
            option = new OptionDefinition(optionIdentifier, table);
        }

        return option.getDisplayname(this.getPlatform()).toString();
    }
    
    /**<p>
     * Get the arguments specified together with the command
     * </p>
     * 
     * @return the arguments
     */
    public List<ParsedValue> getArguments() {
        return arguments;
    }

    /**
     * Get the command verbs usage of this ParsedCommand object
     * 
     * @return the command verbs usage summary
     */
    public String getCommandVerbsUsage() {
        return this.subcommandDefinition.getCommandVerbsUsage().toString();
    }

     /**
     * Sets the session context.
     * 
     * @param context the cli session context for this command.
     */
    public void setCliContext(CliSessionContext context) {
        cliContext = context;
    }

    /**
     * Get the session context.
     * 
     * @return the context object
     */
    public CliSessionContext getCliContext() {
        return cliContext;
    }

    /**
     * @return the contained object session context
     */
    public ClientSessionContext getClientSessionContext() {
        return cliContext.getClientSessionContext();
    }
    
    /**
     * Flag set when a non subcommand option is set. Calling this before you process
     * known subcommands allows you to check for absence of other options then
     * except unknown subverb.
     * 
     * @return true when any option except the subcommand/command verb has been set.
     * If this is false upon entry to an option list handling step, then known subcommand flags
     *  (following single datagroup option) can be collected from options
     */
    boolean isNonSubcommandOptionSpecified() {
        return nonSubcommandOptionSpecified;
    }
    
    /**
     * set if any option except the subcommand/command verb has been set.
     * If this is false upon entry to an option list handling step, then known subcommand flags
     *  (following single datagroup option) can be collected from options
     *  
     * @param nonSubcommandOptionSpecified set to true when any option except the subcommand/command verb has been set.
     */
    void setNonSubcommandOptionSpecified(boolean nonSubcommandOptionSpecified) {
        this.nonSubcommandOptionSpecified = nonSubcommandOptionSpecified;
    }
    
    /////////////////////////////////////////////////////////////////////////////////////////////  
    //
    // Error reporting and error state
    //
    /////////////////////////////////////////////////////////////////////////////////////////////
    
    
     /**
     * Get the error associated with this command.
     * 
     * @return the error object.
     */
    public CliError getCliError() {
        return cliError;
    }

    /**
     * Returns whether concise error reporting is enabled.
     * 
     * @return true if concise error reporting is enabled
     */
    public boolean isConciseErrorReportingEnabled() {    
        try {
            String propertyVal = PreferencesManager.getOptionalProperty("ccm.cli.error.concise"); //$NON-NLS-1$
            // A missing preference means disabled. parseBoolean accepts only "true", ignoring
            // case.
            return (propertyVal == null) ? false : Boolean.parseBoolean(propertyVal);
        } catch (FailedCommandException e) {
            // A failing preference lookup is treated as disabled, so that building an error string
            // does not fail itself.
            return false;
        }
    }

    /**
     * Returns the error string corresponding to an exception it can be an one-liner or a detailed
     * error string depending on the user preferences
     * 
     * @param exception the exception
     * @return the error string
     */
    public String getErrorString(CcmException exception) {
        return CliUtils.getErrorString(exception, isConciseErrorReportingEnabled());
    }
    
    /**
     * Reports an error and sets the error accordingly.
     * Depending on the user preferences, the normal, one-line or detailed error
     * description is reported
     * @param e the exception reported
     * @throws FailedCommandException 
     */
    public void reportError(CcmException e) throws FailedCommandException {
        String errorString = getErrorString(e);
        // Server communication failures are logged as warnings and all other errors as info.
        Level loglevel = (e instanceof ServerCommunicationException) ? Level.WARNING : Level.INFO;
        Logger logger = CliClient.getLogger();
        // Without a context the error is only logged, under a "null context" marker, and never
        // printed to the client.
        if (cliContext == null) {
            logger.log(loglevel, "GENERAL_MESSAGE", new Object[] {"null context", errorString}); //$NON-NLS-1$ //$NON-NLS-2$
        } else {
            getClientErr().println(errorString);
            logger.log(loglevel, "GENERAL_MESSAGE", new Object[] { cliContext.getLoggingInformation(), errorString }); //$NON-NLS-1$
        }
        // This may throw FailedCommandException when the error is fatal, after the message has
        // already been reported.
        recordError(CliError.getCliError(e));
    }
    
    /**
     * Reports error for a property fetch failure.
     * 
     * @param exception the property fetch exception
     * @throws FailedCommandException if there is a command failure
     */
    public void reportError(PropertyFetchException exception) throws FailedCommandException {
        Throwable cause = exception.getCause();
        // A wrapped CcmException is reported with its own error code. Any other cause becomes a
        // general error that carries the fetch exception's message.
        if (cause instanceof CcmException) {
            reportError((CcmException) cause);
        } else {
            reportError(CliError.ERROR_GENERAL, exception.getMessage());
        }
    }

    /**
     * Report specific error message and recording of the associated CliError.
     * 
     * @param error the error
     * @param message the error message
     * @throws FailedCommandException if there is a command failure
     */
    public void reportError(CliError error, String message) throws FailedCommandException {
        // A null message records the error without printing or logging anything.
        if (message != null) {
            reportErrorMessage(message);
        }
        recordError(error);
    }

    /**
     * Report an error given as a CcmError and record the associated CliError. The error text is
     * the one-line or detailed form, as the user preferences ask.
     * 
     * @param error the error
     * @param ccmError the error to report
     * @throws FailedCommandException if there is a command failure
     */
    public void reportError(CliError error, CcmError ccmError) throws FailedCommandException {
        reportError(error, CliUtils.getErrorString(ccmError, isConciseErrorReportingEnabled()));
    }

    /**
     * Reports the error message.
     * 
     * @param message the error message.
     */
    private void reportErrorMessage(String message) {
        Logger logger = CliClient.getLogger();
        
        if (cliContext == null) {
            logger.log(Level.INFO, "GENERAL_MESSAGE", new Object[] {"null context", message}); //$NON-NLS-1$ //$NON-NLS-2$
        } else {
            getClientErr().println(message);
            logger.log(Level.INFO, "GENERAL_MESSAGE", new Object[] { cliContext.getLoggingInformation(), message }); //$NON-NLS-1$
        }
    }
    
    /**
     * Records the error.
     * 
     * @param error  the error to be recorded.
     * @throws FailedCommandException if there is a command failure
     */
    public void recordError(CliError error) throws FailedCommandException {
        // look at the severity and record it
        if( error.getSeverity().compareTo(CliError.Severity.FATAL_ERROR) >= 0)
            throw new FailedCommandException(error.getErrorCode());
        // Fatal or worse has already thrown above. Otherwise only the most severe error is kept,
        // so a later milder error never lowers the status.
        if( error.getSeverity().compareTo(this.cliError.getSeverity()) > 0)
            this.cliError = error;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////
    //
    // Command execution
    //
    /////////////////////////////////////////////////////////////////////////////////////////////
    
    /**
     * Executes the command
     * @throws FailedCommandException 
     */
    public void execute() throws FailedCommandException {
        CommandExecutor executor;
        
        try {
            // The executor is looked up by the subcommand identifier. No executor means
            // NOT_IMPLEMENTED.
            String verb = this.subcommandDefinition.getIdentifier();
            executor = CommandExecutorFactory.getCommandExecutorForIdentifier(verb);
            
            if (executor != null) {
                executor.executeCommand(this);
            } else {
                throw new FailedCommandException(CliError.ErrorCode.NOT_IMPLEMENTED, "Internal error: Command not implemented, or command definition incorrect"); //$NON-NLS-1$
            }
        } catch (FailedCommandException e) {
            // The message is printed here before the exception is rethrown. An exception without a
            // message propagates silently.
            String msg = e.getMessage();
            if (msg != null)
                reportErrorMessage(msg);
            throw e;
        }
        
        // Throw an exception to indicate if the status is not success
        if (!this.cliError.getSeverity().equals(CliError.Severity.NO_ERROR) )
            throw new FailedCommandException( this.cliError.getErrorCode());
    }
    
    
    /////////////////////////////////////////////////////////////////////////////////////////////
    
    /**
     * Returns the task option or current task if no option set
     * @param optionIdentifier the option identifier
     * @return identified Task
     */
    public Task getTask(String optionIdentifier) {
        // Only the first identified task of the option is used. Without the option, the session's
        // current task is returned.
        return isOptionSpecified(optionIdentifier) ? 
                ParsedValue.getIdentifiedControlledObjects(getOptionValues(optionIdentifier), Task.class).get(0) :
                    getCliContext().getCurrentTask();
    }
    
    /////////////////////////////////////////////////////////////////////////////////////////////
    //
    // Interruption handling
    //
    /////////////////////////////////////////////////////////////////////////////////////////////
        
    /**
     * Interrupts command execution.
     */
    public void interrupt() {
        // The flag is set before the stoppables are stopped, so a thread polling checkInterrupted
        // sees the request even if a stop fails. The field is volatile for that cross-thread read.
        interruptRequested = true;
        for (Stoppable stoppable : stoppables) {
            // Each stoppable is stopped independently. A failure is printed and the loop goes on
            // to the rest.
            try {
                stoppable.stop();
            } catch (CcmException e) {
                getClientErr().println(getErrorString(e));
            }
        }
    }
    
    /**
     * Returns whether command interruption was requested.
     *
     * @return Returns true if interruption was requested, otherwise false.
     */
    public boolean isInterruptRequested() {
        return interruptRequested;
    }

    /**
     * Checks whether command interruption was requested.
     *
     * @throws InterruptedCommandException  if interruption requested
     */
    public void checkInterrupted() throws InterruptedCommandException {
        // This lets long-running executors stop at safe points instead of relying only on the
        // registered stoppables.
        if (interruptRequested) {
            throw new InterruptedCommandException();
        }
    }

    /**
     * Register a stoppable object.
     *
     * @param s the object to be registered
     */
    public void registerStoppable(Stoppable s) {
        // Registered objects are stopped by interrupt until they are unregistered.
        stoppables.add(s);
    }

    /**
     * Unregister a stoppable object.
     *
     * @param s the object to be unregistered
     */
    public void unregisterStoppable(Stoppable s) {
        stoppables.remove(s);
    }

    /////////////////////////////////////////////////////////////////////////////////////////////
    //
    // Wrapper/commandReceiver
    //
    /////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Set the ccmCommand object
     * 
     * @param cmd the CcmCommand
     */
    public void setCcmCommand(CcmCommand cmd) {
        this.ccmCommand = cmd;
    }
    
    /**
     * Get the address of the session associated with this parsed
     * command.
     * 
     * @return the ccmSessionAddress of this parsed command.
     */
    public String getSessionAddress() {
        // This is null when no ccm command is set.
        return (ccmCommand == null)? null : ccmCommand.getCmdReceiver().getAddress().toString();
    }
    
    /**
     * Get the platform
     * 
     * @return the platform
     */
    public Platform getPlatform() {
        // Unlike the other ccm command accessors, a missing command is an error here rather than a
        // null result.
        if (ccmCommand == null)
            throw new NullPointerException("Cannot determine platform since ccmCommand is null"); //$NON-NLS-1$

        return ccmCommand.getPlatform();
    }
    
    /**
     * @return current working directory
     */
    public String getCurrentWorkingDirectory() {
        return (ccmCommand == null)? null : ccmCommand.getCwd();
    }
    
    /**
     * @return IdentifiedVersionedObject for the <code>CWD</code>.
     * @throws ServerCommunicationException if communication problem occurred, or if user is not registered
     * @throws BusinessLogicException if process can't be finished for some logical reason (object doesn't exist, ...)
     */
    public IdentifiedControlledObjectWithContext<Directory> getIdentifiedCurrentWorkingDirectory() 
                throws ServerCommunicationException, BusinessLogicException {
        IdentifiedControlledObjectWithContext<? extends VersionedObject>  ivo = getIdentifiedVersionedObjectForCwd();
        // Only a Directory is returned. Any other resolved versioned object gives null.
        if (ivo != null && ivo.getObject() instanceof Directory) {
            return GenericsUtils.<IdentifiedControlledObjectWithContext<Directory>> uncheckedCast(ivo);
        } else {
            return null; 
        }
    }
    
    /**
     * @return IdentifiedControlledObject for the <code>CWD</code>.
     * @throws ServerCommunicationException if communication problem occurred, or if user is not registered
     * @throws BusinessLogicException if process can't be finished for some logical reason (object doesn't exist, ...)
     */
    public IdentifiedControlledObjectWithContext<? extends VersionedObject> getIdentifiedVersionedObjectForCwd() 
                throws ServerCommunicationException, BusinessLogicException {
        // The session's directory context takes precedence over resolving the working directory
        // path.
        IdentifiedControlledObjectWithContext<? extends VersionedObject> result = cliContext.getCurrentDirectoryContext();
        if (result != null) return result;
        
        String cwd = getCurrentWorkingDirectory();
        // Without a ccm command there is no working directory, and therefore no result.
        if (cwd == null) return null; 
 
        VersionedObjectIdentificationCmd cmd = CliUtils.getCmRoot().objectIdentificationUtils().getVersionedObjectIdentificationCmd(getClientSessionContext());
        cmd.setObjectSpecifications(Collections.singletonList(cwd));
        // Resolution requires both a project and a directory entry for the path.
        cmd.setContextControls(new HashSet<ContextControls>(Arrays.asList(ContextControls.PROJECT_REQUIRED, ContextControls.DIRECTORY_ENTRY_REQUIRED)));
        // A single specification was passed, so the first result list's first element is the
        // answer.
        return GenericsUtils.<IdentifiedControlledObjectWithContext<? extends VersionedObject>>uncheckedCast(cmd.execute().get(0).get(0));
    }
    
    /**
     * @return the fileObjectSpecificationsReader
     */
    public FileObjectSpecificationsReader getFileObjectSpecificationsReader() {
        return (ccmCommand == null)? null : ccmCommand.getWrapper().getFileObjectSpecificationsReader();
    }


    /**
     * @return the reader of object specifications from client files, null if there is no ccm command
     */
    public FileSpecificationsReader getFileSpecificationsReader() {
        return (ccmCommand == null)? null : ccmCommand.getWrapper().getFileSpecificationsReader();
    }

    /**
     * Does ccm address file exist?
     * 
     * @return true if ccmAddr file does exist
     * @throws CcmIOException if error occurs
     */
    public boolean ccmAddressFileExists() throws CcmIOException {
        // Without a ccm command the file is reported as absent.
        return (ccmCommand == null)? false :  ccmCommand.getWrapper().ccmAddressFileExists();
    }

    /**
     * Write ccm address file.
     * 
     * @return the wrapper's result, 0 if there is no ccm command
     * @throws CcmIOException if error occurs
     */
    public int writeCcmAddressFile() throws CcmIOException {
        // The address written is the session address of this command. Without a ccm command
        // nothing is written and 0 is returned.
        return (ccmCommand == null)? 0 : ccmCommand.getWrapper().writeCcmAddressFile(getSessionAddress());
    }

    /**
     * Delete ccm address file.
     * 
     * @throws CcmIOException if error occurs
     */
    public void deleteCcmAddressFile() throws CcmIOException {
        // Without a ccm command this does nothing.
        if(ccmCommand != null)
            ccmCommand.getWrapper().deleteCcmAddressFile();
    }
    
    /**
     * Gets the stdout wrapper.
     * 
     * @return the PrintStream corresponding to the stdout
     */
    public PrintStream getClientOut() {
        // This throws instead of returning null, so callers always get a usable stream or an
        // exception.
        if(ccmCommand != null)
            return ccmCommand.getWrapper().getStdOut();
        
        throw new IllegalStateException("ParsedCommand.getClientOut: No ccmCommand"); //$NON-NLS-1$
    }
    
    /**
     * Gets the stderr wrapper.
     * 
     * @return the PrintStream corresponding to the stderr
     */
    public PrintStream getClientErr() {
        // Error reporting calls this only when a session context is set, yet it still needs a ccm
        // command.
        if(ccmCommand != null)
            return ccmCommand.getWrapper().getStdErr();
        
        throw new IllegalStateException("ParsedCommand.getClientErr: No ccmCommand");     //$NON-NLS-1$
    }
    
    public CcmWrapper getCcmWrapper() {
        if(ccmCommand != null)
            return ccmCommand.getWrapper();
        
        throw new IllegalStateException("ParsedCommand.getCcmWrapper: No ccmCommand"); //$NON-NLS-1$
    }

    /**
     * Get a preference from the cli.
     * 
     * @return the value of the preference.  If there is no non-persistent preference, 
     * then the PreferencesManager.getProperty method is called.
     * @throws FailedCommandException if there is a command failure
     */
    public String getPreference(String preferenceName) throws FailedCommandException {
        
        // A non-persistent preference set in the session overrides the persisted value. This needs
        // the session context.
        String nonPersistentPrefValue = cliContext.getOptionsManager().getNonPersistentPreference(preferenceName);
        if( nonPersistentPrefValue != null )
            return nonPersistentPrefValue;

        return PreferencesManager.getProperty(preferenceName);
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        // This fails if no subcommand definition was given.
        return "ParsedCommand" + '(' + "subCommandDefinition=" + this.subcommandDefinition.toString() + //$NON-NLS-1$ //$NON-NLS-2$
                ',' + "options=" + options.toString() + //$NON-NLS-1$
                ',' + "arguments=" + arguments.toString() + ')'; //$NON-NLS-1$ 
    }
}
