package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.command.FailedCommandException;
import com.torlavex.cm.cli.parser.CliParser;
import com.torlavex.cm.cli.parser.CommandParseException;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ShowUsageException;
import com.torlavex.cm.cli.parser.ValueParseException;
import com.torlavex.cm.cli.wrapper.CcmCommand;
import com.torlavex.cm.cli.wrapper.CcmCommandExecutor;
import com.torlavex.cm.cli.wrapper.CcmCommandReceiver;
import com.torlavex.cm.cli.wrapper.CcmWrapper;
import com.torlavex.cm.client_util.UnhandledExceptionReporter;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.logging.LogUtils;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ObjectApiEntryPoint;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObjectWithContext;
import com.torlavex.cm.objectapi.soad.command.SoadScopeExecuteFromPreviewCmd;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Per-client state of one CLI session: its server session, cached server settings, aliases,
 * current task and directory, and a bounded command history. It also runs each received command.
 */
@Version("%full_filespec: CliSessionContext.java,68:java:UJ#1 %")
public class CliSessionContext implements CcmCommandExecutor {

	private ClientSessionContext clientSessionContext;

	private String user;

	private String database;

	private SelectionSet selectionSet = new SelectionSet();

	/**
	 * Selection sets saved by select push; the select stack commands pop and combine them with
	 * the active selection set, which is not on the stack.
	 */
	private Stack<SelectionSet> selectionSetStack = new Stack<SelectionSet>();

	private SoadScopeExecuteFromPreviewCmd soadPreviewResults;

	private Boolean isDcmConfigured;

	private String dcmDelimiter;

	private String versionDelimiter;

	private Locale locale = Locale.getDefault();

	private OptionsManager optionsManager = new OptionsManager();

	/**
	 * Synchronized because aliases may be changed and read from different threads; getAllAliases
	 * returns a read-only view of this same map, so later changes show through it.
	 */
	private Map<String, List<String>> aliasesMap = Collections.synchronizedMap(new HashMap<String, List<String>>());

	private Task currentTask;

	/**
	 * Guards currentTask only; other fields use their own locks or none.
	 */
	private Object currentTaskMutex = new Object();

	private IdentifiedControlledObjectWithContext<? extends VersionedObject> currentDirectory;

	private CliParser cliParser;

	private CcmCommandReceiver ccmCommandReceiver;

	private List<List<String>> commandHistory = new ArrayList<List<String>>();

	/**
	 * Guards commandHistory and commandHistoryMaximumSize changes, so adding and trimming happen
	 * as one step.
	 */
	private Object commandHistoryMutex = new Object();

	/**
	 * Default limit; the setter rejects anything below two.
	 */
	private int commandHistoryMaximumSize = 100;

	private boolean isMultipleSessionMode = false;

	private boolean isEmbedded = false;

	private int errorStatus = 0;

	private CommandObfuscator commandObfuscator = new CommandObfuscator((List<CommandObfuscator.ObfuscatorRule>) CliUtils
			.getResourceObject("COMMAND_OBFUSCATOR_RULES"));

	/**
	 * Create a CliSessionContext
	 * 
	 * @param clientSessionContext
	 *            the ClientSessionContext for the initial session
	 */
	public CliSessionContext(ClientSessionContext clientSessionContext) {
		this.clientSessionContext = clientSessionContext;
	}

	/**
	 * Get the initial ClientSessionContext for this CliSessionContext
	 * 
	 * @return an initialized ClientSessionContext
	 */
	public ClientSessionContext getClientSessionContext() {
		return clientSessionContext;
	}

	/**
	 * Set the initial ClientSessionContext for this CliSessionContext
	 * 
	 * @param clientSessionContext
	 */
	public void setClientSessionContext(ClientSessionContext clientSessionContext) {
		this.clientSessionContext = clientSessionContext;
		// The command handler is installed only when both the server session and the receiver are
		// known; passing null installs nothing.
		if (clientSessionContext != null && ccmCommandReceiver != null) {
			clientSessionContext.setCcmCommandHandler(new CliClient.CliSessionManager(ccmCommandReceiver));
		}
	}

	public SelectionSet getSelectionSet() {
		return selectionSet;
	}

	public Stack<SelectionSet> getSelectionSetStack() {
		return selectionSetStack;
	}

	public SoadScopeExecuteFromPreviewCmd getSoadScopeExecuteFromPreviewCmd() {
		return this.soadPreviewResults;
	}

	public void setSoadScopeExecuteFromPreviewCmd(SoadScopeExecuteFromPreviewCmd soadPreviewResults) {
		this.soadPreviewResults = soadPreviewResults;
	}

	/**
	 * Runs after every command so the next command reads fresh attribute values for the selection
	 * set and the preview results.
	 */
	private void clearCachedAttributes() {
		selectionSet.clearCachedAttributes();
		if (null != soadPreviewResults) {
			for (ControlledObject coo : soadPreviewResults.getObjects()) {
				coo.clearCachedAttributes();
			}
		}
	}

	public void setDcmConfigured(Boolean isDcmConfigured) {
		this.isDcmConfigured = isDcmConfigured;
	}

	/**
	 * Is DCM configured in this database? The result is cached until it is reset.
	 * 
	 * @return did we detect configurations?
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public boolean isDcmConfigured() throws BusinessLogicException, ServerCommunicationException {
		// Null means not yet asked; setDcmConfigured(null) forces a new server query on the next
		// call. The delimiter getters below follow the same rule.
		if (this.isDcmConfigured == null) {
			isDcmConfigured = CliUtils.getCmRoot().dcmUtils().isDcmConfigured(clientSessionContext);
		}
		return isDcmConfigured;
	}

	public void setDcmDelimiter(String dcmDelimiter) {
		this.dcmDelimiter = dcmDelimiter;
	}

	public String getDcmDelimiter() throws BusinessLogicException, ServerCommunicationException {
		if (dcmDelimiter == null) {
			dcmDelimiter = CliUtils.getCmRoot().dcmUtils().getDelimiter(clientSessionContext);
		}
		return dcmDelimiter;
	}

	public void setVersionDelimiter(String versionDelimiter) {
		this.versionDelimiter = versionDelimiter;
	}

	public String getVersionDelimiter() throws BusinessLogicException, ServerCommunicationException {
		if (versionDelimiter == null) {
			versionDelimiter = CliUtils.getCmRoot().databaseUtils().getVersionDelimiter(clientSessionContext);
		}
		return versionDelimiter;
	}

	public synchronized void setLocale(Locale locale) {
		this.locale = locale;
	}

	/**
	 * Get the user locale
	 * 
	 * @return the locale
	 */
	public synchronized Locale getLocale() {
		return locale;
	}

	/**
	 * Get the OptionsManger for this CliSessionContext
	 * 
	 * @return an initialized OptionsManager
	 */
	public OptionsManager getOptionsManager() {
		return optionsManager;
	}

	/**
	 * Set an alias for a CM/CLI command. This alias will be expanded when parsing CM commands typed at the CLI prompt.
	 * 
	 * <p>
	 * Calling this method with <code>value == null</code> removes the alias
	 * 
	 * @param name
	 *            The alias
	 * @param value
	 *            The command that the alias refers to
	 */
	public void setAlias(String name, List<String> value) {
		// A null value removes the alias rather than storing null, so getAlias returning null
		// always means no alias.
		if (value == null) {
			aliasesMap.remove(name);
		} else {
			aliasesMap.put(name, value);
		}
	}

	/**
	 * Get an alias for a CM/CLI command
	 * 
	 * @param name
	 *            The alias
	 * @return The list describing the CM/CLI command, or null if there is no such alias
	 */
	public List<String> getAlias(String name) {
		return aliasesMap.get(name);
	}

	/**
	 * Get all the aliases of the CM/CLI session context
	 * 
	 * @return An unmodifiable Map of aliases (the keys of the Map)
	 */
	public Map<String, List<String>> getAllAliases() {
		return Collections.unmodifiableMap(aliasesMap);
	}

	/**
	 * Clear all aliases from the CM/CLI session context
	 */
	public void clearAliases() {
		aliasesMap.clear();
	}

	/**
	 * Sets the current task.
	 * 
	 * Note that there is at most one current task per CliSessionContext at
	 * a time.
	 * 
	 * @param currentTask
	 *            the Task to set as the current task for this CliSessionContext
	 */
	public void setCurrentTask(Task currentTask) {
		synchronized(currentTaskMutex) {
			this.currentTask = currentTask;
		}
	}

	/**
	 * Gets the current task.
	 * 
	 * @return the current task of this CliSessionContext or null if there is no current task
	 */
	public Task getCurrentTask() {
		synchronized(currentTaskMutex) {
			return currentTask;
		}
	}

	public void setUser(String user) {
		this.user = user;
	}

	/**
	 * Gets the user of the CliSessionContext.
	 * If the user has not been set, returns the user name of the clientSessionContext,
	 * or the empty string, i.e. "", if there is no clientSessionContext.
	 * 
	 * @return the user of this CliSessionContext
	 */
	public String getUser() {
		if (user == null) {
			// An explicitly set user wins; otherwise the server session's user name, or "" without
			// a session.
			return clientSessionContext == null ? "" : clientSessionContext.getUsername();
		}
		return user;
	}

	public void setDatabase(String database) {
		this.database = database;
	}

	/**
	 * Get the database of the CliSessionContext.
	 * 
	 * If the database has not been set, returns the value defined in the clientSessionContext.
	 * 
	 * @return the database of this CliSessionContext
	 */
	public String getDatabase() {
		// With no database set, a server session must be present.
		return database == null ? clientSessionContext.getDatabase() : database;
	}

	/**
	 * Returns the current directory context.
	 * 
	 * @return the current directory context, or null if it is not set
	 */
	public IdentifiedControlledObjectWithContext<? extends VersionedObject> getCurrentDirectoryContext() {
		return currentDirectory;
	}

	/**
	 * Sets the current directory context
	 * 
	 * @param currentDirectory
	 */
	public void setCurrentDirectory(IdentifiedControlledObjectWithContext<? extends VersionedObject> currentDirectory) {
		this.currentDirectory = currentDirectory;
	}

	/**
	 * Clears the command history.
	 */
	public void clearCommandHistory() {
		synchronized (commandHistoryMutex) {
			commandHistory.clear();
		}
	}

	/**
	 * Callers must hold commandHistoryMutex. Removes from the front, oldest first: with 105
	 * entries and a limit of 100, the first five are dropped.
	 */
	private void trimCommandHistory() {
		int currentHistorySize = commandHistory.size();
		if (currentHistorySize > commandHistoryMaximumSize) {
			for (int i = 0; i < currentHistorySize - commandHistoryMaximumSize; i++) {
				commandHistory.remove(0);
			}
		}
	}

	/**
	 * Adds the specified command and arguments to the command history.
	 * 
	 * @param command
	 */
	public void addCommandToHistory(List<String> command) {
		synchronized (commandHistoryMutex) {
			commandHistory.add(command);
			trimCommandHistory();
		}
	}

	/**
	 * Sets the maximum number of commands to keep in the command history. When new commands are added to the command
	 * history after the count has reached the maximum, the oldest commands are removed.
	 * 
	 * @param maximumSize
	 *            the maximum number of commands to keep in the command history, must be at least two.
	 */
	public void setCommandHistoryMaximumSize(int maximumSize) {
		// Checked before taking the lock, so a rejected value leaves the history untouched.
		if (maximumSize < 2) {
			throw new IllegalArgumentException();
		}

		synchronized (commandHistoryMutex) {
			commandHistoryMaximumSize = maximumSize;
			trimCommandHistory();
		}
	}

	/**
	 * The maximum number of commands to keep in the command history.
	 * 
	 * @return the maximum number of commands to keep in the command history.
	 */
	public int getCommandHistoryMaximumSize() {
		return commandHistoryMaximumSize;
	}

	/**
	 * Gets a list containing the command history.
	 * 
	 * @return an unmodifiable list containing the command history
	 */
	public List<List<String>> getCommandHistory() {
		synchronized (commandHistoryMutex) {
			return Collections.unmodifiableList(commandHistory);
		}
	}

	public void setMultipleSessionMode(boolean isMultipleSessionMode) {
		this.isMultipleSessionMode = isMultipleSessionMode;
	}

	public boolean isMultipleSessionMode() {
		return isMultipleSessionMode;
	}

	/**
	 * Parse CM/CLI commands with the specified CliParser.
	 * 
	 * @param cliParser
	 *            CliParser to use to parse CM/CLI commands
	 */
	public void setCliParser(CliParser cliParser) {
		if (cliParser == null) {
			// Null is rejected, so cliParser is null only until the first call.
			throw new NullPointerException("Cannot have null CliParser");
		}
		this.cliParser = cliParser;
	}

	/**
	 * Set the embedded flag (defaults to false)
	 * 
	 * @param isEmbedded
	 */
	public void setEmbedded(boolean isEmbedded) {
		this.isEmbedded = isEmbedded;
	}

	/**
	 * Is this CliSessionContext embedded within an existing ClientSessionContext?
	 * 
	 * @return true if embedded; false if not
	 */
	public boolean isEmbedded() {
		return isEmbedded;
	}

	/**
	 * Returns the CliParser used by this CliSessionContext
	 * 
	 * @return CliParser used by this session context, as specified in the <code>setCliParser</code> method,
	 *         or null if none has been set.
	 */
	public CliParser getCliParser() {
		return cliParser;
	}

	/**
	 * Stops the session.
	 * 
	 * <p>The session is stopped by stopping the CcmCommandReceiver.
	 * Log off the associated ClientSessionContext.
	 */
	private synchronized void stop(CcmWrapper ccmWrapper) {
		// Logging off comes first; a failure is only printed, and the receiver is still stopped
		// and the session unregistered.
		if (clientSessionContext != null) {
			try {
				ObjectApiEntryPoint.logOff(clientSessionContext);
			} catch (CcmException e) {
				ccmWrapper.getStdErr().println(e.getMessage());
			}
		}
		if (ccmCommandReceiver != null) {
			ccmCommandReceiver.stop();
			// Cleared so a second stop does not stop the receiver again and logging shows an empty
			// address.
			ccmCommandReceiver = null;
		}
		CliClient.unregisterSession(this);
	}

	public synchronized void stop(ParsedCommand parsedCommand) {
		stop(parsedCommand.getCcmWrapper());
	}

	@Override
	public int executeCmd(CcmCommand ccmCommand) {
		long startTime = System.currentTimeMillis();
		PrintStream stdOut = ccmCommand.getWrapper().getStdOut();
		PrintStream stdErr = ccmCommand.getWrapper().getStdErr();
		CliError.ErrorCode rc = CliError.ErrorCode.SUCCESS;
		Logger logger = CliClient.getLogger();
		int externalToolStatus = 0;
		try {
			List<String> obfuscatedArgs = commandObfuscator.obfuscate(ccmCommand.getPlatform(), ccmCommand.getArgs());
			logger.log(Level.INFO, "RECEIVED_COMMAND", new Object[] { getLoggingInformation(), obfuscatedArgs });

			addCommandToHistory(obfuscatedArgs);

			// Recorded on every command, so stop and the logging information use the receiver of
			// the latest command.
			this.ccmCommandReceiver = ccmCommand.getCmdReceiver();

			// Without a parser the session is stopped at once and the command fails.
			if (cliParser == null) {
				stdErr.println("executeCmd called without any CLI parser previously set!");
				logger.log(Level.WARNING, "MISSING_PARSER", getLoggingInformation());
				stop(ccmCommand.getWrapper());
				return CliError.ErrorCode.FAILED.getErrorCode();
			}

			// check if the session is interactive
			if (ccmCommand.getArgs().isEmpty()) {
				/****** START INTERACTIVE MODE ******/

				stdErr.println("Java CLI interactive mode not yet implemented");
				// This early return, like the missing-parser one, skips the completion log, the
				// errorStatus update and the cache clearing.
				return CliError.ErrorCode.FAILED.getErrorCode();

				/****** END INTERACTIVE MODE ******/

			} else {
				/****** START NORMAL COMMAND PROCESSING ******/
				try {
					// parse the CM command in the context of this CLI session
					final ParsedCommand parsedCommand = cliParser.parseCommand(ccmCommand, this);
					// Set after a successful parse, so an interrupt reaches the command that is
					// running.
					ccmCommand.setInterruptHandler(new Runnable() {
						@Override
						public void run() {
							parsedCommand.interrupt();
						}
					});

					// run the CM command
					parsedCommand.execute();
				} catch (CommandParseException e) {
					stdErr.println(e.getMessage());
					rc = CliError.ErrorCode.INVALID_SYNTAX;
					logger.log(Level.INFO, "GENERAL_MESSAGE", new Object[] { getLoggingInformation(), e.getMessage() });

				} catch (ValueParseException e) {
					stdErr.println(e.getMessage());
					rc = CliError.ErrorCode.INVALID_VALUE;
					logger.log(Level.INFO, "GENERAL_MESSAGE", new Object[] { getLoggingInformation(), e.getMessage() });
				} catch (ShowUsageException e) {
					stdOut.println(e.getMessage());
					rc = CliError.ErrorCode.USAGE_SHOWN;
				} catch (FailedCommandException e) {
					// The failing command supplies its own code; a tool's exit status is kept only
					// for EXTERNAL_TOOL_ERROR.
					rc = e.getErrorCode();
					if (rc.equals(CliError.ErrorCode.EXTERNAL_TOOL_ERROR)) {
						externalToolStatus = e.getExternalToolStatus();
					}
				}

				/****** END NORMAL COMMAND PROCESSING ******/
			}

		} catch (Throwable t) {
			// Anything else, including runtime errors and Errors, is logged and printed with a
			// full report. Loggers are flushed so the report is written out, and the command ends
			// as FAILED.
			String report = UnhandledExceptionReporter.getReport(t);
			CliClient.getLogger().log(Level.WARNING, "{0}:\n{1}", new Object[] { getLoggingInformation(), report });
			stdErr.print(report);
			LogUtils.flushLoggers(false);
			rc = CliError.ErrorCode.FAILED;
		}

		// A nonzero external tool status replaces the CLI code: a tool exiting with 3 makes the
		// command return 3.
		int errorCode = (externalToolStatus != 0 ? externalToolStatus : rc.getErrorCode());

		// Kept so getErrorStatus reports the outcome of the last completed command.
		errorStatus = errorCode;

		long endTime = System.currentTimeMillis();

		logger.log(Level.INFO, "COMMAND_COMPLETION",
				new Object[] { getLoggingInformation(), errorCode, endTime - startTime });

		// clear all cached attribute values in the ControlledObjects associated
		// with the session
		clearCachedAttributes();

		// if the session is no longer valid, then clean up the session
		if (clientSessionContext == null) {
			// A null server session means it is no longer valid, so the session is stopped and
			// unregistered.
			stop(ccmCommand.getWrapper());
		}

		return errorCode;
	}

	/**
	 * Returns the last error status of the associated CliSessionContext.
	 * 
	 * @return int error status
	 */
	public int getErrorStatus() {
		return errorStatus;
	}

	/**
	 * Sets the last error status of the associated CliSessionContext.
	 * 
	 * @param errorStatus
	 *            the error status
	 */
	void setErrorStatus(int errorStatus) {
		this.errorStatus = errorStatus;
	}

	/**
	 * Returns the logging information to be used for CLI logging.
	 */
	public String getLoggingInformation() {
		// Missing parts are left empty so the text keeps one shape, for example
		// "CliSessionContext(CCM_ADDR=, user=, server=, database=)" when nothing is known.
		StringBuilder sb = new StringBuilder();
		sb.append("CliSessionContext(CCM_ADDR=");
		if (ccmCommandReceiver != null) {
			sb.append(ccmCommandReceiver.getAddress().toString());
		}
		sb.append(", user=");
		if (clientSessionContext != null) {
			sb.append(clientSessionContext.getUsername());
		}
		sb.append(", server=");
		if (clientSessionContext != null) {
			sb.append(clientSessionContext.getEngineHost());
		}
		sb.append(", database=");
		if (clientSessionContext != null) {
			sb.append(clientSessionContext.getDatabase());
		}
		sb.append(")");
		return sb.toString();
	}
}
