/*
 * Turns a map of projects to work-area database path results into formatted command output, and
 * gives subclasses shared helpers for resolving the projects named by the "project_spec" values.
 * Output is produced only when the "show" option is present. In that case each map entry becomes a
 * row holding the project's cached attributes plus a display name for its result. The rows are
 * then rendered by a DataFormatter whose options come from the subclass's format string.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.ObjectWithProperties;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.format.DataFormatter;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.format.PropertyKey;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.util.WorkAreaDbPathResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Version ("%full_filespec: AbstractWorkAreaPath.java,2:java:BJ#1 %")
abstract class AbstractWorkAreaPath
{
	protected static final String REPLACE_VALUE_ID = "wa_replace";
	
	// Property name under which each row carries the display name of its work-area result.
	private static final String WA_RESULT_PROPERTY = "WA_RESULT";
	
	// Each subclass supplies this; getFormatOptions passes it to FormatOptionsFactory together
	// with the parsed command.
	abstract String getFormatString() throws FailedCommandException;
	
	protected FormatOptions getFormatOptions( ParsedCommand aCommand ) throws FailedCommandException
	{
		FormatOptionsFactory formatOptionsFactory = new FormatOptionsFactory();
		return formatOptionsFactory.getFormatOptions( aCommand, getFormatString() );
	}
	
	protected List<Project> getProjects( ParsedCommand aCommand )
	{
		// Get Project List 
		List<ParsedValue> projectSpecList = aCommand.getValues( "project_spec" );
		return ParsedValue.getIdentifiedControlledObjects( projectSpecList, Project.class );
	}
	
	// Without "show" this prints nothing and never builds format options. With it, one row is
	// added per map entry, in the map's own iteration order.
	protected void printWorkAreaDbPathInfo( ParsedCommand aCommand, Map<Project, WorkAreaDbPathResult> workAreaDbPathMap)
			throws PropertyFetchException, FailedCommandException
	{
		List<ObjectWithProperties> objectWithPropertiesList;
		// Print the results
		if (aCommand.isOptionSpecified("show"))
		{
			objectWithPropertiesList = new ArrayList<ObjectWithProperties>();
			
			for(Map.Entry<Project, WorkAreaDbPathResult> entry: workAreaDbPathMap.entrySet())
			{
				objectWithPropertiesList.add(new WorkAreaDbPathInfo(entry.getKey(), entry.getValue()));
			}
			
			// Format options are built only here, so a FailedCommandException from getFormatString
			// can arise only when output is requested.
			DataFormatter dataFormatter = new DataFormatter(getFormatOptions(aCommand));
			aCommand.getClientOut().print(dataFormatter.getFormattedData(objectWithPropertiesList));
		}
	}
	
	private static class WorkAreaDbPathInfo extends ObjectWithProperties
	{
		WorkAreaDbPathInfo(Project aProject, WorkAreaDbPathResult resultValue)
		{
			// Copying the project's cached attributes lets the format string reference project
			// properties alongside WA_RESULT.
			addAttributes(null,aProject.getCachedAttributes());
			
			addProperty(new PropertyKey(WA_RESULT_PROPERTY), CliUtils.getWorkAreaDbPathResultDisplayName(resultValue));
		}
	}
}
