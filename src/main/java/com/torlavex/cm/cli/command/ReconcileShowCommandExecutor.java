/*
 * Reports work-area conflicts for reconcile targets without syncing anything. For each argument,
 * or for the current directory's project, it asks the context project for a conflicts command.
 * That command carries the same reconcile options plus project and object attribute lists taken
 * from the formatter. It runs the command and wraps each returned WorkAreaConflict as a
 * WorkAreaConflictInfo property holder. All results are printed in one formatted block at the end.
 * The formatter is built first because its property-name map decides which attributes the command
 * returns.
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
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.ProjectGetWorkAreaConflictsCmd;
import com.torlavex.cm.objectapi.exception.ObjectNotFoundException;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObjectWithContext;
import com.torlavex.cm.objectapi.ois.IdentifiedVersionedObject;
import com.torlavex.cm.objectapi.workarea.WorkAreaConflict;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: ReconcileShowCommandExecutor.java,11:java:BJ#1 %")
class ReconcileShowCommandExecutor extends AbstractReconcile implements CommandExecutor {

    @Override
    public void executeCommand(ParsedCommand parsedCommand) throws FailedCommandException {
        // Runs before any conflict lookup, for both the argument form and the current-directory
        // form.
        checkForNonImplementableOptions(parsedCommand);

        List<WorkAreaConflictInfo> wacis;
        
        // Created before any command, because updateCommandObject reads the formatter's
        // property-name map.
        DataFormatter formatter = getDataFormatter(parsedCommand);        

        if (parsedCommand.getArguments().isEmpty()) {
            wacis = getConflictInfoForCwdContextProject(parsedCommand, formatter);
        } else {
            wacis = getConflictInfoForArguments(parsedCommand, formatter);
        }

        try {
            // Printed once after all targets, so the conflicts of targets that succeeded still
            // appear when other targets reported errors.
            String formattedData = formatter.getFormattedData(wacis);
            parsedCommand.getClientOut().print(formattedData);
        } catch (PropertyFetchException e) {
            parsedCommand.reportError(e);
        }
    }

    private List<WorkAreaConflictInfo> getConflictInfoForArguments(ParsedCommand parsedCommand, DataFormatter formatter) throws FailedCommandException {
        // Collects the conflicts of every argument into one list.
        List<WorkAreaConflictInfo> wacis = new ArrayList<WorkAreaConflictInfo>();
        Iterator<IdentifiedVersionedObject<VersionedObject>> iter = getArguments(parsedCommand).iterator();
        while (iter.hasNext()) {
            IdentifiedVersionedObject ivo = iter.next();
            try {
                parsedCommand.checkInterrupted();
                Project contextProject = getContextProject(parsedCommand, ivo);
                // reconcile contributes an empty list when the argument has no context project.
                wacis.addAll(reconcile(parsedCommand, (VersionedObject) ivo.getObject(), contextProject, ivo, formatter));
            } catch (CcmException e) {
                // Reports the failure for this argument and continues with the rest.
                parsedCommand.reportError(e);
            }
        }
        return wacis;
    }

    private List<WorkAreaConflictInfo> getConflictInfoForCwdContextProject(ParsedCommand parsedCommand, DataFormatter formatter) throws FailedCommandException {
        List<WorkAreaConflictInfo> wacis;
        try {
            IdentifiedControlledObjectWithContext icwc = parsedCommand.getIdentifiedVersionedObjectForCwd();
            Project contextProject = icwc.getProject();
            wacis = reconcile(parsedCommand, contextProject, contextProject, icwc, formatter);
        } catch (CcmException e) {
            parsedCommand.reportError(e);
            // Falls back to an empty list so executeCommand still formats and prints.
            wacis = Collections.emptyList();
        }
        return wacis;
    }

    private List<WorkAreaConflictInfo> reconcile(ParsedCommand parsedCommand, VersionedObject vo, Project contextProject, IdentifiedControlledObjectWithContext<? extends ControlledObject> ioc, DataFormatter formatter) throws FailedCommandException, CcmException {
        List<WorkAreaConflictInfo> wacis;
        
        ProjectGetWorkAreaConflictsCmd cmd = getCommandObject(parsedCommand, vo, contextProject, ioc);
        // A null command means the missing context project was already reported.
        if (cmd != null) {
            updateCommandObject(parsedCommand, cmd, formatter);

            CliMessageListener messageListener = new CliMessageListener(parsedCommand);
            CliProgressListener progressListener = CliProgressListenerFactory.getCliProgressListener(new CliProgressListenerOptions(parsedCommand));
            
            cmd.addMessageListener(messageListener);
            cmd.addProgressListener(progressListener);
            
            // Registered only around execute, after both listeners are attached.
            parsedCommand.registerStoppable(cmd);
    
            try {
                wacis = getWorkAreaConflictInfoList(cmd.execute());
            } finally {
                parsedCommand.unregisterStoppable(cmd);
            }
        } else {
            // Used when there is no context project.
            wacis = Collections.emptyList();
        }
        
        return wacis;
    }

    private ProjectGetWorkAreaConflictsCmd getCommandObject(ParsedCommand parsedCommand, VersionedObject vo, Project contextProject, IdentifiedControlledObjectWithContext<? extends ControlledObject> ioc) throws FailedCommandException, CcmException {
        ProjectGetWorkAreaConflictsCmd cmd;

        if (contextProject == null) {
            reportMissingContextProject(parsedCommand, ioc);
            return null;
        }

        ClientSessionContext ctx = parsedCommand.getClientSessionContext();
        cmd = contextProject.getProjectGetWorkAreaConflictsCmd(ctx);
        cmd.setStartingMember(vo);
        return cmd;
    }

    private void updateCommandObject(ParsedCommand parsedCommand, ProjectGetWorkAreaConflictsCmd cmd, DataFormatter formatter) {
        // Keyed by "object" and "project", the same group names WorkAreaConflictInfo uses for
        // addAttributes; a key absent from the map passes null to the setter.
        Map propertyNamesMap = formatter.getPropertyNamesMap();
                
        cmd.setCheckForMissingFiles(checkForMissingFiles(parsedCommand))
            .setCheckForUncontrolledFiles(checkForUncontrolledFiles(parsedCommand))
            .setIgnoredFiles(getFileTypesToIgnore(parsedCommand))
            .setIncludeSubprojects(isRecurse(parsedCommand))
            .setReturnAttributes((Collection) propertyNamesMap.get("object"))
            .setProjectReturnAttributes((Collection) propertyNamesMap.get("project"));
    }

    private DataFormatter getDataFormatter(ParsedCommand parsedCommand) throws FailedCommandException {
        
        // The preference supplies the format specifier for this command's output.
        String formatSpecifier = PreferencesManager.getProperty("ccm.cli.reconcile.show.format");

        // Column headers are on by default here, and numbering is switched off after the options
        // are built.
        FormatOptions formatOptions = new FormatOptionsFactory().setDefaultColumnHeader(true).getFormatOptions(parsedCommand, formatSpecifier);
        formatOptions.setNumbered(false);
        
        // The header for the conflict_message column comes from the
        // RECONCILE_CONFLICT_MESSAGE_HEADER resource; it is left unchanged when no mapper is
        // present.
        DefaultPropertyKeyToDisplayNameMapper keyToDisplayNameMapper = (DefaultPropertyKeyToDisplayNameMapper) formatOptions.getPropertyKeyToDisplayNameMapper();
        if (keyToDisplayNameMapper != null) {
            keyToDisplayNameMapper.setDisplayName("conflict_message",
                    CliUtils.getResource("RECONCILE_CONFLICT_MESSAGE_HEADER"));
        }
        
        return new DataFormatter(formatOptions);
    }
    
    private List<WorkAreaConflictInfo> getWorkAreaConflictInfoList(List<WorkAreaConflict> workAreaConflicts) {
        // Keeps the order of the conflicts the command returned.
        List<WorkAreaConflictInfo> wacis = new ArrayList<WorkAreaConflictInfo>(workAreaConflicts.size());
        Iterator<WorkAreaConflict> iter = workAreaConflicts.iterator();
        while (iter.hasNext()) {
            wacis.add(new WorkAreaConflictInfo(iter.next()));
        }
        return wacis;
    }
    
    /**
     * Wrapper class for {@link WorkAreaConflict}s, holding the path and
     * conflict message as well as the attributes of the context project
     * and of the object in conflict.
     */
    private static class WorkAreaConflictInfo extends ObjectWithProperties {

        /**
         * path and conflict_message use a null namespace in their PropertyKey, unlike the
         * attributes grouped under "project" and "object".
         */
        WorkAreaConflictInfo(WorkAreaConflict conflict) {
            addProperty(new PropertyKey(null, "path"), conflict.getWorkAreaPath());
            addProperty(new PropertyKey(null, "conflict_message"), conflict.getConflictMessage());
            
            // add the attributes of the context project...
            addAttributes("project", conflict.getProject().getCachedAttributes());

            // ...and the attributes of the resource that has a conflict
            try {
                // When the object is not found, the info still holds path, message and project
                // attributes.
                addAttributes("object", conflict.getObjectInConflict().getCachedAttributes());
            } catch (ObjectNotFoundException ex) {
                // no object in conflict, so there are no object attributes to add
            }
        } 
        
    }
    
}
