/*
 * Asks the client session to gather debug logs into a directory and prints the absolute path of
 * each file it returns. The directory comes from an option and falls back to the command's working
 * directory. An interval keyword option selects the log window through a static lookup table, and
 * the window defaults to twelve hours when the option is absent. A CcmException is reported
 * through the parsed command instead of propagating.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.helper.LogFileInterval;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@Version("%full_filespec: GetDebugLogsCommandExecutor.java,1:java:UJ#1 %")
public class GetDebugLogsCommandExecutor implements CommandExecutor {

	private static final String INTERVAL_OPTION_ID = "get_debug_logs_interval";

	private static final String INTERVAL_12_KEYWORD_ID = "get_debug_logs_interval_12";

	private static final String INTERVAL_24_KEYWORD_ID = "get_debug_logs_interval_24";

	private static final String INTERVAL_ALL_KEYWORD_ID = "get_debug_logs_interval_all";

	/**
	 * Keyed by the keyword identifiers that the validated option value returns. The map is filled
	 * once in the static block and only read afterwards.
	 */
	private static final Map<String, LogFileInterval> INTERVAL_FOR_KEYWORD_MAP;

	static {
		INTERVAL_FOR_KEYWORD_MAP = new HashMap<String, LogFileInterval>();
		INTERVAL_FOR_KEYWORD_MAP.put(INTERVAL_12_KEYWORD_ID, LogFileInterval.INTERVAL_12_HOURS);
		INTERVAL_FOR_KEYWORD_MAP.put(INTERVAL_24_KEYWORD_ID, LogFileInterval.INTERVAL_24_HOURS);
		INTERVAL_FOR_KEYWORD_MAP.put(INTERVAL_ALL_KEYWORD_ID, LogFileInterval.INTERVAL_ALL);
	}

	private static final String DIRECTORY_OPTION_ID = "get_debug_logs_directory";

	@Override
	public void executeCommand(ParsedCommand parsedCommand) throws FailedCommandException {
		String directoryPath = parsedCommand.getOptionValidatedValueAsString(DIRECTORY_OPTION_ID);
		if (directoryPath == null) {
			directoryPath = parsedCommand.getCurrentWorkingDirectory();
		}

		// Twelve hours applies when the interval option is omitted, which is the same interval the
		// _12 keyword selects.
		LogFileInterval interval = LogFileInterval.INTERVAL_12_HOURS;
		String keyword = parsedCommand.getOptionValidatedValueAsString(INTERVAL_OPTION_ID);
		if (keyword != null) {
			if (INTERVAL_FOR_KEYWORD_MAP.containsKey(keyword)) {
				interval = INTERVAL_FOR_KEYWORD_MAP.get(keyword);
			} else {
				// An identifier missing from the table means the option's validated keywords and
				// this map disagree. That is why it is reported as an internal error rather than
				// as a user mistake.
				throw new FailedCommandException(CliError.ErrorCode.FAILED, "Internal error: Keyword identifier not recognized.");
			}
		}

		try {
			// If getDebugLogs throws a CcmException, the catch below reports it and nothing is
			// printed.
			for (final File fileCopied : parsedCommand.getClientSessionContext().getDebugLogs(new File(directoryPath), interval)) {
				parsedCommand.getClientOut().println(fileCopied.getAbsolutePath());
			}
		} catch (CcmException e) {
			parsedCommand.reportError(e);
		}
	}
}
