/*
 * Deletes the controlled objects named by the command's arguments through a single object API
 * delete command. Arguments that carry a project context are grouped by project into lists of
 * versioned objects. All other arguments go in a plain list. Subclasses set extra options by
 * overriding updateControlledObjectDeleteCmd, which runs after the command is built and before
 * listeners are attached and it executes. The command is registered as stoppable only while it
 * runs, and object API errors are reported through the parsed command rather than thrown.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.ControlledObjectDeleteCmd;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObject;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObjectWithContext;
import com.torlavex.cm.util.GenericsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: DeleteControlledObjectsCommandExecutor.java,2:java:BJ#1 %")
public class DeleteControlledObjectsCommandExecutor implements CommandExecutor {

    public void executeCommand(ParsedCommand pc) throws FailedCommandException {

        // Each argument becomes an identified object typed as ControlledObject; some of these may
        // also carry a project context.
        List<IdentifiedControlledObject<ControlledObject>> identifiedControlledObjects =
                ParsedValue.getIdentifiedControlledObjectList(pc.getArguments(),
                        ControlledObject.class);
        List<IdentifiedControlledObjectWithContext<ControlledObject>> identifiedControlledObjectsWithValidContext =
                getControlledObjectsWithValidContext(identifiedControlledObjects);
        // removeAll compares with equals, so this leaves only objects without a context or with a
        // null project. Example: A with project P, B with no context and C with a null project
        // give the map {P:[A]} and the list [B, C].
        identifiedControlledObjects.removeAll(identifiedControlledObjectsWithValidContext);
        Map<Project, List<VersionedObject>> deleteContexts =
                getProjectToVersionedObjectsMap(identifiedControlledObjectsWithValidContext);
        List<ControlledObject> controlledObjects =
                getControlledObjects(identifiedControlledObjects);
        try {
            ControlledObjectDeleteCmd cmd =
                    CliUtils.getCmRoot().controlledObjectUtils().getControlledObjectDeleteCmd(
                            pc.getClientSessionContext(),
                            controlledObjects,
                            deleteContexts);
            // Overrides call super first, so the force flag is applied before any subclass scope
            // options.
            updateControlledObjectDeleteCmd(pc, cmd);
            cmd.addMessageListener(new CliMessageListener(pc));
            cmd.addProgressListener(CliProgressListenerFactory.getCliProgressListener(
                    new CliProgressListenerOptions(pc)));
            // Registering lets a stop request reach the running command; the finally block
            // unregisters it even if the interrupt check or execution throws.
            pc.registerStoppable(cmd);
            try {
                // Last minute check for interrupt
                pc.checkInterrupted();
                cmd.execute();
            }
            finally {
                pc.unregisterStoppable(cmd);
            }
        }
        catch (CcmException ccme) {
            // A failure while building or running the command is reported here and executeCommand
            // then returns normally.
            pc.reportError(ccme);
        }
    }

    /**
     * Updates a ControlledObjectDeleteCmd with options specific to this CommandExecutor.
     * 
     * @param pc The ParsedCommand for this command
     * @param dc The ControlledObjectDeleteCmd which is updated
     */
    protected void updateControlledObjectDeleteCmd(ParsedCommand pc, ControlledObjectDeleteCmd dc) {

        // Update the delete command with the force flag if needed
        if (pc.isOptionSpecified("force")) {
            dc.setForce(true);
        }
    }

    /**
     * Keeps only objects of the context type whose project is non-null. The unchecked cast is
     * needed because the type argument cannot be tested at run time.
     */
    private List<IdentifiedControlledObjectWithContext<ControlledObject>> getControlledObjectsWithValidContext(
            List<IdentifiedControlledObject<ControlledObject>> allObjects) {

        List<IdentifiedControlledObjectWithContext<ControlledObject>> objectsWithContext =
                new ArrayList<IdentifiedControlledObjectWithContext<ControlledObject>>();

        for (IdentifiedControlledObject<ControlledObject> ico : allObjects) {
            if (ico instanceof IdentifiedControlledObjectWithContext<?>) {
                @SuppressWarnings("unchecked")
                IdentifiedControlledObjectWithContext<ControlledObject> icoc =
                        (IdentifiedControlledObjectWithContext<ControlledObject>) GenericsUtils.uncheckedCast(ico);
                if (icoc.getProject() != null) {
                    objectsWithContext.add(icoc);
                }
            }
        }

        return objectsWithContext;
    }

    /**
     * Groups objects by project, keeping argument order within each list. Map key order is
     * undefined, and grouping relies on Project equals and hashCode.
     */
    private Map<Project, List<VersionedObject>> getProjectToVersionedObjectsMap(
            List<IdentifiedControlledObjectWithContext<ControlledObject>> objects) {
        Map<Project, List<VersionedObject>> projectToVersionedObjects =
                new HashMap<Project, List<VersionedObject>>();
        List<VersionedObject> versionedObjects = null;

        for (IdentifiedControlledObjectWithContext<ControlledObject> ioc : objects) {
            if (projectToVersionedObjects.containsKey(ioc.getProject())) {
                versionedObjects = projectToVersionedObjects.get(ioc.getProject());
            }
            else {
                versionedObjects = new ArrayList<VersionedObject>();
                projectToVersionedObjects.put(ioc.getProject(), versionedObjects);
            }
            // The assertion only runs when assertions are enabled; otherwise a non-versioned
            // object fails at the cast below with ClassCastException.
            assert (ioc.getObject() instanceof VersionedObject) : "The identified object must be a versioned object.";
            versionedObjects.add((VersionedObject) ioc.getObject());
        }

        return projectToVersionedObjects;
    }

    /**
     * Unwraps each identified object in list order; an empty input gives an empty list.
     */
    private List<ControlledObject> getControlledObjects(
            List<IdentifiedControlledObject<ControlledObject>> allObjects) {

        List<ControlledObject> controlledObjects = new ArrayList<ControlledObject>(allObjects.size());

        for (IdentifiedControlledObject<ControlledObject> ico : allObjects) {
            controlledObjects.add(ico.getObject());
        }

        return controlledObjects;
    }

}
