/*
 * Lists group names for a parsed command: a subclass supplies the GroupsInfo rows and the default
 * format string, and executeCommand formats the rows without numbering and prints them to the
 * client output. Each GroupsInfo holds one property whose key name the subclass chooses.
 * CcmException and PropertyFetchException are reported through the command instead of thrown, but
 * a FailedCommandException from getDefaultFormatString propagates.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.ObjectWithProperties;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.DataFormatter;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.format.PropertyKey;

import java.util.List;

@Version("%full_filespec: AbstractGroupsShowCommandExecutor.java,UJ#2:java:BJ#1 %")
abstract class AbstractGroupsShowCommandExecutor implements CommandExecutor
{
   static class GroupsInfo extends ObjectWithProperties
   {
      GroupsInfo(String propertyName, String groupName)
      {
         // The group name is the row's only property, stored under the caller's key.
         addProperty(new PropertyKey(propertyName), groupName);
      }
   }

   public void executeCommand(ParsedCommand command) throws FailedCommandException
   {
      try
      {
         List<GroupsInfo> groupsInfoList = getGroupsInfoList(command);

         FormatOptions fmtOptions = new FormatOptionsFactory().getDefaultFormatOptions(command,
                                                                                       getDefaultFormatString())
                                                              .setNumbered(false);
         DataFormatter formatter = new DataFormatter(fmtOptions);
         command.getClientOut().print(formatter.getFormattedData(groupsInfoList));
      }
      catch (CcmException e)
      {
         // Reporting instead of rethrowing means the method returns normally, and nothing is
         // printed if the failure came before the print.
         command.reportError(e);
      }
      catch (PropertyFetchException e)
      {
         command.reportError(e);
      }
   }

   abstract String getDefaultFormatString() throws FailedCommandException;

   abstract List<GroupsInfo> getGroupsInfoList(ParsedCommand command) throws CcmException;

}
