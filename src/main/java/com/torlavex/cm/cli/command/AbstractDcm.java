/*
 * Builds a TransferPackageLocator from DCM command options: a server directory, source and target
 * database ids, and a transfer set name, each passed as null when its option is absent.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.dcm.DcmUtils;
import com.torlavex.cm.objectapi.dcm.TransferPackageLocator;

@Version("%full_filespec: AbstractDcm.java,1:java:BJ#1 %")
abstract class AbstractDcm
{
	TransferPackageLocator getTransferPackageLocator(ParsedCommand command, DcmUtils dcmUtils) throws FailedCommandException, CcmException
	{
		return dcmUtils.getTransferPackageLocator(
			getServerDirPath(command, dcmUtils),
			getDatabaseIdFromOption(command, "dcm_from_dbid"),
			getDatabaseIdFromOption(command, "dcm_to_dbid"),
			getTransferSetNameFromOption(command, "dcm_transfer_set"));
	}

	String getServerDirPath(ParsedCommand command, DcmUtils dcmUtils) throws CcmException, FailedCommandException
	{
		String serverDir;
		// An explicit dcm_server_dir wins; otherwise the first of dcm_receive, dcm_generate and
		// dcm_soad that is given picks the default directory, so a command with both receive and
		// generate uses the receive directory. With none of these options the path is null.
		if (command.isOptionSpecified("dcm_server_dir"))
			serverDir = command.getOptionValidatedValueAsString("dcm_server_dir");
		else if (command.isOptionSpecified("dcm_receive"))
			serverDir = dcmUtils.getDefaultReceiveDirectory(command.getClientSessionContext());
		else if (command.isOptionSpecified("dcm_generate"))
			serverDir = CliUtils.getResource("DCM_DEFAULT_GENERATE_DIR", command.getCliContext().getDatabase());
		else if (command.isOptionSpecified("dcm_soad"))
			serverDir = command.getCliContext().getOptionsManager().getValue(command, "soad_default_package_path");
		else
			serverDir = null;
		return serverDir;
	}

	private String getDatabaseIdFromOption(ParsedCommand command, String option)
	{
		// Only the first identified value of the option is used.
		return command.isOptionSpecified(option) ? ParsedValue.getIdentifiedSpecifications(command.getOptionValues(option)).get(0) : null;
	}

	private String getTransferSetNameFromOption(ParsedCommand command, String option)
	{
		// Same lookup as getDatabaseIdFromOption, applied to the transfer set option.
		return command.isOptionSpecified(option) ? ParsedValue.getIdentifiedSpecifications(command.getOptionValues(option)).get(0) : null;
	}
}
