/*
 * Runs a DCM receive for an optional database id and transfer set name, configured from
 * command-line options. executeCommand builds the receive command and applies a receive directory,
 * a wait mode and a set of warnings to ignore. It then attaches listeners and registers the
 * command as stoppable while execute runs. The finally block unregisters it whether execute
 * returns or throws, and a CcmException is then reported on the parsed command.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.dcm.command.DcmReceiveCmd;
import com.torlavex.cm.objectapi.dcm.command.DcmReceiveCmd.ReceiveIgnoreWarning;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Version("%full_filespec: DcmReceiveCommandExecutor.java,3:java:UJ#1 %")
public class DcmReceiveCommandExecutor implements CommandExecutor {

	@Override
	public void executeCommand(ParsedCommand command) throws FailedCommandException {
		try {
			// getDbid and getTransferSetName return null when their option is absent, and that
			// null is passed on to getDcmReceiveCmd.
			DcmReceiveCmd cmd = CliUtils.getCmRoot().dcmUtils().getDcmReceiveCmd(command.getClientSessionContext(), getDbid(command), getTransferSetName(command));
			
			String option = command.getOptionValidatedValueAsString("dcm_dir");
			if (option!= null) {
				cmd.setReceiveDirectory(option);
			}
			// When both wait options are given dcm_wait wins; with neither, setNoWait is not
			// called.
			if(command.isOptionSpecified("dcm_wait")) {
				cmd.setNoWait(false);
			} else if(command.isOptionSpecified("dcm_no_wait")) {
				cmd.setNoWait(true);
			}
			cmd.setIgnoreWarnings(getIgnoreWarningsSet(command));
			
			cmd.addMessageListener(new CliMessageListener(command));
			cmd.addProgressListener(CliProgressListenerFactory.getCliProgressListener(new CliProgressListenerOptions(command)));
			command.registerStoppable(cmd);
			try {
				cmd.execute();
			} finally {
				command.unregisterStoppable(cmd);
			}
		} catch(CcmException e) {
			command.reportError(e);
		}
		
		
	}
	
	private String getDbid(ParsedCommand command) {
		String ret = null;
		if(command.isOptionSpecified("dcm_dbid")) {
			List<ParsedValue> parsedValues = command.getOptionValues("dcm_dbid");
			ret = ParsedValue.getIdentifiedSpecifications(parsedValues).get(0);
		}
		return ret;
	}
	
	private String getTransferSetName(ParsedCommand command) {
		String ret = null;
		if(command.isOptionSpecified("dcm_transfer_set")) {
			List<ParsedValue> parsedValues = command.getOptionValues("dcm_transfer_set");
			ret = ParsedValue.getIdentifiedSpecifications(parsedValues).get(0);
		}
		return ret;
	}
	
	/**
	 * The set is built in order. The blanket dcm_ignore_checks option adds three warnings, and
	 * then each specific pair can add or remove one of them. For example, dcm_ignore_checks with
	 * dcm_no_ignore_time_sync_check yields only RELEASE_DELIMITER and VERSION_DELIMITER. Because
	 * the set is a HashSet, adding a warning twice keeps a single entry.
	 */
	private Set<ReceiveIgnoreWarning> getIgnoreWarningsSet(ParsedCommand command) {
		Set<ReceiveIgnoreWarning> ret = new HashSet<ReceiveIgnoreWarning>();
		
		if (command.isOptionSpecified("dcm_ignore_checks")){
			ret.addAll(Arrays.asList(ReceiveIgnoreWarning.RELEASE_DELIMITER, ReceiveIgnoreWarning.TIME_SYNCHRONIZATION, ReceiveIgnoreWarning.VERSION_DELIMITER));
		}
		
		if (command.isOptionSpecified("dcm_ignore_release_delimiter_check")) {
			ret.add(ReceiveIgnoreWarning.RELEASE_DELIMITER);
		} else if(command.isOptionSpecified("dcm_no_ignore_release_delimiter_check")) {
			ret.remove(ReceiveIgnoreWarning.RELEASE_DELIMITER);
		}
		
		if (command.isOptionSpecified("dcm_ignore_time_sync_check")) {
			ret.add(ReceiveIgnoreWarning.TIME_SYNCHRONIZATION);
		} else if(command.isOptionSpecified("dcm_no_ignore_time_sync_check")) {
			ret.remove(ReceiveIgnoreWarning.TIME_SYNCHRONIZATION);
		}
		
		if (command.isOptionSpecified("dcm_ignore_version_delimiter_check")) {
			ret.add(ReceiveIgnoreWarning.VERSION_DELIMITER);
		} else if(command.isOptionSpecified("dcm_no_ignore_version_delimiter_check")) {
			ret.remove(ReceiveIgnoreWarning.VERSION_DELIMITER);
		}
		
		// MISSING_PACKAGE is outside the blanket option and has no removing option, so only
		// dcm_ignore_missing sets it.
		if(command.isOptionSpecified("dcm_ignore_missing")) {
			ret.add(ReceiveIgnoreWarning.MISSING_PACKAGE);
		}
		
		return ret;
	}
}
