/*
 * Prints the delimiter looked up for the client's session to the client output, and passes any
 * CcmException from the lookup to the parsed command's error reporting.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;

@Version("%full_filespec: DcmShowDelimiterCommandExecutor.java,1:java:BJ#1 %")
class DcmShowDelimiterCommandExecutor implements CommandExecutor {

   @Override
   public void executeCommand(ParsedCommand parsedCommand) throws FailedCommandException {
      try {
         // If getDelimiter throws, nothing is printed, because the argument is evaluated before
         // println runs.
         parsedCommand.getClientOut().println(
               CliUtils.getCmRoot().dcmUtils().getDelimiter(parsedCommand.getClientSessionContext()));
      } catch (CcmException e) {
         parsedCommand.reportError(e);
      }
   }

}
