/*
 * Prints the receive lock information reported by the DCM utilities for the current client
 * session, and reports a CcmException through the parsed command instead of throwing it.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;

@Version("%full_filespec: DcmShowReceiveLockCommandExecutor.java,UJ#2:java:BJ#1 %")
class DcmShowReceiveLockCommandExecutor implements CommandExecutor
{
	/* (non-Javadoc)
	 * @see com.torlavex.cm.cli.command.CommandExecutor#executeCommand(com.torlavex.cm.cli.parser.ParsedCommand)
	 */
	@Override
	public void executeCommand(ParsedCommand pc) throws FailedCommandException
	{
		try
		{
			// println writes the returned object in its string form.
			pc.getClientOut().println(CliUtils.getCmRoot()
				                              .dcmUtils()
				                              .getReceiveLockInfo(pc.getClientSessionContext()));
		}
		catch(CcmException e)
		{
			pc.reportError(e);
		}
	}
}
