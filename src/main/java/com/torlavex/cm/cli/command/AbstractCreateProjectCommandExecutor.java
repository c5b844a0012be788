/*
 * Runs a project-creation command for each object a subclass identifies from the parsed command
 * line. Subclasses supply the target objects, build the create command and add their own settings.
 * This class then applies the shared options: platform, purpose, release, work-area flags, path
 * and comment. It executes each object in turn and reports failures through the parsed command.
 * Objects that simply were not found still get created.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.ProjectCreateCmd;
import com.torlavex.cm.objectapi.exception.ObjectIdentificationException;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObject;

import java.util.List;

@Version("%full_filespec: AbstractCreateProjectCommandExecutor.java,3:java:BJ#1 %")
abstract class AbstractCreateProjectCommandExecutor implements CommandExecutor {
	/**
	 * Subclass hook that builds an unconfigured create command for one target object; a server
	 * failure here is caught by executeCommand's outer handler.
	 */
	abstract ProjectCreateCmd getProjectCreateCmd(ClientSessionContext contxt, ControlledObject obj)
		throws ServerCommunicationException;

	/**
	 * Subclass hook returning the identified targets; an empty list makes executeCommand do
	 * nothing, not even process comments.
	 */
	abstract List<IdentifiedControlledObject> getArguments(ParsedCommand cmd);

	/**
	 * Subclass hook for command-specific settings; it runs before the common options are applied
	 * to the same create command.
	 */
	abstract void updateCreateCmd(ParsedCommand cmd, ProjectCreateCmd createCmd,
		IdentifiedControlledObject identifiedObject) throws FailedCommandException;

	public void executeCommand(ParsedCommand cmd) throws FailedCommandException {
		List<IdentifiedControlledObject> arguments = getArguments(cmd);

		// Session context and comment text are fetched once and shared by every object's create
		// command.
		if (!arguments.isEmpty()) {
			ClientSessionContext ctxt = cmd.getClientSessionContext();
			String comments = new CommentOptionsProcessor().process(cmd);

			try {
				for (IdentifiedControlledObject ioj : arguments) {
					ObjectIdentificationException identificationException = ioj.getErrorDetails();
					// A null errorID means identification succeeded; the top error's ID is what
					// decides between creating and reporting.
					Integer errorID = identificationException == null ? null : identificationException.getTopError()
						.getErrorID();

					// An object that was not found is still created; other identification errors are reported.
					if ((errorID == null) || (errorID.equals(ProductAPIErrors.OIS_OBJECT_NOT_FOUND.getErrorID()))) {
						ProjectCreateCmd createCmd = getProjectCreateCmd(ctxt, ioj.getObject());
						updateCreateCmd(cmd, createCmd, ioj);
						// Common options are applied after the subclass settings, so they come
						// last for any setter both touch.
						updateCreateCmdForCommonOptions(cmd, createCmd);
						createCmd.setComment(comments);
						cmd.checkInterrupted();
						try {
							// Failures of a single execute are reported here and the loop moves on
							// to the next object.
							createCmd.execute();
						} catch (CcmException createExtn) {
							cmd.reportError(createExtn);
						}
					} else {
						cmd.reportError(identificationException);
					}
				}
			} catch (CcmException e) {
				// Any other CcmException escaping the loop is reported once, and the remaining
				// objects are not processed.
				cmd.reportError(e);
			}
		}
	}

	private void updateCreateCmdForCommonOptions(ParsedCommand cmd, ProjectCreateCmd createCmd)
		throws FailedCommandException {
		updateCommandObjectForPlatform(cmd, createCmd);
		updateCommandObjectForPurpose(cmd, createCmd);
		updateCommandObjectForRelease(cmd, createCmd);
		updateCommandObjectForWAOptions(cmd, createCmd);
	}

	private void updateCommandObjectForPlatform(ParsedCommand cmd, ProjectCreateCmd createCmd) {
		if (cmd.isValueSpecified("platform"))
			createCmd.setPlatform(cmd.getValidatedValueAsString("platform"));
	}

	private void updateCommandObjectForPurpose(ParsedCommand cmd, ProjectCreateCmd createCmd) {
		if (cmd.isValueSpecified("purpose"))
			createCmd.setPurpose(cmd.getValidatedValueAsString("purpose"));
	}

	private void updateCommandObjectForRelease(ParsedCommand cmd, ProjectCreateCmd createCmd) {
		if (cmd.isValueSpecified("release_spec")) {
			// Only the first identified specification is used, even if several release values were
			// given.
			String release = ParsedValue.getIdentifiedSpecifications(cmd.getValues("release_spec")).get(0);
			createCmd.setRelease(release);
		}
	}

	private void updateCommandObjectForWAOptions(ParsedCommand cmd, ProjectCreateCmd createCmd)
		throws FailedCommandException {
		setCopyBasedProperty(
			cmd.isOptionSpecified("wa_copy_based"), cmd.isOptionSpecified("wa_not_copy_based"), createCmd);

		setMaintainProperty(cmd.isOptionSpecified("wa_maintain"), cmd.isOptionSpecified("wa_nwa"), createCmd);

		setModifiableProperty(
			cmd.isOptionSpecified("wa_modifiable"), cmd.isOptionSpecified("wa_not_modifiable"), createCmd);

		setTimeProperty(cmd.isOptionSpecified("wa_time"), cmd.isOptionSpecified("wa_no_time"), createCmd);

		setTranslateProperty(
			cmd.isOptionSpecified("wa_translate"), cmd.isOptionSpecified("wa_no_translation"), createCmd);

		setRelativeProperty(
			cmd.isOptionSpecified("wa_relative"), cmd.isOptionSpecified("wa_not_relative"), createCmd);

		// The path is checked by checkForAbsolutePath before it is stored as the work-area path.
		if (cmd.isValueSpecified("path")) {
			String path = cmd.getValidatedValueAsString("path");
			CliUtils.checkForAbsolutePath(path);
			createCmd.setWorkAreaPath(path);
		}
	}

	private void setCopyBasedProperty(boolean useLinks, boolean doNotUseLinks, ProjectCreateCmd createCmd) {
		if (useLinks)
			createCmd.setUseLinks(doNotUseLinks);
		else if (doNotUseLinks)
			createCmd.setUseLinks(doNotUseLinks);
	}

	/**
	 * Pattern for this and the setters below: the positive flag sets true, or else the negative
	 * flag sets false. With neither flag the setter is not called. With both, the positive one
	 * wins, e.g. maintain=true and doNotMaintain=true gives setWorkAreaEnabled(true).
	 */
	private void setMaintainProperty(boolean maintain, boolean doNotMaintain, ProjectCreateCmd createCmd) {
		if (maintain)
			createCmd.setWorkAreaEnabled(maintain);
		else if (doNotMaintain)
			createCmd.setWorkAreaEnabled(maintain);
	}

	private void setModifiableProperty(boolean modifiable, boolean notModifiable, ProjectCreateCmd createCmd) {
		if (modifiable)
			createCmd.setAllFilesModifiable(modifiable);
		else if (notModifiable)
			createCmd.setAllFilesModifiable(modifiable);
	}

	/**
	 * Same flag pattern: wa_time sets true, or else wa_no_time sets false.
	 */
	private void setTimeProperty(boolean time, boolean noTime, ProjectCreateCmd createCmd) {
		if (time)
			createCmd.setUseCopyTime(time);
		else if (noTime)
			createCmd.setUseCopyTime(time);
	}

	/**
	 * Same flag pattern: wa_translate sets true, or else wa_no_translation sets false.
	 */
	private void setTranslateProperty(boolean translate, boolean noTranslate, ProjectCreateCmd createCmd) {
		if (translate)
			createCmd.setTranslateNewLines(translate);
		else if (noTranslate)
			createCmd.setTranslateNewLines(translate);
	}

	/**
	 * Same flag pattern: wa_relative sets true, or else wa_not_relative sets false.
	 */
	private void setRelativeProperty(boolean relative, boolean notRelative, ProjectCreateCmd createCmd) {
		if (relative)
			createCmd.setRelativeWorkArea(relative);
		else if (notRelative)
			createCmd.setRelativeWorkArea(relative);
	}
}
