/*
 * Prints all users returned by the user utilities, using a format chosen by a preference. Each
 * CmUser is wrapped in a CmUserFetchable so that DataFormatter can read its properties. The format
 * options are built from the command and that preference name, and the formatted text goes to the
 * client output. CcmException and PropertyFetchException are both reported through the command.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.DataFormatter;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.objectapi.access.CmUser;
import com.torlavex.cm.objectapi.security.CmUserUtils;

import java.util.ArrayList;
import java.util.List;

@Version("%full_filespec: UsersListCommandExecutor.java,1:java:UJ#1 %")
class UsersListCommandExecutor implements CommandExecutor {

	@Override
	public void executeCommand(ParsedCommand cmd)
			throws FailedCommandException {
		
		try {
			CmUserUtils userUtils = CliUtils.getCmRoot().cmUserUtils();
			
			List<CmUser> users = userUtils.getAllUsers(cmd.getClientSessionContext());
			List<CmUserFetchable> data = new ArrayList<CmUserFetchable>();
			for (CmUser user : users) {
				data.add(new CmUserFetchable(user));
			}
			
			String fcName = PreferencesManager.getProperty("ccm.cli.users.list.format");
			// This sets the default to unnumbered rows before the options are derived from the
			// command and the preference-supplied format name.
			FormatOptions options = (new FormatOptionsFactory()).setDefaultNumbered(false).getDefaultFormatOptions(cmd,fcName);
			DataFormatter formatter = new DataFormatter(options);
			String formattedOutput = formatter.getFormattedData(data);
			cmd.getClientOut().print(formattedOutput);
		} catch (CcmException e) {
			cmd.reportError(e);
		} catch (PropertyFetchException e) {
			cmd.reportError(e);
		}
	}
	
}
