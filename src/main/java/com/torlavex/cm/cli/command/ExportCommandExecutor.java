/*
 * Exports controlled objects to a zip file named by the command. executeCommand gets the objects
 * from getObjectsToExport, which with the recurse option also adds the hierarchy members of each
 * listed project. It then builds an ExportToZipCmd, attaches CLI message and progress listeners,
 * and registers it as stoppable while it runs. If the export reports errors, their count and list
 * go to the client error stream. A CcmException is reported through the command, and the stoppable
 * registration is undone in finally.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.exportapi.ExportStatus;
import com.torlavex.cm.objectapi.exportapi.cmd.ExportToZipCmd;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

@Version("%full_filespec: ExportCommandExecutor.java,BJ#2:java:UJ#1 %")
class ExportCommandExecutor implements CommandExecutor
{

    private static final String ZIPFILE_VALUE_ID = "zipfile";
    private static final String SERVER_DIR_VALUE_ID = "server_dir";

    /**
     * @see com.torlavex.cm.cli.command.CommandExecutor#executeCommand(com.torlavex.cm.cli.parser.ParsedCommand)
     */
    @Override
    public void executeCommand(ParsedCommand command) throws FailedCommandException
    {
        // Declared outside the try so the finally block can see it; it stays null if an exception
        // is thrown before getExportToZipCmd returns.
        ExportToZipCmd exportCmd = null;
        try
        {
            final Collection<ControlledObject> objectsToExport = getObjectsToExport(command);

            // <zipfile_specifier> value
            final String localPathForZip = command.getAbsolutePath(
                    command.getValidatedValueAsString(ZIPFILE_VALUE_ID));

            exportCmd = CliUtils.getCmRoot().exportUtils().getExportToZipCmd( command.getClientSessionContext(), objectsToExport, localPathForZip);

            // <server_dir> value
            final String serverDirValue = command.getValidatedValueAsString(SERVER_DIR_VALUE_ID);
            // The server directory is optional; when it is absent, setServerPathForZip is not
            // called and the export command keeps whatever it already has.
            if( serverDirValue != null )
            {
                exportCmd.setServerPathForZip( serverDirValue );
            }

            exportCmd.addMessageListener( new CliMessageListener(command) );
            exportCmd.addProgressListener(CliProgressListenerFactory.getCliProgressListener( new CliProgressListenerOptions( command )));
            
            // Registered just before execute so the export can be stopped while it runs; the
            // finally block unregisters it whether execute succeeds or throws.
            command.registerStoppable( exportCmd );
            
            final ExportStatus status =
                exportCmd.execute();
            
            int errorCount = status.getNumberOfErrors();
            // Errors counted by the export do not throw: a localized count line and the error list
            // are printed, and the method still returns normally.
            if( errorCount > 0 )
            {
                command.getClientErr().println( PreferencesManager.getProperty("ccm.cli.export.errorcount", errorCount ));
                command.getClientErr().println( status.getErrors() );
            }
        }
        catch( final CcmException exception )
        {
            command.reportError( exception );
        }
        finally
        {
            // Null when object lookup, the path lookup or getExportToZipCmd threw, in which case
            // nothing was registered and nothing needs undoing.
            if( exportCmd != null )
            {
                command.unregisterStoppable( exportCmd );
            }
        }       
    }
   
    
    private Collection<ControlledObject> getObjectsToExport( final ParsedCommand command )
            throws CcmException
    {
        final List<ControlledObject> identifiedControlledObjects = 
            ParsedValue.getIdentifiedControlledObjects(command.getValues(
                "object_spec"), ControlledObject.class );

        // The LinkedHashSet drops repeated objects while keeping the order in which they were
        // first named.
        final Set<ControlledObject> objectsToExport = 
            new LinkedHashSet<ControlledObject>(identifiedControlledObjects);

        // Holds every object already added as a hierarchy member, so a listed project that lies
        // inside an earlier expanded project is skipped. Example: with A then B listed and B among
        // A's hierarchy members, only A is expanded; with B listed first, both are.
        final Set<ControlledObject> expandedProjects = new HashSet<ControlledObject>();
        
        final boolean isRecursive =
            command.isOptionSpecified("recurse");

        if( isRecursive )
        {
            // Iterates the original list, not the growing set, so only projects named on the
            // command line are expanded, never the members added here.
            for( final ControlledObject controlledObject: identifiedControlledObjects )
            {
                if( controlledObject instanceof Project )
                {
                    final Project project = (Project)controlledObject;
                    if( expandedProjects.contains( project ) )
                    {
                        // if we've already expanded this project then no need to do it again
                        continue;
                    }
                    final List<VersionedObject> hierarchyMembers = 
                            project.getHierarchyMembers( command.getClientSessionContext(), null);
                    // Members already in the set, whether listed directly or from another
                    // hierarchy, are not added twice, so each object is exported once.
                    objectsToExport.addAll(hierarchyMembers);
                    expandedProjects.addAll( hierarchyMembers );
                }
            }
        }
        return objectsToExport;
    }
}
