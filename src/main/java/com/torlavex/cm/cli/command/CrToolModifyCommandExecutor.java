/*
 * Applies a modify request to an existing CR tool. getCommandObject fetches a modify command by
 * tool name, and populateCommandSpecificOptions validates the parsed options and sets fields only
 * for options that were given, leaving the rest untouched. The second method casts the object
 * returned by the first to CrToolModifyCmd, so the two must stay paired.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliErrorDef;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.crapi.CrToolInitializeCmd;
import com.torlavex.cm.crapi.CrToolModifyCmd;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;

@Version("%full_filespec: CrToolModifyCommandExecutor.java,4:java:J#1 %")
class CrToolModifyCommandExecutor extends AbstractCrToolCommandExecutor {

	CrToolInitializeCmd getCommandObject(ParsedCommand command)
			throws ServerCommunicationException, BusinessLogicException {
		return CliUtils.getCrRoot().changeRequestUtils().getCrToolModifyCmd(
				command.getClientSessionContext(),
				command.getValidatedValueAsString("name"));
	}

	void populateCommandSpecificOptions(ParsedCommand command,	CrToolInitializeCmd cmd)
			throws FailedCommandException {
		final String crToolName = command.getValidatedValueAsString("name");
		// The tool named cs, matched case-insensitively, may only have its default and active
		// flags changed; any connection, credential, display name, type, state or cache option is
		// rejected before anything is set.
		if (crToolName.equalsIgnoreCase("cs")) {
			if (command.isValueSpecified("url")
					|| command.isValueSpecified("crtool_db")
					|| command.isValueSpecified("username")
					|| command.isOptionSpecified("crtool_admin_pwd_prompt")
					|| command.isValueSpecified("crtool_admin_pwd")
					|| command.isValueSpecified("crtool_displayname")
					|| command.isValueSpecified("crtool_allowed_types")
					|| command.isValueSpecified("crtool_allowed_states")
					|| command.isValueSpecified("crtool_cache_attrs")) {
				throw new FailedCommandException(CliError.ErrorCode.FAILED,
						new CcmError(
								CliErrorDef.CRTOOL_MODIFY_CMD_OPTIONS_NOT_ALLOWED_FOR_CS));
			}
		}
		CrToolModifyCmd crToolModCmd = ((CrToolModifyCmd) cmd);
		boolean modifyUsername = false;
		boolean modifyPwd = false;
		if (command.isValueSpecified("username")) {
			modifyUsername = true;			
			crToolModCmd.setCrToolAdminUserName(command
					.getValidatedValueAsString("username"));
		}
		if ((command.isOptionSpecified("crtool_admin_pwd_prompt"))
				|| (command.isValueSpecified("crtool_admin_pwd"))) {
			modifyPwd = true;
			crToolModCmd.setCrToolAdminUserPwd(getPassword(command));
		}		
		// Username and password must come together: a username alone makes modifyUsername true and
		// modifyPwd false, which fails here, although the setters above have already been called
		// on the command object.
		if ((modifyUsername && !modifyPwd)
				|| (modifyPwd && !modifyUsername)) {
			throw new FailedCommandException(CliError.ErrorCode.FAILED,
					new CcmError(
							CliErrorDef.CRTOOL_MODIFY_USERNAME_PWD_DEPENDENT_OPTIONS,
							command.getValidatedValueAsString("name"), null, null));			
		}
		// Default can only be switched on here; leaving out the option makes no setDefault call at
		// all.
		if (command.isOptionSpecified("crtool_default")) {
			cmd.setDefault(true);
		}
		if (command.isOptionSpecified("crtool_active")) {
			cmd.setEnabled(true);
		}		
		// Checked after crtool_active, so giving both options leaves the tool disabled.
		if (command.isOptionSpecified("crtool_inactive")) {			
			cmd.setEnabled(false);
		}
		
		if (command.isValueSpecified("url")) {
			crToolModCmd.setCrToolUrl(command.getValidatedValueAsString("url"));			
		}
		
		if (command.isValueSpecified("crtool_db")) {
			crToolModCmd.setCrToolDb(command.getValidatedValueAsString("crtool_db"));
		}		
	}

}
