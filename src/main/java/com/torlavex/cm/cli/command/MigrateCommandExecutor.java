package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliErrorDef;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.ObjectWithProperties;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.DataFormatter;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.format.PropertyKey;
import com.torlavex.cm.migrate.MigrateException;
import com.torlavex.cm.migrate.MigrateObject;
import com.torlavex.cm.migrate.MigrateObjectState;
import com.torlavex.cm.migrate.MigrateRunner;
import com.torlavex.cm.migrate.plugin.plain.PlainSourcePlugin;
import com.torlavex.cm.objectapi.CmRoot;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObject;
import com.torlavex.cm.objectapi.query.ProjectQuery;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Executor class for the "migrate" action keyword.
 */
@Version("%full_filespec: MigrateCommandExecutor.java,19:java:BJ#1 %")
class MigrateCommandExecutor implements CommandExecutor
{
	private static final String SOURCE_DIRECTORY = "migrate_source_directory";
	private static final String PREVIEW = "migrate_preview";
	private static final String MIGRATE_RULES = "migrate_rules_path";
	private static final String OUTPUT_PATH = "migrate_output_path";
	private static final String RESULTS_PATH = "migrate_results_path";
	private static final String DEFAULT_TYPE = "type_value";
	private static final String OUTPUT_FILE_DATE_FORMAT = "yyyyMMdd";
	private static final String ACTION_CUSTOM_PROPERTY = "ACTION";
	private static final String INDENTED_NAME_CUSTOM_PROPERTY = "INDENTED_NAME";
	private static final String SOURCE_PATH_CUSTOM_PROPERTY = "SOURCE_PATH";
	private static final String ZIP_SUFFIX = ".zip";

	/**
	 * Execute the migrate command.
	 * 
	 * @param command
	 *            The parsed command object.
	 */
	@Override
	public void executeCommand(ParsedCommand command) throws FailedCommandException
	{
		MigrateRunner migrateRunner = new MigrateRunner();
		File sourceDirectory = new File(command.getAbsolutePath(command.getValidatedValueAsString(SOURCE_DIRECTORY)));
		migrateRunner.setSourceURI(sourceDirectory.toURI());

		List<ParsedValue> objectValues = command.getValues("project_spec");
		List<IdentifiedControlledObject<Project>> projectList = ParsedValue.getIdentifiedControlledObjectList(objectValues, Project.class);
		IdentifiedControlledObject projectSpec = projectList.get(0);
		migrateRunner.setProjectName(projectSpec.getName());
		try
		{
			// Error checking to verify that the project spec doesn't designate an
			// existing project, unless multiple local instances are allowed
			checkForProjectNameInDatabase(command, projectSpec.getName());

			migrateRunner.setVersion(projectSpec.getVersion());

			CliProgressListener progressListener = CliProgressListenerFactory
					.getCliProgressListener(new CliProgressListenerOptions(command));
			migrateRunner.addMessageListener(new CliMessageListener(command));
			migrateRunner.addProgressListener(progressListener);
			command.registerStoppable(migrateRunner);

			if (command.isOptionSpecified(PREVIEW))
			{
				migrateRunner.setIsPreview(true);
			}
			
			if (!command.isOptionSpecified(PREVIEW))
			{
				Task task = command.getTask("task_spec");
				if (task == null)
				{
					throw new FailedCommandException(CliError.ErrorCode.FAILED, new CcmError(CliErrorDef.MIGRATE_TASK_REQUIRED, projectSpec
							.getSpecificationString(), null, null));
				}
				migrateRunner.setTask(task);
			}
			
			if (command.isValueSpecified(MIGRATE_RULES))
			{
				migrateRunner.setRulesFile(command.getAbsolutePath(command.getValidatedValueAsString(MIGRATE_RULES)));
			}
			if (command.isValueSpecified(DEFAULT_TYPE))
			{
				migrateRunner.setDefaultType(command.getValidatedValueAsString(DEFAULT_TYPE));
			}

			if (!command.isOptionSpecified(PREVIEW))
			{
				if (command.isValueSpecified(OUTPUT_PATH))
				{
					String outputPath = command.getValidatedValueAsString(OUTPUT_PATH);
					if (!outputPath.endsWith(ZIP_SUFFIX))
					{
						throw new FailedCommandException(CliError.ErrorCode.FAILED, new CcmError(CliErrorDef.MIGRATE_OUTPUT_FILE_WITHOUT_ZIP_SUFFIX));
					}
					File outputFile = new File(command.getAbsolutePath(outputPath));
					if (outputFile.exists())
					{
						throw new FailedCommandException(CliError.ErrorCode.FAILED, new CcmError(CliErrorDef.MIGRATE_OUTPUT_FILE_ALREADY_EXISTS));
					}
					migrateRunner.setOutputPath(command.getAbsolutePath(outputPath));
				}
				else
				{
					migrateRunner.setOutputPath(getOutputPath(projectSpec.getName(), command));
				}
			}

			command.checkInterrupted();
			Set<MigrateObject> migrateObjects = migrateRunner.run(new PlainSourcePlugin(), command.getClientSessionContext());
			if (command.isValueSpecified(RESULTS_PATH) || command.isOptionSpecified(PREVIEW) || command.isOptionSpecified("show"))
			{
				formatObjects(command, migrateObjects);
			}
		}
		catch (MigrateException ex)
		{
			command.reportError(ex);
		}
		catch (CcmException ex)
		{
			command.reportError(ex);
		}
		finally
		{
			command.unregisterStoppable(migrateRunner);
		}
	}

	/**
	 * Used to block migrate from creating a local instance of an existing project unless the
	 * database is enabled for multiple instances of the same project (existing as local projects).
	 * 
	 * @param command
	 * 			The parsed command object.
	 * @param projectName
	 * 			Name of the project.
	 * @throws CcmException
	 * @throws FailedCommandException 
	 */
	private void checkForProjectNameInDatabase(ParsedCommand command, String projectName) throws CcmException,
			FailedCommandException
	{
		CmRoot cmRoot = CliUtils.getCmRoot();

		ProjectQuery query = cmRoot.queryUtils().getProjectQuery();
		query.setQueryString("name='"+projectName+"'");
		List projectList = query.execute(command.getClientSessionContext(), null);
		
		if (projectList!= null && !projectList.isEmpty())
		{
			Attribute multipleLocalProjectsAttribute = cmRoot.databaseUtils().getModel(command.getClientSessionContext(), Collections.singleton("multiple_local_proj_instances"))
										.getCachedAttributes().get("multiple_local_proj_instances");  
			boolean allowMultipleLocalInstances = (Boolean) multipleLocalProjectsAttribute.getValue();
			if (!allowMultipleLocalInstances)
			{
				throw new FailedCommandException(CliError.ErrorCode.FAILED, new CcmError(CliErrorDef.NOT_ALLOWED_MULTIPLE_PROJECT_INSTANCES, projectName, null, null));
			}
		}
	}

	/**
	 * Print data objects to the logfile or standard out. The logfile path is set via the
	 * results path keyword. Standard out is used if "show" is specified, or the command
	 * is a migrate preview.
	 * 
	 * @param command
	 *            The parsed command object.
	 * @param dataObjects
	 *            The collection of objects that were migrated.
	 */
	private void formatObjects(ParsedCommand command, Set<MigrateObject> dataObjects) throws FailedCommandException, MigrateException, CcmException
	{
		String logFilePath = null;
		Throwable x = null;

		if (command.isValueSpecified(RESULTS_PATH))
		{
			logFilePath = command.getValidatedValueAsString(RESULTS_PATH);
			checkFileExists(command.getAbsolutePath(logFilePath));
		}
		String templateToken = "ccm.cli.migrate.plainfilesystem.full.format";
		String formatHeader = PreferencesManager.getProperty(templateToken);

		// Set defaults.
		FormatOptionsFactory factory = new FormatOptionsFactory().setDefaultSort(false)
        .setDefaultNumbered(false).setDefaultColumnHeader(true) ;
		FormatOptions formatOptions = factory.getUnnumberedFormatOptions(command, formatHeader);
		
		Set<PropertyKey> propertyKeys = formatOptions.getPropertyKeys();
		List<MigrateInfoObject> migrateInfoObjects = getMigrateInfoObjects(dataObjects, propertyKeys);
		DataFormatter df = new DataFormatter(formatOptions);
		try
		{
			String formattedData = df.getFormattedData(migrateInfoObjects);
			if (logFilePath != null)
			{
				PrintStream outStream = null;
				try
				{
					outStream = new PrintStream(command.getCcmWrapper().createFile(command.getAbsolutePath(logFilePath)));
				}
				catch (IOException ex)
				{
					x = ex;
					throw new FailedCommandException(CliError.ErrorCode.FAILED, new CcmError(CliErrorDef.MIGRATE_LOG_FILE_EXISTS, logFilePath, null, null));
				}
				outStream.println(formattedData);
				outStream.close();
			}
			else if (command.isOptionSpecified(PREVIEW) || command.isOptionSpecified("show"))
			{
				command.getClientOut().print(df.getFormattedData(migrateInfoObjects));
			}
		}
        catch ( PropertyFetchException x2 )
        {
            command.reportError( x2 );
        }
	}
	
	/**
	 * Checks if file exists. Throws FailedCommandException if file exists.
	 * 
	 * @param path
	 * 			Path to file to check.
	 * @throws FailedCommandException
	 */
	private void checkFileExists(String path) throws FailedCommandException
	{
		File outFile = new File(path);
		if (outFile.exists())
		{
			throw new FailedCommandException(CliError.ErrorCode.FAILED, new CcmError(CliErrorDef.MIGRATE_LOG_FILE_EXISTS, path, null, null));
		}
	}

	/**
	 * Compile list of MigrateInfoObjects from collection of MigrateObjects, and populate
	 * attributes that are custom properties.
	 * 
	 * @param dataObjects
	 *            Collection of MigrateObjects returned from the MigrateRunner.
	 * @param propertyKeys
	 *            The set of property keys from the FormatOptions object.
	 * @return A list of MigrateInfoObject.
	 * @throws FailedCommandException
	 * @throws MigrateException
	 * @throws CcmException 
	 */
	private List<MigrateInfoObject> getMigrateInfoObjects(Set<MigrateObject> dataObjects, Set<PropertyKey> propertyKeys)
			throws FailedCommandException, MigrateException, CcmException
	{
		List<MigrateInfoObject> migrateInfoObjects = new ArrayList<MigrateInfoObject>();
		for (MigrateObject migrateObject : dataObjects)
		{
			for (PropertyKey key : getCustomPropertyKeys())
			{
				if (propertyKeys.contains(key))
				{
					if (key.getPropertyName().equals(ACTION_CUSTOM_PROPERTY))
					{
						MigrateObjectState migrateObjectState = migrateObject.getObjectState();
						if (migrateObjectState == MigrateObjectState.NEW)
						{
							String newActionName = PreferencesManager.getProperty("ccm.cli.migrate.actionname.new");
							migrateObject.setAttribute(Attribute.buildAttribute(ACTION_CUSTOM_PROPERTY, "string", newActionName));
						}
						else if (migrateObjectState == MigrateObjectState.IGNORED)
						{
							String ignoredActionName = PreferencesManager.getProperty("ccm.cli.migrate.actionname.ignored");
							migrateObject.setAttribute(Attribute.buildAttribute(ACTION_CUSTOM_PROPERTY, "string", ignoredActionName));
						}
					}
					else if (key.getPropertyName().equals(SOURCE_PATH_CUSTOM_PROPERTY))
					{
						migrateObject.setAttribute(Attribute.buildAttribute(SOURCE_PATH_CUSTOM_PROPERTY, "string", migrateObject.getFullName()));
					}
					else if (key.getPropertyName().equals(INDENTED_NAME_CUSTOM_PROPERTY))
					{
						migrateObject.setAttribute(Attribute.buildAttribute(INDENTED_NAME_CUSTOM_PROPERTY, "string",
								getIndentedName(migrateObject)));
					}
				}
			}
			migrateInfoObjects.add(new MigrateInfoObject(migrateObject));
		}
		return migrateInfoObjects;
	}
	
	/**
	 * Returns the indented name for the source object.
	 * 
	 * @param migrateObject
	 * 			A mapped migration object from the migration plug-in.
	 * @return
	 * 			The indented name for the source object.
	 * @throws FailedCommandException 
	 */
	private String getIndentedName(MigrateObject migrateObject) throws FailedCommandException
	{
		String spacesPerIndentString = PreferencesManager.getProperty("ccm.cli.migrate.spacesperindent");
		int spacesPerIndent = Integer.parseInt(spacesPerIndentString);
		int sourceLevel = migrateObject.getObjectLevel();
		int indentLevel = spacesPerIndent * sourceLevel;
		StringBuilder indentName = new StringBuilder();

		for (int i = indentLevel; i > 0; i--)
		{
			indentName.append(" ");
		}
		return indentName.toString() + migrateObject.getName();
	}

	/**
	 * Generate a name for the zip file based on the project name. If the first name already
	 * exists, then the name will be constructed as projectName_date_increaser
	 * 
	 * @param projectName
	 *            The name of the project that is being migrated.
	 * @param command
	 *            The parsed command object
	 * @return The absolute path of the zip file that will be generated.
	 */
	private String getOutputPath(String projectName, ParsedCommand command)
	{
		DateFormat format = new SimpleDateFormat(OUTPUT_FILE_DATE_FORMAT);
		String outputPathRoot = projectName + "_" + format.format(new Date());
		String potentialAbsolutePath = command.getAbsolutePath(outputPathRoot + ZIP_SUFFIX);
		File potentialOutput = new File(potentialAbsolutePath);
		if (potentialOutput.exists())
		{
			int fileIncrementer = 1;
			outputPathRoot = outputPathRoot + "_";
			potentialOutput = new File(command.getAbsolutePath(outputPathRoot + fileIncrementer + ZIP_SUFFIX));
			while (potentialOutput.exists())
			{
				fileIncrementer++;
				potentialOutput = new File(command.getAbsolutePath(outputPathRoot + fileIncrementer + ZIP_SUFFIX));
			}
			return command.getAbsolutePath(outputPathRoot + fileIncrementer + ZIP_SUFFIX);
		}
		return command.getAbsolutePath(outputPathRoot + ZIP_SUFFIX);
	}

	/**
	 * Helper class encapsulating a {@link MigrateObject}
	 */
	private static class MigrateInfoObject extends ObjectWithProperties
	{
		/**
		 * Add all the attributes from the MigrateObject to this object.
		 * 
		 * @param migrateObj
		 *            The MigrateObject.
		 * @throws MigrateException
		 *             If the attribute map cannot be retrieved from the MigrateObject.
		 */
		public MigrateInfoObject(MigrateObject migrateObj) throws MigrateException
		{
			addAttributes(null, migrateObj.getAttributes());
		}
	}
	
	/**
	 * Return the supported list of Custom Properties.
	 */
	private Set<PropertyKey> getCustomPropertyKeys()
	{
		Set<PropertyKey> customProperties = new HashSet<PropertyKey>(Arrays.asList(new PropertyKey(null, ACTION_CUSTOM_PROPERTY),
				new PropertyKey(null, INDENTED_NAME_CUSTOM_PROPERTY), new PropertyKey(null, SOURCE_PATH_CUSTOM_PROPERTY)));
		return customProperties;
	}
}
