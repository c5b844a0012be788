/*
 * Runs an incremental migration of a plain directory tree into a project's maintained work area,
 * then optionally reports what happened to each object. executeCommand first checks the source
 * directory and rejects projects that are static, have no maintained work area, or have work area
 * conflicts. It then configures a MigrateRunner (preview or task, rules file, default type, output
 * zip path) and runs it with a PlainSourcePlugin. formatObjects and getMigrateInfoObjects then
 * copy requested custom properties onto each MigrateObject as attributes and wrap each object for
 * the DataFormatter. The runner is registered as stoppable with the command and is unregistered in
 * a finally block once configuration starts.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliErrorDef;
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
import com.torlavex.cm.migrate.MigrateErrorDef;
import com.torlavex.cm.migrate.MigrateException;
import com.torlavex.cm.migrate.MigrateObject;
import com.torlavex.cm.migrate.MigrateObjectState;
import com.torlavex.cm.migrate.MigrateRunner;
import com.torlavex.cm.migrate.MigrateUtils;
import com.torlavex.cm.migrate.plugin.plain.PlainSourcePlugin;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.command.ProjectGetWorkAreaConflictsCmd;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObject;
import com.torlavex.cm.objectapi.workarea.WorkAreaConflict;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Version( value = { "%full_filespec: IncrementalMigrateCommandExecutor.java,23:java:BJ#1 %" } )
class IncrementalMigrateCommandExecutor extends AbstractMigrate implements CommandExecutor
{
	
	// Names under which the parsed command holds its values and options; each is looked up through
	// cmd.isValueSpecified, cmd.isOptionSpecified or cmd.getValidatedValueAsString.
	private static final String SOURCE_DIRECTORY = "migrate_source_directory";
	private static final String PREVIEW = "migrate_preview";
	private static final String MIGRATE_RULES = "migrate_rules_path";
	private static final String OUTPUT_PATH = "migrate_output_path";
	private static final String RESULTS_PATH = "migrate_results_path";
	private static final String DEFAULT_TYPE = "type_value";
    // SimpleDateFormat pattern giving an eight-digit year, month and day stamp for generated
    // output file names.
    private static final String OUTPUT_FILE_DATE_FORMAT = "yyyyMMdd";
    // These four names are both the property names of the keys built in getCustomPropertyKeys and
    // the attribute names written onto each MigrateObject, so the two must stay in step.
    private static final String ACTION_CUSTOM_PROPERTY = "ACTION";
    private static final String INDENTED_NAME_CUSTOM_PROPERTY = "INDENTED_NAME";
    private static final String SOURCE_PATH_CUSTOM_PROPERTY = "SOURCE_PATH";
    private static final String TARGET_PATH_CUSTOM_PROPERTY = "RELATIVE_PATH";
    // Required ending of a user-given output path and appended to every generated output name.
    private static final String ZIP_SUFFIX = ".zip"; 

	public void executeCommand(ParsedCommand cmd)
			throws FailedCommandException
	{
        MigrateRunner migrateRunner = new MigrateRunner();

        // Validate source location
        checkSourceDirectory(cmd.getAbsolutePath(cmd.getValidatedValueAsString(SOURCE_DIRECTORY)));

        // The source path is resolved again here after checkSourceDirectory has confirmed it is an
        // existing directory, so the runner only ever receives a URI for a real directory.
        migrateRunner.setSourceURI(new File(cmd.getAbsolutePath(cmd.getValidatedValueAsString(SOURCE_DIRECTORY))).toURI());
        // Only the first project found for the project_spec values is migrated.
        IdentifiedControlledObject projectObj = (IdentifiedControlledObject) ParsedValue.getIdentifiedControlledObjectList(
                cmd.getValues("project_spec"), Project.class).get(0);

        try
        {
            // A static project is rejected before any runner configuration, so nothing is
            // registered as stoppable yet.
            if (((Project)projectObj.getObject()).isStatic(cmd.getClientSessionContext()))
            {
                throw new FailedCommandException(
                        CliError.ErrorCode.FAILED,
                        new CcmError(CliErrorDef.STATIC_MIGRATE_PROJECT,
                                ((Project)projectObj.getObject()).getDisplayName(cmd.getClientSessionContext()), null, null));
            }
            
            // The migration needs a maintained work area; the project's display name is passed
            // twice to fill the error message.
            if (((Project)projectObj.getObject()).getWorkAreaProperties(cmd.getClientSessionContext()).getMaintainWorkArea() == false)
            {
                throw new FailedCommandException(
                    CliError.ErrorCode.FAILED,
                    new CcmError(CliErrorDef.MIGRATE_PROJECT_NO_MAINTAINED_WORK_AREA,
                            ((Project)projectObj.getObject()).getDisplayName(cmd.getClientSessionContext()),
                            null,
                            ((Project)projectObj.getObject()).getDisplayName(cmd.getClientSessionContext())));
            }

            ProjectGetWorkAreaConflictsCmd wacCmd =
                ((Project)projectObj.getObject()).getProjectGetWorkAreaConflictsCmd(cmd.getClientSessionContext());
            // Switches off the uncontrolled-file check before executing, so uncontrolled files are
            // not looked for in the returned conflicts.
            wacCmd.setCheckForUncontrolledFiles(false);
            List<WorkAreaConflict> result = wacCmd.execute();
            
            // A null or empty list counts as no conflicts; any single conflict aborts the command
            // before the runner is set up.
            if (result != null && ! result.isEmpty())
            {
                throw new FailedCommandException(
                        CliError.ErrorCode.FAILED,
                        new CcmError(CliErrorDef.MIGRATE_PROJECT_WORK_AREA_CONFLICTS));
            }
            
	        CliProgressListener progressListener = CliProgressListenerFactory.getCliProgressListener(new CliProgressListenerOptions(cmd));
            // Registering the runner lets the command stop a long run; the finally block of the
            // following try undoes this.
            cmd.registerStoppable(migrateRunner);
            migrateRunner.addProgressListener(progressListener);
            migrateRunner.addMessageListener(new CliMessageListener(cmd));

            migrateRunner.setProject((Project)projectObj.getObject());
            // The project name comes from the project's "name" attribute value, converted with
            // toString.
            migrateRunner.setProjectName(
                ((Project)projectObj.getObject()).getAttribute(cmd.getClientSessionContext(), 
                                                               "name").getValue().toString());

            try
            {
        
                // Preview and real runs are exclusive: a preview gets no task here and, below, no
                // output path, while a real run gets a task from getTask built with the project's
                // specification string.
                if (cmd.isOptionSpecified(PREVIEW))
                {
                    migrateRunner.setIsPreview(true);
                }
                else
                {
                    migrateRunner.setTask(getTask(cmd, projectObj.getSpecificationString()));
                }
        
                if (cmd.isValueSpecified(MIGRATE_RULES))
                {
                    migrateRunner.setRulesFile(cmd.getAbsolutePath(cmd.getValidatedValueAsString(MIGRATE_RULES)));
                }
        
                // A default type is only accepted if it is among the active type definitions;
                // otherwise a MigrateException is thrown, caught below and reported, and the run
                // never starts.
                if (cmd.isValueSpecified(DEFAULT_TYPE))
                {
                    String type = cmd.getValidatedValueAsString(DEFAULT_TYPE);
                    if (MigrateUtils.getActiveTypeDefinitions(cmd.getClientSessionContext()).containsKey(type))
                    {
                        migrateRunner.setDefaultType(type);
                    }
                    else
                    {
                        throw new MigrateException(new CcmError(CliErrorDef.NON_EXISTING_ACTIVE_FILE_TYPE, type, null, null));
                    }
                }
        
                if (!cmd.isOptionSpecified(PREVIEW))
                {
                    // A user-given output path is checked in order: zip suffix on the file name,
                    // existing parent directory, then no existing file at the resolved path. For
                    // "out/proj.zip" the name "proj.zip" passes, "out/" must be a directory, and
                    // the absolute path is handed to the runner.
                    if (cmd.isValueSpecified(OUTPUT_PATH))
                    {
                        String outputPath = cmd.getValidatedValueAsString(OUTPUT_PATH);
        
                        // check that the output path has a zip suffix
                        File outputFile = new File(outputPath);
                        if (!outputFile.getName().endsWith(ZIP_SUFFIX))
                        {
                            throw new FailedCommandException(
                                    CliError.ErrorCode.FAILED, 
                                    new CcmError(CliErrorDef.MIGRATE_OUTPUT_FILE_WITHOUT_ZIP_SUFFIX));
                        }
        
                        checkOutputDirectoryPath(cmd, outputPath);
                        if (new File(cmd.getAbsolutePath(outputPath)).exists())
                        {
                            throw new FailedCommandException(
                                    CliError.ErrorCode.FAILED, 
                                    new CcmError(CliErrorDef.MIGRATE_OUTPUT_FILE_ALREADY_EXISTS));
                        }
                        migrateRunner.setOutputPath(cmd.getAbsolutePath(outputPath));
                    }
                    else
                    {
                        // Without an output path a unique name is generated from the project name
                        // and today's date.
                        migrateRunner.setOutputPath(getOutputPath(projectObj.getName(), cmd));
                    }
                }
        
                // Checked just before the long-running step so an interrupt during setup stops the
                // command before migration begins.
                cmd.checkInterrupted();
                Set<MigrateObject> objects = migrateRunner.run(new PlainSourcePlugin(), cmd.getClientSessionContext());
        
                // Results are formatted only when a results file is wanted or when preview or show
                // asks for client output.
                if (cmd.isValueSpecified(RESULTS_PATH) ||
                    cmd.isOptionSpecified(PREVIEW)       ||
                    cmd.isOptionSpecified("show"))
                {
                    formatObjects(cmd, objects);
                }
            }
            catch (MigrateException e)
            {
                // A migration failure is reported through the command rather than propagated, and
                // the finally block still unregisters the runner.
                cmd.reportError(e);
            }
            finally
            {
                cmd.unregisterStoppable(migrateRunner);
            }
        }
        catch (CcmException e)
        {
            cmd.reportError(e);
        }
	}

	/**
	 * Build a default name for the output file zip If the name exists, a
	 * unique name will be built.
	 * 
	 * Pattern: projectname_date_nbr.zip
	 * 
	 * @param projectName The name of the project being migrated.
	 * @param cmd CLI Command being executed
	 * @return the default output path
	 */
	private String getOutputPath(String projectName, ParsedCommand cmd)
	{
	    // Generated names follow projectname_stamp.zip; if that exists, a counter is added and
	    // increased from 1 until a free name is found, e.g. "proj_S.zip" taken and "proj_S_1.zip"
	    // taken gives "proj_S_2.zip". Every candidate is resolved through cmd.getAbsolutePath
	    // before testing existence.
	    SimpleDateFormat dateFormat = new SimpleDateFormat(OUTPUT_FILE_DATE_FORMAT);
        String dateString = dateFormat.format(new Date());

	    String outputPath = projectName + "_" + dateString;
	    File outfile = new File(cmd.getAbsolutePath(outputPath + ZIP_SUFFIX));

	    if (outfile.exists())
	        {
	        int counter = 1;
	        // The underscore is added once, so the loop only varies the trailing number.
	        outputPath += "_";
	        while (new File(cmd.getAbsolutePath(outputPath + counter + ZIP_SUFFIX)).exists())
	        {
	            counter++;
	        }
	        return cmd.getAbsolutePath(outputPath + counter + ZIP_SUFFIX);
	    }
	    else
	    {
	        return cmd.getAbsolutePath(outputPath + ZIP_SUFFIX);
	    }

    }

	private void formatObjects(ParsedCommand cmd, Set<MigrateObject> objects)
			throws FailedCommandException, CcmException
	{
		// write to the results file if one is given, otherwise to the client output on preview or show
		String logFileName = null;
		PrintStream logPrintStream = null;
		if (cmd.isValueSpecified(RESULTS_PATH))
		{
			logFileName = cmd.getValidatedValueAsString(RESULTS_PATH);
			// An existing results file is never overwritten; the command fails before any
			// formatting is done.
			checkFileExists(cmd.getAbsolutePath(logFileName));
		}

	    // The preference value names the configured default format used when building the
	    // unnumbered format options.
	    String configKey = PreferencesManager
	        .getProperty("ccm.cli.migrate.plainfilesystem.incremental.format");

        // Defaults for this report are unsorted, unnumbered and with a column header, applied when
        // the command does not say otherwise.
        FormatOptionsFactory formatOptionsFactory = new FormatOptionsFactory()
            .setDefaultSort(false)
            .setDefaultNumbered(false)
            .setDefaultColumnHeader(true);
    
        FormatOptions formatOptions = formatOptionsFactory
            .getUnnumberedFormatOptions(cmd, configKey);

		// The requested property keys are passed so only the custom properties the format asks for
		// are computed and set on the objects.
		List<IncrementalMigrateInfoObject> infoObjects =
		    getMigrateInfoObjects(objects, formatOptions.getPropertyKeys());
        DataFormatter formatter = new DataFormatter(formatOptions);

		try
		{

		    // Formatting happens before the destination is chosen, so a PropertyFetchException is
		    // reported below without creating the results file.
		    String formattedData = formatter.getFormattedData(infoObjects);

			if (logFileName != null)
			{
			    try
				{
					// An IOException while opening or writing the results file is turned into the
					// MIGRATE_LOG_FILE_EXISTS error naming the given path.
					logPrintStream = new PrintStream(new FileOutputStream(cmd.getAbsolutePath(logFileName)));
					logPrintStream.println(formattedData);
				}
				catch (IOException ex)
				{
					throw new FailedCommandException(CliError.ErrorCode.FAILED,
						new CcmError(CliErrorDef.MIGRATE_LOG_FILE_EXISTS, logFileName, null, null));
				}
				finally
				{
					// The stream is closed in finally whether or not writing succeeded; it is null
					// only if opening failed.
					if (logPrintStream != null)
					{
						logPrintStream.close();
					}
				}
			}
			else if (cmd.isOptionSpecified(PREVIEW) || cmd.isOptionSpecified("show"))
			{
			    // Client output is written only for preview or show; with neither option and no
			    // results path nothing is printed.
			    cmd.getClientOut().print(formatter.getFormattedData(infoObjects));
			}
		}
        catch (PropertyFetchException ex)
        {
            cmd.reportError(ex);
        }
	}

	// Fails with MIGRATE_LOG_FILE_EXISTS when anything already exists at the path, file or
	// directory.
	private void checkFileExists(String filePath) throws FailedCommandException
	{
		File logFile = new File(filePath);
		if (logFile.exists() == true)
		{
			throw new FailedCommandException(CliError.ErrorCode.FAILED,
					new CcmError(CliErrorDef.MIGRATE_LOG_FILE_EXISTS, filePath, null, null));
		}

	}

	/**
	 * @param cmd CLI Command being executed
	 * @param outputPath the output file path to check
	 * @throws FailedCommandException if the output directory does not exist
	 */
	private void checkOutputDirectoryPath(ParsedCommand cmd, String outputPath)
			throws FailedCommandException
	{
		// The directory part is found by stripping the File's last name element from the string:
		// "out/proj.zip" gives "out/", and a bare "proj.zip" gives "". With a trailing separator
		// one more character is removed, e.g. "out/dir/" has name "dir", 8 - 4 = 4 characters,
		// giving "out/".
		File outputFile = new File(outputPath);
		String outputDir = null;

		// Check if it ends with a separator, then remove the separator
		// Output directory should exist

		if (outputPath.endsWith("/") || outputPath.endsWith("\\"))
		{
			outputDir = outputPath.substring(0, outputPath.length() - (outputFile.getName().length() + 1));
		}
		else
		{
			outputDir = outputPath.substring(0, outputPath.length() - outputFile.getName().length());
		}

		// An empty directory part or a bare "/" or "\" is accepted without a check; any other
		// directory part must exist and be a directory once resolved through cmd.getAbsolutePath.
		if (!(outputDir.equals("")) && !(outputDir.equals("/")) && !(outputDir.equals("\\"))
                && (new File(cmd.getAbsolutePath(outputDir)).exists() == false
                    || new File(cmd.getAbsolutePath(outputDir)).isDirectory() == false))
		{
			throw new FailedCommandException(CliError.ErrorCode.FAILED, new CcmError(
					CliErrorDef.MIGRATE_OUTPUT_DIR_NOT_FOUND, outputDir, null, null));
		}
	}

	private void checkSourceDirectory(String path) throws FailedCommandException
	{
		// Both existence and being a directory are required; a plain file at the path fails with
		// PLAIN_SOURCE_LOCATION_NOT_FOUND.
		if (new File(path).exists() && new File(path).isDirectory())
        {
            return;
        }

        throw new FailedCommandException(CliError.ErrorCode.FAILED, new CcmError(
                MigrateErrorDef.PLAIN_SOURCE_LOCATION_NOT_FOUND, path, null, null));
	}

    /**
     * This method takes a set of MigrateObjects and creates a list of
     * IncrementalMigrateInfoObject, adding the custom attributes that
     * were requested by the user.
     *
     * @param objects set of migrated objects
     * @param requestedProperties the property keys requested for the output
     * @return list of IncrementalMigrateInfoObjects
     * @throws CcmException
     */
    private List<IncrementalMigrateInfoObject> getMigrateInfoObjects(
            Set<MigrateObject> objects, Set<PropertyKey> requestedProperties)
        throws FailedCommandException, CcmException
    {
 
        // Each MigrateObject is changed in place: for every custom key that is also in
        // requestedProperties, the matching attribute is set on the object before it is wrapped.
        // The contains test relies on PropertyKey equality with keys built with a null first
        // argument.
        List<IncrementalMigrateInfoObject> migrateInfoObjects = new ArrayList<IncrementalMigrateInfoObject>();
        
        for (MigrateObject mo : objects)
        {
            for (PropertyKey customPropertyKey : getCustomPropertyKeys())
            {
                // For each custom property that was requested, populate the attribute.
                
                if (requestedProperties.contains(customPropertyKey))
                {
                    // ACTION (i.e. new, modified, etc.)
        
                    if (customPropertyKey.getPropertyName().equals(ACTION_CUSTOM_PROPERTY))
                    {
                        // Each of the five handled states maps to a label read from preferences;
                        // an object in any other state gets no ACTION attribute.
                        MigrateObjectState objectState = mo.getObjectState();
                        if (objectState == MigrateObjectState.NEW)
                        {
                            mo.setAttribute(
                                    Attribute.buildAttribute(ACTION_CUSTOM_PROPERTY, "string", 
                                                             PreferencesManager
                                                             .getProperty("ccm.cli.migrate.actionname.new")));
                        }
                        else if (objectState == MigrateObjectState.EXISTING_CHANGED)
                        {
                            mo.setAttribute(
                                Attribute.buildAttribute(ACTION_CUSTOM_PROPERTY, "string", 
                                                         PreferencesManager
                                                         .getProperty("ccm.cli.migrate.actionname.modified")));
                        }
                        else if (objectState == MigrateObjectState.EXISTING_UNCHANGED)
                        {
                            mo.setAttribute(
                                Attribute.buildAttribute(ACTION_CUSTOM_PROPERTY, "string", 
                                                         PreferencesManager
                                                             .getProperty("ccm.cli.migrate.actionname.unchanged")));
                        }
                        else if (objectState == MigrateObjectState.DELETED)
                        {
                            mo.setAttribute(
                                Attribute.buildAttribute(ACTION_CUSTOM_PROPERTY, "string", 
                                                         PreferencesManager
                                                         .getProperty("ccm.cli.migrate.actionname.deleted")));
                        }
                        else if (objectState == MigrateObjectState.IGNORED)
                        {
                            mo.setAttribute(
                                Attribute.buildAttribute(ACTION_CUSTOM_PROPERTY, "string",
                                                         PreferencesManager
                                                         .getProperty("ccm.cli.migrate.actionname.ignored")));
                        }
                    }
                    
                    // SOURCE_PATH
                    
                    else if (customPropertyKey.getPropertyName().equals(SOURCE_PATH_CUSTOM_PROPERTY))
                    {
                        // Deleted objects get no SOURCE_PATH attribute, and a project object gets
                        // an empty string instead of its full name.
                        if (mo.getObjectState() != MigrateObjectState.DELETED)
                        {
                            if (mo.isProject() == false)
                            {
                                mo.setAttribute(
                                    Attribute.buildAttribute(SOURCE_PATH_CUSTOM_PROPERTY, "string",
                                                             mo.getFullName()));
                            }
                            else
                            {
                                mo.setAttribute(
                                    Attribute.buildAttribute(SOURCE_PATH_CUSTOM_PROPERTY, "string",
                                                             ""));
                            }
                        }
                    }
                    
                    // INDENTED_NAME
        
                    else if (customPropertyKey.getPropertyName().equals(INDENTED_NAME_CUSTOM_PROPERTY))
                    {
                        // The indented name is built from the object's level, see getIndentedName.
                        mo.setAttribute(
                            Attribute.buildAttribute(INDENTED_NAME_CUSTOM_PROPERTY, "string",
                                                     getIndentedName(mo)));
                    }
                    
                    // RELATIVE_PATH
        
                    else if (customPropertyKey.getPropertyName().equals(TARGET_PATH_CUSTOM_PROPERTY))
                    {
                        // Only objects whose state is not NEW receive RELATIVE_PATH, taken from
                        // the target path relative to the top project.
                        if (mo.getObjectState() != MigrateObjectState.NEW)
                        {
                            mo.setAttribute(
                                Attribute.buildAttribute(TARGET_PATH_CUSTOM_PROPERTY, "string",
                                                         mo.getTargetPathRelativeToTopProject()));
                        }
                    }
                }
            }
            
            // Every object is wrapped and listed, even when no custom attribute was set on it.
            migrateInfoObjects.add(new IncrementalMigrateInfoObject(mo));
        }

        return migrateInfoObjects;
    }
    
    /**
     * Builds the object name indented according to its level.
     *
     * @param mo
     * @return indented name
     * @throws FailedCommandException
     */
    private String getIndentedName(MigrateObject mo) throws FailedCommandException
    {
        // The indent width comes from preferences and must parse as an integer, or
        // Integer.parseInt throws. Example: level 2 with 3 spaces per indent gives six spaces
        // before the name; a level or width of zero or less gives no indentation because the loop
        // stops at zero.
        int spacesPerIndent = Integer.parseInt(PreferencesManager.getProperty("ccm.cli.migrate.spacesperindent"));

        int indentation = mo.getObjectLevel() * spacesPerIndent;

        StringBuilder builder = new StringBuilder();
        while (indentation > 0)
        {
            builder.append(" ");
            indentation--;
        }

        builder.append(mo.getName());
        
        return builder.toString();
    }
 
    // Wraps a MigrateObject for the formatter by copying all of its current attributes, so
    // attributes must be set before construction to appear in the output.
    private static class IncrementalMigrateInfoObject extends ObjectWithProperties
    {
        public IncrementalMigrateInfoObject(MigrateObject mo) throws MigrateException
        {
            this.addAttributes(null, mo.getAttributes());
        }
    }
    
    // A new set of the four custom keys is built on every call, once per migrated object in
    // getMigrateInfoObjects.
    private Set<PropertyKey> getCustomPropertyKeys()
    {
        return new HashSet<PropertyKey>(Arrays.asList(
                new PropertyKey[] {
                        new PropertyKey(null, ACTION_CUSTOM_PROPERTY),
                        new PropertyKey(null, INDENTED_NAME_CUSTOM_PROPERTY),
                        new PropertyKey(null, SOURCE_PATH_CUSTOM_PROPERTY),
                        new PropertyKey(null, TARGET_PATH_CUSTOM_PROPERTY)}));
    }
    
}
