/*
 * Runs a DCM generate for one database definition and one transfer set named in the parsed
 * command, either for real or as a preview that prints the objects it would include.
 * executeCommand reads both specs and builds only one of the generate or preview commands,
 * depending on the dcm_generate_preview option. Each later step branches on that option, or on
 * which command is non-null, to reach the command that was built. A real generate first applies
 * the transfer, wait, email and automatic-receive options, and both paths can take a
 * since-last-generate time resolved by getLastGenerateTime. The chosen command can be stopped only
 * while it runs, and a CcmException from any step is reported on the command instead of being
 * thrown.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.ObjectWithAttributesDataFormatter;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseDefinition;
import com.torlavex.cm.objectapi.dcm.TransferSet;
import com.torlavex.cm.objectapi.dcm.command.DcmGenerateCmd;
import com.torlavex.cm.objectapi.dcm.command.DcmGenerateFromPreviewCmd;
import com.torlavex.cm.objectapi.dcm.command.DcmGeneratePreviewCmd;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObject;
import com.torlavex.cm.util.GenericsUtils;

import java.util.Date;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: DcmGenerateCommandExecutor.java,J#12:java:UJ#1 %")
@SuppressWarnings("unchecked")
class DcmGenerateCommandExecutor implements CommandExecutor
{
	/**
	 * Value id for the last-generated choice, which is either the word Never or an index into the
	 * generate times recorded for the database.
	 */
	static final private String DCM_LAST_GENERATED_VALUE_ID = "dcm_last_generated";

	DcmGenerateCommandExecutor() {
	}

	/**
	 * A CcmException from any step is passed to parsedCommand.reportError. A
	 * FailedCommandException from getLastGenerateTime, or from reportError itself, propagates to
	 * the caller.
	 */
	public void executeCommand(ParsedCommand parsedCommand) throws FailedCommandException
	{
		try {
			// Get session context
			ClientSessionContext sessionContext = parsedCommand.getClientSessionContext();
			// Get the database specification and its database definition
			IdentifiedControlledObject databaseSpecValue = (IdentifiedControlledObject) GenericsUtils.uncheckedCast(((List<Object>) GenericsUtils.uncheckedCast(((ParsedValue) parsedCommand.getValues("database_spec").get(0)).getValidatedValue())).get(0));
			// The validated value of each spec option is a list, and only its first element from
			// the first parsed value is used. The spec strings build the commands, and the typed
			// objects are kept for the modify steps.
			String databaseSpecString = databaseSpecValue.getSpecificationString();
			DcmDatabaseDefinition dcmDatabaseDefinition = CliUtils.getControlledObjectAsType(databaseSpecValue, DcmDatabaseDefinition.class);
			// Get the transfer set specification and its transfer set
			IdentifiedControlledObject transferSetSpecValue = (IdentifiedControlledObject) GenericsUtils.uncheckedCast(((List<Object>) GenericsUtils.uncheckedCast(((ParsedValue) parsedCommand.getValues("transfer_set_spec").get(0)).getValidatedValue())).get(0));
			String transferSetSpecString = transferSetSpecValue.getSpecificationString();
			// The transfer set is used both to read its recorded generate times and to modify its
			// email address.
			TransferSet transferSet = CliUtils.getControlledObjectAsType(transferSetSpecValue, TransferSet.class);
			
			// Get the command to generate or generate preview
			DcmGenerateCmd dcmGenerateCommand = null;
			DcmGeneratePreviewCmd dcmGeneratePreviewCommand = null;
			// Only one of the two commands is created; the preview option decides which one is used below
			if (!parsedCommand.isOptionSpecified("dcm_generate_preview")) {
				// Only the real generate command can carry transfer and wait settings, so the
				// steps below check it for null and skip them for a preview.
				dcmGenerateCommand = CliUtils.getCmRoot().dcmUtils().getDcmGenerateCmd(sessionContext, databaseSpecString, transferSetSpecString);
			}
			else {
				dcmGeneratePreviewCommand = CliUtils.getCmRoot().dcmUtils().getDcmGeneratePreviewCmd(sessionContext, databaseSpecString, transferSetSpecString);
			}

			// Set transfer attribute as needed
			if (dcmGenerateCommand != null && parsedCommand.isOptionSpecified("dcm_transfer")) {
				// If both dcm_transfer and dcm_no_transfer are given, the first test wins and
				// transfer is true. With neither option, the command keeps its own default.
				dcmGenerateCommand.setTransfer(true);
			}
			else if (dcmGenerateCommand != null && parsedCommand.isOptionSpecified("dcm_no_transfer")) {
				dcmGenerateCommand.setTransfer(false);
			}

			// Set nowait attribute as needed
			if (dcmGenerateCommand != null && parsedCommand.isOptionSpecified("dcm_wait")) {
				// dcm_wait clears noWait and dcm_no_wait sets it. dcm_wait wins if both are
				// present, and with neither the default stays.
				dcmGenerateCommand.setNoWait(false);
			}
			else if (dcmGenerateCommand != null && parsedCommand.isOptionSpecified("dcm_no_wait")) {
				dcmGenerateCommand.setNoWait(true);
			}

			// Set sincelastgeneratetime attribute if necessary based on dcm_last_generated option
			Date lastGeneratedTime = getLastGenerateTime(databaseSpecString, transferSet, parsedCommand);
			if (lastGeneratedTime != null) {
				if (!parsedCommand.isOptionSpecified("dcm_generate_preview")) {
					// This dereferences whichever command the preview test created above, so both
					// tests must use the same option.
					dcmGenerateCommand.setSinceLastGenerateTime(lastGeneratedTime);
				}
				else {
					dcmGeneratePreviewCommand.setSinceLastGenerateTime(lastGeneratedTime);
				}
			}

			// Update email address on transfer set and automatic receive on database definition,
			// before any command is registered as stoppable; not done for preview
			if (!parsedCommand.isOptionSpecified("dcm_generate_preview")) {
				// These modify commands execute at once, so the transfer set and the database
				// definition stay changed even if the generate later fails or is stopped.
				updateEmailAddress(parsedCommand, transferSet);
				updateAutomaticReceive(parsedCommand, dcmDatabaseDefinition);
			}
			
			// Set up messages and progress on command and then execute
			CliMessageListener cliMessageListener = new CliMessageListener(parsedCommand);
			if (!parsedCommand.isOptionSpecified("dcm_generate_preview")) {
				dcmGenerateCommand.addMessageListener(cliMessageListener);
			}
			else {
				dcmGeneratePreviewCommand.addMessageListener(cliMessageListener);
			}
			
			// Each path gets its own message listener and progress listener, both built from the
			// parsed command.
			CliProgressListener cliProgressListener = 
				CliProgressListenerFactory.getCliProgressListener(
						new CliProgressListenerOptions(parsedCommand));
			if (!parsedCommand.isOptionSpecified("dcm_generate_preview")) {
				dcmGenerateCommand.addProgressListener(cliProgressListener);
				// Registering lets the parsed command stop the running generate. The finally block
				// below unregisters it whether execute returns or throws.
				parsedCommand.registerStoppable(dcmGenerateCommand);
			}
			else {
				dcmGeneratePreviewCommand.addProgressListener(cliProgressListener);
				parsedCommand.registerStoppable(dcmGeneratePreviewCommand);
			}
			
			try {
				// Run it
				if (!parsedCommand.isOptionSpecified("dcm_generate_preview")) {
					dcmGenerateCommand.execute();
				}
				else {
					// Preview rows default to no numbering and a column header. The format is
					// looked up under the ccm.cli.dcm.generate.preview.format preference.
					FormatOptionsFactory formatOptionsFactory = 
						new FormatOptionsFactory().setDefaultNumbered(false).setDefaultColumnHeader(true);

					FormatOptions formatOptions = formatOptionsFactory.getUnnumberedFormatOptions(
							parsedCommand, PreferencesManager.getProperty("ccm.cli.dcm.generate.preview.format"));
					// The same property list from getPropertyNames(null) is requested for every
					// object type below, so all preview rows share one set of columns. execute
					// returns the command whose controlled objects are formatted.
					ObjectWithAttributesDataFormatter previewPromoteCardFormatter = new ObjectWithAttributesDataFormatter(formatOptions, parsedCommand.getCliContext());
					
					// Set the attributes to show for each object type and run the preview
					DcmGenerateFromPreviewCmd dcmGeneratePreviewCmd = dcmGeneratePreviewCommand.setBaselineAttributes(formatOptions.getPropertyNames(null))
							                                                                    .setChangeRequestAttributes(formatOptions.getPropertyNames(null))
		                    															    	.setDefaultAttributes(formatOptions.getPropertyNames(null))
		                    															    	.setFolderAttributes(formatOptions.getPropertyNames(null))
		                    															    	.setFolderTemplateAttributes(formatOptions.getPropertyNames(null))
		                    															    	.setProcessRuleAttributes(formatOptions.getPropertyNames(null))
		                    															    	.setProjectGroupingAttributes(formatOptions.getPropertyNames(null))
		                    															    	.setReleaseAttributes(formatOptions.getPropertyNames(null))
		                    															    	.setTaskAttributes(formatOptions.getPropertyNames(null))
		                    															    	.setVersionedObjectAttributes(formatOptions.getPropertyNames(null)).execute();

					String viewProp = previewPromoteCardFormatter.getFormattedDataFromObjectsWithAttributes(dcmGeneratePreviewCmd.getControlledObjects());
					// The whole formatted table is printed to the client output in one call.
					parsedCommand.getClientOut().print(viewProp);
				}
			}
			finally {
				// Unregisters the same command that was registered above, chosen by the same
				// preview test.
				if (!parsedCommand.isOptionSpecified("dcm_generate_preview")) {
					parsedCommand.unregisterStoppable(dcmGenerateCommand);
				}
				else {
					parsedCommand.unregisterStoppable(dcmGeneratePreviewCommand);
				}
			}

		}
		catch (CcmException e) {
			parsedCommand.reportError(e);
		}
	}

	/**
	 * Turns the dcm_last_generated value into a Date. No value gives null, and Never in any letter
	 * case gives Date(0). A number N selects element N of the times recorded for this database
	 * spec, so with three recorded times 2 picks the third and 3 is rejected. Every invalid value
	 * ends the command with a FailedCommandException.
	 */
	private Date getLastGenerateTime(String databaseSpecString, TransferSet transferSet, ParsedCommand parsedCommand) throws CcmException, FailedCommandException {
		List<ParsedValue> lastGeneratedValues = parsedCommand.getValues(DCM_LAST_GENERATED_VALUE_ID);
		Date result = null;

		if (!lastGeneratedValues.isEmpty()) {
			String lastGeneratedValueString = (String) ((ParsedValue) lastGeneratedValues.get(0)).getValidatedValue();
			if (lastGeneratedValueString.equalsIgnoreCase("Never")) {
				result = new Date(0);
			}
			else {
				// The value is an index into the generate times of the database
				int lastGeneratedId = 0;
				try {
					// A non-numeric value throws through reportInvalidLastGenerated, so parsing
					// never falls back to index 0.
					lastGeneratedId = Integer.parseInt(lastGeneratedValueString);
				} catch (NumberFormatException e) {
					reportInvalidLastGenerated(parsedCommand, (ParsedValue) lastGeneratedValues.get(0), null);
				}
				// Now get generate times for the given specs
				Map<String, List<Date>> matchingSpecToGenerateTimes = transferSet.getGenerateTimes(parsedCommand.getClientSessionContext());
				List<Date> generateTimes = matchingSpecToGenerateTimes.get(databaseSpecString);
				// reportInvalidLastGenerated always throws, so the get below runs only with a
				// non-null list and an index in range.
				if (generateTimes == null || lastGeneratedId < 0 || lastGeneratedId >= generateTimes.size()) {
					reportInvalidLastGenerated(parsedCommand, (ParsedValue) lastGeneratedValues.get(0), null);
				}
				result = generateTimes.get(lastGeneratedId);
			}			
		}
		return result;
	}

	/**
	 * Always throws. The message is the parsed value's own error text, with optional extra
	 * information.
	 */
	private void reportInvalidLastGenerated(ParsedCommand parsedCommand, ParsedValue lastGeneratedValue, String additionalInfo) throws FailedCommandException {
		throw new FailedCommandException(CliError.ErrorCode.INVALID_VALUE,
				lastGeneratedValue.getValueError(parsedCommand, null, additionalInfo));
	}

	/**
	 * An explicit address wins over dcm_no_email. With neither, the transfer set is left
	 * untouched, and each change runs its own modify command right away.
	 */
	private void updateEmailAddress(ParsedCommand parsedCommand, TransferSet transferSet) throws CcmException {
		ClientSessionContext sessionContext = parsedCommand.getClientSessionContext();
		// Update email address on transfer set to be used to generate and send transfer set
		String emailAddress = parsedCommand.getValidatedValueAsString("dcm_email_address");

		if (emailAddress != null) {
			transferSet.getTransferSetModifyCmd(sessionContext).setEmailAddress(emailAddress).execute();
		} 
		else if (parsedCommand.isOptionSpecified("dcm_no_email")){
			// Clear the email address on the transfer set
			transferSet.getTransferSetModifyCmd(sessionContext).setEmailAddress("").execute();
		}
	}

	/**
	 * This can only switch automatic receive on. Without dcm_receive the definition is not
	 * modified.
	 */
	private void updateAutomaticReceive(ParsedCommand parsedCommand, DcmDatabaseDefinition dcmDatabaseDefinition) throws CcmException {
		if (parsedCommand.isOptionSpecified("dcm_receive")) {
			dcmDatabaseDefinition.getDcmDatabaseDefinitionModifyCmd(parsedCommand.getClientSessionContext()).setAutomaticReceive(true).execute();
		}
	}
	
}
