/*
 * Lists the conflicts of each project named in a command's arguments and prints them through one
 * DataFormatter. executeCommand builds format options with defaults, lets the subclass set display
 * names, then for each project asks the subclass for conflict rows. Alongside each request it
 * passes only the attribute names the format refers to: task names alone, and object and project
 * names merged into one set. ConflictInfo turns one conflict into flat properties grouped under
 * the keys "task", "object" and "project". An error for one project is reported and the loop moves
 * on to the next.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.ObjectWithProperties;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.client_util.ProjectConflictResourceBundle;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.DataFormatter;
import com.torlavex.cm.format.DefaultPropertyKeyToDisplayNameMapper;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.format.PropertyKey;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.update.ConflictType;
import com.torlavex.cm.objectapi.update.ProjectConflict;
import com.torlavex.cm.objectapi.update.VersionedObjectConflict;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This is the base class for commands that list project conflicts. The subclasses should override the following methods:
 * <ul>
 * <li>getConflictsInfo</li>
 * <li>getDefaultFormat</li>
 * <li>setDefaultDisplayNames</li>
 * <li>getFormatObjects</li>
 * </ul>
 */
@Version("%full_filespec: AbstractConflicts.java,UJ#25:java:BJ#1 %")
abstract class AbstractConflicts implements CommandExecutor
{
	/**
	 * Group keys for properties; getPropertyNamesMap returns the attribute names the format uses
	 * under each of these keys.
	 */
	private static final String TASK_OBJECT_KEY = "task";
	private static final String OBJECT_OBJECT_KEY = "object";
	private static final String PROJECT_OBJECT_KEY = "project";

	/**
	 * One output row: the description and category of the conflict type, the parent project's
	 * cached attributes, and the conflicting object's cached attributes under a key chosen by the
	 * kind of conflict.
	 */
	protected static class ConflictInfo extends ObjectWithProperties
	{
		ConflictInfo(CliSessionContext context, ProjectConflict<?> conflict)
		{
			super();
			Map<String, Attribute> objectAttributes = conflict.getObjectInConflict().getCachedAttributes();
			ConflictType type = conflict.getConflictType();
			addProperty(new PropertyKey("description"), ProjectConflictResourceBundle.getDescription(type));
			addProperty(new PropertyKey("category"), ProjectConflictResourceBundle.getDescription(type.getConflictCategory()));
			addAttributes(PROJECT_OBJECT_KEY, conflict.getParentProject().getCachedAttributes());
			// A versioned-object conflict files the object under "object" and adds its associated
			// tasks under "task"; any other conflict puts the object's attributes under "task".
			if (conflict instanceof VersionedObjectConflict)
			{
				addAttributes(OBJECT_OBJECT_KEY, objectAttributes);
				List associatedTasks = ((VersionedObjectConflict) conflict).getAssociatedTasks();
				// An empty task list adds no task properties at all.
				if (!associatedTasks.isEmpty())
					addProperties(CliUtils.getPropertiesFromControlledObjects(TASK_OBJECT_KEY, associatedTasks));
			}
			else
				addAttributes(TASK_OBJECT_KEY, objectAttributes);
		}
	}

	/**
	 * The attribute sets name the cached attributes the returned rows need; taskAttrsToFetch is
	 * null when the format names no task property.
	 */
	protected abstract List<? extends ObjectWithProperties> getConflictsInfo(ParsedCommand command, Project project, boolean isRecursive, Set<String> taskAttrsToFetch, Set<String> objectAttrsToFetch) throws CcmException;

	protected abstract String getDefaultFormat() throws FailedCommandException;

	protected abstract void setDefaultDisplayNames(DefaultPropertyKeyToDisplayNameMapper displayMapper);

	protected List<ConflictInfo> getFormatObjects(CliSessionContext context, List<? extends ProjectConflict<? extends ControlledObject>> conflicts)
	{
		List<ConflictInfo> objects = new ArrayList<ConflictInfo>();
		for (ProjectConflict<? extends ControlledObject> conflict : conflicts)
			objects.add(new ConflictInfo(context, conflict));
		return objects;
	}

	/**
	 * Map.get returns null, not an empty set, when the format uses no task property.
	 */
	private Set<String> getTaskAttributesToFetch(DataFormatter formatter)
	{
		return formatter.getPropertyNamesMap().get(TASK_OBJECT_KEY);
	}

	/**
	 * Always returns a set, empty when neither key is used; for example, a format using object
	 * name and project version gives {name, version}.
	 */
	private Set<String> getObjectAttributesToFetch(DataFormatter formatter)
	{
		Set<String> attrs = new HashSet<String>();
		if (formatter.getPropertyNamesMap().get(OBJECT_OBJECT_KEY) != null)
			attrs.addAll(formatter.getPropertyNamesMap().get(OBJECT_OBJECT_KEY));
		if (formatter.getPropertyNamesMap().get(PROJECT_OBJECT_KEY) != null)
			attrs.addAll(formatter.getPropertyNamesMap().get(PROJECT_OBJECT_KEY));
		return attrs;
	}

	/**
	 * Retrieve the appropriate conflicts and print them out.
	 */
	@Override
	public void executeCommand(ParsedCommand command) throws FailedCommandException
	{
		// Defaults are no row numbers, a header row, grouping from the ccm.cli.conflicts.groupby
		// preference, and the subclass's default format.
		FormatOptions formatOptions = new FormatOptionsFactory()
			.setDefaultNumbered(false)
			.setDefaultColumnHeader(true)
			.setDefaultGroupBy(PreferencesManager.getProperty("ccm.cli.conflicts.groupby"))
			.getFormatOptions(command, getDefaultFormat());
		DefaultPropertyKeyToDisplayNameMapper displayMapper = (DefaultPropertyKeyToDisplayNameMapper) formatOptions.getPropertyKeyToDisplayNameMapper();
		// With no mapper the subclass display names are not applied.
		if (displayMapper != null)
			setDefaultDisplayNames(displayMapper);
		// One formatter serves every project, so the attribute sets derived from it are the same
		// on each pass.
		DataFormatter formatter = new DataFormatter(formatOptions);
		for (Project p : ParsedValue.getIdentifiedControlledObjects(command.getArguments(), Project.class))
		{
			try
			{
				// Checked before each project, so an interrupt stops the loop before the next
				// fetch.
				command.checkInterrupted();
				List<? extends ObjectWithProperties> infoObjects = getConflictsInfo(command, p,
						command.isOptionSpecified("recurse"),
						getTaskAttributesToFetch(formatter),
						getObjectAttributesToFetch(formatter));
				// A project without conflicts prints nothing, not even a header.
				if (!infoObjects.isEmpty())
				{
					String formattedData = formatter.getFormattedData(infoObjects);
					command.getClientOut().print(formattedData);
				}
			}
			catch (CcmException e)
			{
				// Reporting instead of rethrowing lets the remaining projects still be listed.
				command.reportError(e);
			}
			catch (PropertyFetchException pfe)
			{
				command.reportError(pfe);
			}
		}
	}
}
