/*
 * Applies work-area settings from command-line options to each project that a subclass's
 * getProjectList supplies. For every project the loop sets the subdirectory template (and, with
 * recurse, the template of every subproject), reads the project's current WorkAreaProperties,
 * changes only the fields whose options were given in modifyWorkAreaProperties, then builds and
 * runs a set-properties command on that modified object. A CcmException for one project is
 * reported through the command and the loop moves on to the next project, so one bad project does
 * not stop the rest. An interrupt is checked at the start of each project's work.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.command.ProjectSetWorkAreaPropertiesCmd;
import com.torlavex.cm.util.WorkAreaProperties;

import java.util.List;

@Version("%full_filespec: AbstractWorkAreaCommandExecutor.java,UJ#7:java:BJ#1 %")
abstract class AbstractWorkAreaCommandExecutor implements CommandExecutor
{
	@Override
	public void executeCommand(final ParsedCommand command) throws FailedCommandException
    {
		ClientSessionContext clientSessionContext = command.getClientSessionContext();

		for (Project project : getProjectList(command))
        {
			try
            {
				command.checkInterrupted();
				// Read once per project and used twice: to choose whether the template goes to
				// subprojects, and to make the set command include subprojects.
				boolean recurse = command.isOptionSpecified("recurse");
                
                // the subdirectory template is set on the project itself (and its subprojects when recursing)
                if (command.isOptionSpecified("wa_project_subdir_template") == true)
                {
                    String val = command.getOptionValidatedValueAsString(
                        "wa_project_subdir_template");
                    project.setSubDirTemplate(clientSessionContext, val);
                    if (recurse)
                    {
                        // The template is set on each subproject one at a time here; the set
                        // command later gets the recurse flag only for the work-area properties.
                        for (Project sp : project.getSubprojects(clientSessionContext, 
                            true, null))
                        {
                            sp.setSubDirTemplate(clientSessionContext, val);
                        }
                    }
                }

				// Fetched fresh for each project so every project keeps its own current values for
				// any option the user did not give.
				WorkAreaProperties wap
                    = project.getWorkAreaProperties(command.getClientSessionContext());

				// Must run before the set command is built, because the command is created from
				// this same modified object.
				modifyWorkAreaProperties(command, wap);

				ProjectSetWorkAreaPropertiesCmd cmd =
                    project.getProjectSetWorkAreaPropertiesCmd(
					command.getClientSessionContext(),
                    wap);
				// A new listener per project routes that project's messages to the command's
				// output.
				CliMessageListener cml = new CliMessageListener(command);
				cmd.setIncludeSubprojects(recurse);
				cmd.addMessageListener(cml);
				cmd.setWorkAreaProperties(wap);
				cmd.execute();
            }
			catch (CcmException ex)
            {
				command.reportError(ex);
			}
		}
	}

	/**
	 * Each property has a pair of opposite options; a setter changes the property only when one of
	 * the pair is present, so omitting both keeps the fetched value. The path is checked by
	 * CliUtils.checkForAbsolutePath before it is stored, and a failure there leaves the earlier
	 * property changes on wap without reaching the server.
	 */
	private void modifyWorkAreaProperties(ParsedCommand command, WorkAreaProperties wap)
		throws FailedCommandException
    {
		setCopyBasedProperty(
            command.isOptionSpecified("wa_copy_based"),
            command.isOptionSpecified("wa_not_copy_based"),
            wap);

		setMaintainProperty(
            command.isOptionSpecified("wa_maintain"),
            command.isOptionSpecified("wa_nwa"),
            wap);

		setModifiableProperty(
            command.isOptionSpecified("wa_modifiable"),
            command.isOptionSpecified("wa_not_modifiable"),
            wap);

		setTimeProperty(
            command.isOptionSpecified("wa_time"),
            command.isOptionSpecified("wa_no_time"),
            wap);

		setTranslateProperty(
            command.isOptionSpecified("wa_translate"),
            command.isOptionSpecified("wa_no_translation"),
            wap);

		setRelativeProperty(
            command.isOptionSpecified("wa_relative"),
            command.isOptionSpecified("wa_not_relative"),
            wap);

        if (command.isOptionSpecified("wa_set_path") == true)
        {
            String val = command.getOptionValidatedValueAsString("wa_set_path");
            CliUtils.checkForAbsolutePath(val);
            wap.setWorkAreaPath(val);
        }
	}

	/**
	 * Copy-based means not using symbolic links: wa_copy_based alone stores false and
	 * wa_not_copy_based alone stores true.
	 */
	private void setCopyBasedProperty(
        boolean waCopyBased,
        boolean waNotCopyBased,
        WorkAreaProperties wap)
	{
		if (waCopyBased)
        {
			wap.setUsingSymbolicLinks(waNotCopyBased);
		}
		else if (waNotCopyBased)
        {
			wap.setUsingSymbolicLinks(waNotCopyBased);
		}
	}

	/**
	 * wa_maintain stores true; wa_nwa alone stores false, since waMaintain is false on that
	 * branch.
	 */
	private void setMaintainProperty(
        boolean waMaintain,
        boolean waNWA,
        WorkAreaProperties wap)
	{
		if (waMaintain)
        {
			wap.setMaintainWorkArea(waMaintain);
		} else if (waNWA) {
			wap.setMaintainWorkArea(waMaintain);
		}
	}

	/**
	 * The same pattern as the other setters: the positive option stores true, the negative option
	 * alone stores false by passing the false positive flag.
	 */
	private void setModifiableProperty(
        boolean waModifiable,
        boolean waNotModifiable,
        WorkAreaProperties wap)
	{
		if (waModifiable)
        {
			wap.setFilesModifiable(waModifiable);
		}
		else if (waNotModifiable)
        {
			wap.setFilesModifiable(waModifiable);
		}
	}

	/**
	 * wa_time stores true for using copy time; wa_no_time alone stores false.
	 */
	private void setTimeProperty(
        boolean waTime,
        boolean waNoTime,
        WorkAreaProperties wap)
	{
		if (waTime)
        {
			wap.setUseCopyTime(waTime);
		}
		else if (waNoTime)
        {
			wap.setUseCopyTime(waTime);
		}
	}

	/**
	 * wa_translate stores true; wa_no_translation alone stores false.
	 */
	private void setTranslateProperty(
        boolean waTranslate,
        boolean waNoTranslation,
        WorkAreaProperties wap)
	{
		if (waTranslate)
        {
			wap.setTranslateFiles(waTranslate);
		}
		else if (waNoTranslation)
        {
			wap.setTranslateFiles(waTranslate);
		}
	}

	/**
	 * wa_relative stores true; wa_not_relative alone stores false.
	 */
	private void setRelativeProperty(
        boolean waRelative,
        boolean waNotRelative,
        WorkAreaProperties wap)
	{
		if (waRelative)
        {
			wap.setRelative(waRelative);
		}
		else if (waNotRelative)
        {
			wap.setRelative(waRelative);
		}
	}

	/**
	 * When dealing with a work area command a concrete implementation should
	 * return the project list of objects to perform work area changes on.
	 */
	protected abstract List<Project> getProjectList(ParsedCommand command) throws FailedCommandException;
}
