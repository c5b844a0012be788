/*
 * Looks up work area conflicts and prints one formatted row per conflict. executeCommand first
 * builds the DataFormatter, then gathers conflicts either for the object in the current directory
 * or for each argument, and prints them all at once. For each target, reconcile creates a
 * ProjectGetWorkAreaConflictsCmd from the context project and configures it from the command
 * options and the formatter's property names. It then runs the command while it is registered as
 * stoppable and wraps every returned WorkAreaConflict in a WorkAreaConflictInfo. Errors are
 * reported through the parsed command rather than thrown, so a failing target yields no rows.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.ObjectWithProperties;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.DataFormatter;
import com.torlavex.cm.format.DefaultPropertyKeyToDisplayNameMapper;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.format.PropertyKey;
import com.torlavex.cm.migrate.TypeAndIgnoreEvaluatorFactory;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.ProjectGetWorkAreaConflictsCmd;
import com.torlavex.cm.objectapi.exception.ObjectNotFoundException;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObject;
import com.torlavex.cm.objectapi.workarea.WorkAreaConflict;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@Version( "%full_filespec: ReconcileShowCommandExecutor.java,J#20.1.1:java:BJ#1 %" )
class ReconcileShowCommandExecutor extends AbstractReconcile implements CommandExecutor
{

    @Override
    public void executeCommand( ParsedCommand cmd) throws FailedCommandException
    {

        // The formatter is built before any lookup because updateCommandObject reads its
        // property-name map to choose which attributes the conflict command returns.
        DataFormatter dataFormatter = getDataFormatter( cmd );

        List<WorkAreaConflictInfo> conflictInfoList;
        // With no arguments, the object identified for the current working directory is used, and
        // its project acts as both starting member and context project.
        if ( getArguments( cmd ).isEmpty() )
            conflictInfoList = getConflictInfoForCwdContextProject( cmd, dataFormatter );
        else
            conflictInfoList = getConflictInfoForArguments( cmd, dataFormatter );

        try
        {
            // All collected rows are formatted in one call; if a property cannot be fetched while
            // formatting, the error is reported and nothing is printed.
            cmd.getClientOut().print( dataFormatter.getFormattedData( conflictInfoList ) );
        }
        catch ( PropertyFetchException ex )
        {
            cmd.reportError( ex );
        }

    }

    private List<WorkAreaConflictInfo> getConflictInfoForArguments( ParsedCommand cmd, DataFormatter formatter)  throws FailedCommandException
    {
        List<WorkAreaConflictInfo> list = new ArrayList<WorkAreaConflictInfo>();

        for ( IdentifiedControlledObject ico : getArguments( cmd ) )
        {
            try
            {
                // The interrupt check runs once per argument, so a stop request takes effect
                // between arguments. A CcmException for one argument is reported and the loop goes
                // on, so the output still holds the other arguments' conflicts.
                cmd.checkInterrupted();
                // If this yields null, getCommandObject reports the missing context project and
                // reconcile contributes an empty list for this argument.
                Project contextProject = getContextProject( ico );
                list.addAll( reconcile( cmd, CliUtils.getControlledObjectAsType( ico, VersionedObject.class ), contextProject, ico, formatter ) );
            }
            catch ( CcmException ex )
            {
                cmd.reportError( ex );
            }
        }

        return list;
    }

    private List<WorkAreaConflictInfo> getConflictInfoForCwdContextProject( ParsedCommand cmd, DataFormatter formatter ) throws FailedCommandException
    {
        try
        {
            IdentifiedControlledObject ico = cmd.getIdentifiedVersionedObjectForCwd();
            Project contextProject = ico.getProject();
            return reconcile( cmd, contextProject, contextProject, ico, formatter );
        }
        catch ( CcmException ex )
        {
            cmd.reportError( ex );
            // An empty list lets executeCommand still format and print output, with no rows.
            return Collections.emptyList();
        }
    }

    private List<WorkAreaConflictInfo> reconcile( ParsedCommand cmd,
                                                  VersionedObject object,
                                                  Project contextProject,
                                                  IdentifiedControlledObject icoArg,
                                                  DataFormatter formatter ) throws FailedCommandException, CcmException
    {
        ProjectGetWorkAreaConflictsCmd commandObject =
            getCommandObject( cmd, object, contextProject, icoArg );
        // A null command object means the problem was already reported in getCommandObject.
        if ( commandObject != null )
        {
            updateCommandObject( cmd, commandObject, formatter );

            CliMessageListener msgListener = new CliMessageListener( cmd );
            CliProgressListener progressListener =
                CliProgressListenerFactory.getCliProgressListener( new CliProgressListenerOptions( cmd ) );
            commandObject.addMessageListener( msgListener );
            commandObject.addProgressListener( progressListener );

            // Registration lets a stop request reach the running command; the finally block
            // unregisters it even when execute throws.
            cmd.registerStoppable( commandObject );
            try
            {
                return getWorkAreaConflictInfoList( commandObject.execute() );
            }
            finally
            {
                cmd.unregisterStoppable( commandObject );
            }
        }

        return Collections.emptyList();
    }

    private ProjectGetWorkAreaConflictsCmd getCommandObject( ParsedCommand cmd,
                                                             VersionedObject object,
                                                             Project contextProject,
                                                             IdentifiedControlledObject icoArg ) throws FailedCommandException
    {
        // Without a context project, no conflict command can be created, so the missing context is
        // reported for this argument and null is returned.
        if ( contextProject == null )
        {
            cmd.reportMissingContextProject( icoArg );
            return null;
        }

        try
        {
            ProjectGetWorkAreaConflictsCmd commandObject =
                contextProject.getProjectGetWorkAreaConflictsCmd( cmd.getClientSessionContext(), TypeAndIgnoreEvaluatorFactory.getTypeAndIgnoreEvaluator( cmd.getClientSessionContext() ) );
            commandObject.setStartingMember( object );
            return commandObject;
        }
        catch ( CcmException ex )
        {
            cmd.reportError( ex );
            return null;
        }
    }

    private void updateCommandObject( ParsedCommand cmd,
                                      ProjectGetWorkAreaConflictsCmd commandObject,
                                      DataFormatter formatter )
    {
        // Each setter returns the command object, allowing the chain. The "object" and "project"
        // entries of the formatter's map are the same group names WorkAreaConflictInfo uses in
        // addAttributes, so the returned attributes line up with the columns being formatted.
        commandObject
                .setCheckForMissingFiles( checkForMissingFiles( cmd ) )
                .setCheckForUncontrolledFiles( checkForUncontrolledFiles( cmd ) )
                .setIgnoredFiles( getFileTypesToIgnore( cmd ) )
                .setIncludeSubprojects( isRecurse( cmd ) )
                .setReturnAttributes( (Collection) formatter.getPropertyNamesMap().get( "object" ) )
                .setProjectReturnAttributes( (Collection) formatter.getPropertyNamesMap().get( "project" ) )
                .setUseFileContents( compareFileContents( cmd ) );
    }

    private DataFormatter getDataFormatter( ParsedCommand cmd ) throws FailedCommandException
    {
        final String prefKey = "ccm.cli.reconcile.show.format";
        // The preference value is handed to the options factory, which decides the columns;
        // numbering is then switched off explicitly.
        final String prefValue = PreferencesManager.getProperty( prefKey );
        FormatOptions options = new FormatOptionsFactory().setDefaultColumnHeader(true).getUnnumberedFormatOptions( cmd, prefValue );
        options.setNumbered( false );

        DefaultPropertyKeyToDisplayNameMapper mapper = (DefaultPropertyKeyToDisplayNameMapper) options.getPropertyKeyToDisplayNameMapper();
        // The cast expects the default mapper type; when a mapper is present, the conflict_message
        // column gets its display label from a preference.
        if ( mapper != null )
        {
            mapper.setDisplayName( "conflict_message", PreferencesManager.getProperty( "ccm.cli.label.conflictmessage" ) );
        }

        return new DataFormatter( options );
    }

    private List<WorkAreaConflictInfo> getWorkAreaConflictInfoList(List<WorkAreaConflict> workAreaConflicts)
    {
        List<WorkAreaConflictInfo> list = new ArrayList<WorkAreaConflictInfo>(workAreaConflicts.size());
        for (WorkAreaConflict workAreaConflict : workAreaConflicts) {
            list.add(new WorkAreaConflictInfo(workAreaConflict));
        }
        return list;
    }

    /**
     * One output row: the conflict's path and message as plain properties, plus the project's and
     * the conflicting object's cached attributes under the "project" and "object" groups.
     */
    private static class WorkAreaConflictInfo extends ObjectWithProperties {

        WorkAreaConflictInfo(WorkAreaConflict workAreaConflict) {

            addProperty(new PropertyKey("path"), workAreaConflict.getWorkAreaPath());
            addProperty(new PropertyKey("conflict_message"), workAreaConflict.getConflictMessage());
            addAttributes("project", workAreaConflict.getProject().getCachedAttributes());
            try {
                addAttributes("object", workAreaConflict.getObjectInConflict().getCachedAttributes());
            } catch (ObjectNotFoundException e) {
                // the object in conflict may not be available; its attributes are then left out
            }
        }
    }
}
