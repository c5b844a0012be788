/*
 * Applies a baseline modify command to each baseline argument. The baselineModifyCmd field holds
 * the command for the current baseline: it is fetched first, then the protected setters read and
 * update that field and return it, so they may run only after it is assigned. The name, build,
 * version and skip-nonvisible settings are applied only when their options are present.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.command.BaselineModifyCmd;

@Version("%full_filespec: BaselineModifyCommandExecutor.java,UJ#5:java:BJ#1 %")
public class BaselineModifyCommandExecutor implements CommandExecutor {

	/**
	 * Replaced for each baseline in turn; the setter methods reach the command only through this
	 * field.
	 */
	private BaselineModifyCmd baselineModifyCmd;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void executeCommand(ParsedCommand command) throws FailedCommandException {
		ClientSessionContext context = command.getCliContext().getClientSessionContext();
		for (Baseline baseline : ParsedValue.getIdentifiedControlledObjects(command.getArguments(), Baseline.class)) {
			try {
				baselineModifyCmd = baseline.getBaselineModifyCmd(context);
				baselineModifyCmd  = setNameValue(command);
				baselineModifyCmd  = setBuildStringValue(command);
				baselineModifyCmd  = setVersionValue(command);
				baselineModifyCmd  = setSkipNonVisibleProjects(command);
				// The interrupt check comes after all settings and just before execute; a
				// CcmException is reported and the next baseline is processed.
				command.checkInterrupted();
				baselineModifyCmd.execute();
			} catch (CcmException e) {
				command.reportError(e);
			}
		}
	}
	
	protected BaselineModifyCmd setNameValue(ParsedCommand command) {
		if (command.isOptionSpecified(BaselineConstants.NAME_KEYWORD_ID)) {
			baselineModifyCmd.setName(command.getOptionValidatedValueAsString(BaselineConstants.NAME_KEYWORD_ID));
		}
		return baselineModifyCmd;
	}

	protected BaselineModifyCmd setBuildStringValue(ParsedCommand command) {
		if (command.isOptionSpecified(BaselineConstants.BUILD_OPTION_ID)) {
			baselineModifyCmd.setBuild(command.getOptionValidatedValueAsString(BaselineConstants.BUILD_OPTION_ID));
		}
		return baselineModifyCmd;
	}

	/**
	 * The version template is applied only together with the modify-version option; given alone,
	 * it is ignored.
	 */
	protected BaselineModifyCmd setVersionValue(ParsedCommand command) {
		if (command.isOptionSpecified(BaselineConstants.VERSION_OPTION_ID)) {
			baselineModifyCmd.modifyVersions(true);
			if (command.isOptionSpecified(BaselineConstants.VERSION_TEMPLATE_OPTION_ID)) {
				baselineModifyCmd.setVersionTemplate(command
						.getOptionValidatedValueAsString(BaselineConstants.VERSION_TEMPLATE_OPTION_ID));
			}
		}
		return baselineModifyCmd;
	}	
	
	protected BaselineModifyCmd setSkipNonVisibleProjects(ParsedCommand command) {
		if (command.isOptionSpecified(BaselineConstants.SKIP_NONVISIBLE_PROJECTS)) {
			baselineModifyCmd.skipNonVisibleProjects(true);
		}
		return baselineModifyCmd;
	}	
	
}
