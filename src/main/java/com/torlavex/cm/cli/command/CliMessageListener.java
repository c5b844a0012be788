/*
 * Forwards messages from a running command to the client output, and turns the command's errors
 * into general CLI errors. Each error is formatted concisely or in full, depending on the parsed
 * command's setting.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.util.event.MessageListener;

@Version("%full_filespec: CliMessageListener.java,UJ#13:java:UJ#1 %")
class CliMessageListener implements MessageListener {

	private ParsedCommand parsedCommand;

	CliMessageListener(ParsedCommand parsedCommand) {
		this.parsedCommand = parsedCommand;
	}

	public void messageReceived(String msg) {
		parsedCommand.getClientOut().println(msg);
	}

	/**
	 * Nothing is released, since the listener holds only the parsed command.
	 */
	public void close() {
		//not required
	}

	public void errorOccurred(CcmError error) {
		try {
			String errorString = CliUtils.getErrorString(error, parsedCommand.isConciseErrorReportingEnabled());
			// A FailedCommandException from reportError is caught here, so reporting an error
			// never throws out of the listener into the running command.
			parsedCommand.reportError(CliError.ERROR_GENERAL, errorString);
		} catch (FailedCommandException fce) {}
	}

}
