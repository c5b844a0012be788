/*
 * Prints a table of work-area settings for the projects that a subclass's getProjectList returns.
 * The format comes from the command options and the ccm.cli.workarea.show.format preference. The
 * static map gives the formatter display names for the work-area property keys. executeCommand
 * first collects one row per project, plus one per subproject when recurse is given, then checks
 * for an interrupt once and prints all rows in a single formatted block. Errors while collecting a
 * project or subproject are reported and skip only that row or project, so the output still shows
 * everything that could be read.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.ObjectWithProperties;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.WorkAreaPropertyKeys;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.DataFormatter;
import com.torlavex.cm.format.DefaultPropertyKeyToDisplayNameMapper;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.format.PropertyKey;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.util.GenericsUtils;
import com.torlavex.cm.util.WorkAreaProperties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Version("%full_filespec: AbstractWorkAreaShowCommandExecutor.java,UJ#2:java:BJ#1 %")
abstract class AbstractWorkAreaShowCommandExecutor implements CommandExecutor
{
	/**
	 * Shared by all instances and filled once by the static block below; the displayname key has a
	 * null owner, the same null key under which the formatter's property names are looked up.
	 */
	private static final Map<PropertyKey,String> WA_PROPERTY_DISPLAYNAME_MAP = new HashMap<PropertyKey,String>();

	static
    {
		WA_PROPERTY_DISPLAYNAME_MAP.put(
            new PropertyKey(null, "displayname"),
            CliUtils.getResource("PROJECT_TYPE"));

		// putAll runs after the displayname entry, so a resource entry with an equal key replaces
		// it.
		Map<PropertyKey,String> waPropDispName = GenericsUtils.uncheckedCast(
            CliUtils.getResourceObject("WA_PROPERTY_DISPLAYNAME"));
		WA_PROPERTY_DISPLAYNAME_MAP.putAll(waPropDispName);
	}

	@Override
	public void executeCommand(final ParsedCommand command) throws FailedCommandException
    {
		CliSessionContext cliSessionContext = command.getCliContext();

		String formatProperty = PreferencesManager.getProperty("ccm.cli.workarea.show.format");
		FormatOptionsFactory foFactory = new FormatOptionsFactory().setDefaultColumnHeader(true);
		FormatOptions formatOptions = foFactory.getFormatOptions(command, formatProperty);
		// never show numbers in show command
		formatOptions.setNumbered(false);
		// Column headers use the work-area display names only when the formatter supplies a
		// mapper; with no mapper the names from the map are not applied.
		DefaultPropertyKeyToDisplayNameMapper  pn = (DefaultPropertyKeyToDisplayNameMapper)
			formatOptions.getPropertyKeyToDisplayNameMapper();
		if (pn != null)
			pn.setDisplayNames(WA_PROPERTY_DISPLAYNAME_MAP);
		DataFormatter formatter = new DataFormatter(formatOptions);

		// These names decide both which attributes are fetched from the server and which columns
		// are printed, so only requested attributes are loaded.
		Set<String> propNames = formatter.getPropertyNamesMap().get(null);
        List<ObjectWithProperties> waInfoList = new ArrayList<ObjectWithProperties>();

		for (Project project : getProjectList(command))
        {
			try
            {
				waInfoList.addAll(getFormatObjects(command,
                    cliSessionContext, project, propNames));
			}
			catch (CcmException ex)
            {
				command.reportError(ex);
			}
		}

		try
        {
			// Checked only after every project has been gathered, so an interrupt during gathering
			// takes effect just before printing.
			command.checkInterrupted();
			command.getClientOut().print(formatter.getFormattedData(waInfoList));
		}
		catch (PropertyFetchException ex)
        {
			command.reportError(ex);
		}
	}

    /**
     * Returns the project's row first, followed by its subprojects' rows when recurse is set. A
     * CcmException for the project itself escapes to the caller, which drops the whole project. A
     * failure on one subproject is reported here and only that subproject is left out.
     */
    private List<ObjectWithProperties> getFormatObjects(
        ParsedCommand command,
        CliSessionContext cliSessionContext,
        final Project project, 
        final Set<String> propNames) throws CcmException, FailedCommandException
    {
		List<ObjectWithProperties> waInfoList = new ArrayList<ObjectWithProperties>();

		Map<String,Attribute> attributes = project.getAttributes(
            cliSessionContext.getClientSessionContext(),
			propNames);
		WorkAreaProperties wap = project.getWorkAreaProperties(cliSessionContext.getClientSessionContext());
		waInfoList.add(new WAShowInfo(attributes, wap));

		if (command.isOptionSpecified("recurse"))
        {
			// The subprojects are requested with the same property names, and the rows below then
			// read their cached attributes rather than asking the server per subproject.
			List<Project> subprojects = project.getSubprojects(
                cliSessionContext.getClientSessionContext(), true, propNames);
			for (Project sub : subprojects)
            {
				try
                {
					waInfoList.add(new WAShowInfo(sub.getCachedAttributes(),
						sub.getWorkAreaProperties(cliSessionContext.getClientSessionContext())));
				}
				catch (CcmException ex)
                {
					command.reportError(ex);
				}
			}
		}

		return waInfoList;
	}

	/**
	 * When dealing with a work area command a concrete implementation should
	 * return the project list of objects to perform work area changes on.
	 */
	protected abstract List<Project> getProjectList(ParsedCommand command)
		throws FailedCommandException;

	/**
	 * One output row: the project's attributes under a null owner plus the seven work-area values
	 * under their WorkAreaPropertyKeys.
	 */
	private static class WAShowInfo extends ObjectWithProperties
    {
		WAShowInfo(Map<String, Attribute> attributes, WorkAreaProperties wap)
        {
			addAttributes(null, attributes);
			addProperty(WorkAreaPropertyKeys.PROPERTY_KEY_MAINTAIN, wap.getMaintainWorkArea());
			// Shown as copy-based, so the stored symbolic-link flag is inverted; false there
			// prints true here.
			addProperty(WorkAreaPropertyKeys.PROPERTY_KEY_COPY, !wap.getUsingSymbolicLinks());
			addProperty(WorkAreaPropertyKeys.PROPERTY_KEY_RELATIVE, wap.getRelative());
			addProperty(WorkAreaPropertyKeys.PROPERTY_KEY_USE_COPY_TIME, wap.getUseCopyTime());
			addProperty(WorkAreaPropertyKeys.PROPERTY_KEY_TRANSLATE, wap.getTranslateFiles());
			addProperty(WorkAreaPropertyKeys.PROPERTY_KEY_MODIFIABLE, wap.getFilesModifiable());
			addProperty(WorkAreaPropertyKeys.PROPERTY_KEY_PATH, wap.getWorkAreaPath());
		}
	}
}
