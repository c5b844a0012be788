/*
 * Checkpoints versioned objects in two phases. It checks all argument objects in with one command
 * using state "checkpoint", then checks them out again, optionally to a version and name from the
 * checkpoint_to_version option. Objects with no project are reported and dropped before the
 * check-in. Objects whose check-in failed are left out of the checkout. The checkout groups
 * objects by project and parent directory, with one batch command per directory and single
 * checkouts otherwise; unlike the checkout command, it prints no per-object messages and uses the
 * comment only for the check-in.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.ProjectDirectoryPair;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.VersionedObjectCheckInCmd;
import com.torlavex.cm.objectapi.command.VersionedObjectCheckOutCmd;
import com.torlavex.cm.objectapi.exception.CollectionOperationException;
import com.torlavex.cm.objectapi.helper.AttributeMode;
import com.torlavex.cm.objectapi.ois.IdentifiedVersionedObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: CheckPointVersionedObjectsCommandExecutor.java,18:java:BJ#1 %")
class CheckPointVersionedObjectsCommandExecutor implements CommandExecutor {

    public void executeCommand(ParsedCommand parsedCommand) throws FailedCommandException {
        List<IdentifiedVersionedObject<VersionedObject>> objects =
            ParsedValue.getIdentifiedVersionedObjects(parsedCommand.getArguments(), VersionedObject.class);

        // With no resolved arguments, neither a check-in nor a checkout runs.
        if (objects.isEmpty()) {
            return;
        }

        String rename = null;
        String version = null;

        // A value with a version yields that version plus its name as the rename, while a value
        // with only a name uses the name as the version. For example, version "3" with name "bar"
        // gives version "3" and rename "bar".
        if (parsedCommand.isOptionSpecified(CheckPointConstants.TO_VERSION_OPTION_ID)) {
            List<IdentifiedVersionedObject<VersionedObject>> toVersionValue =
                ParsedValue.getIdentifiedVersionedObjects(parsedCommand.getOptionValues(CheckPointConstants.TO_VERSION_OPTION_ID), VersionedObject.class);

            // Only the first value is used, and the list must be non-empty.
            IdentifiedVersionedObject<VersionedObject> toVersion = toVersionValue.get(0);
            version = toVersion.getVersion();
            if (version == null) {
                version = toVersion.getName();
            } else {
                rename = toVersion.getName();
            }
        }
        checkpoint(parsedCommand, objects, rename, version);
    }

    private void checkpoint(ParsedCommand parsedCommand, List<IdentifiedVersionedObject<VersionedObject>> objects, String rename, String version)
        throws FailedCommandException {

        String comment = new CommentOptionsProcessor().process(parsedCommand);

        // The task is used only for the checkout and rename, and may be null.
        Task task = parsedCommand.getTask("task");

        //Find the objects which are in the valid context
        objects = getIdentifiedObjectsWithValidContextProject(objects, parsedCommand);

        // The list is built after filtering, so only objects with a project are checked in.
        List<VersionedObject> vobjects = getVersionedObjects(objects);

        // The outer try means a CcmException from the check-in, other than a
        // CollectionOperationException, skips the whole checkout phase.
        try {
            try {
                checkin(parsedCommand, vobjects, comment);
            } catch (CollectionOperationException e) {
                // The exception map's keys are the objects whose check-in failed; removing them
                // means only objects that were checked in are checked out again.
                parsedCommand.reportError(e);
                //if one or more objects failed during checkin remove from the list for checkout as well
                objects = this.getIdentifiedObjectsToCheckout(objects, e.getExceptionMap().keySet());
            }

            //grouped object map
            Map<ProjectDirectoryPair, List<VersionedObject>> parents = getVersionedObjectsParentMap(objects);

            // Each group has its own try, so one failed group is reported and the others still
            // run.
            for (ProjectDirectoryPair pdPair : parents.keySet()) {
                try {
                    // A directory lets the whole group be checked out with one batch command for
                    // that project and directory.
                    if (pdPair.getDirectory() != null) {
                        VersionedObjectCheckOutCmd cmd = CliUtils.getCmRoot().versionedObjectUtils().getVersionedObjectCheckOutCmd(parsedCommand.getClientSessionContext(), parents.get(pdPair), pdPair.getProject(), pdPair.getDirectory());
                        setCheckOutProperties(cmd, task, version, parsedCommand);
                        List<VersionedObject> checkedoutObjects = null;

                        // The command is registered before the interrupt check and unregistered in
                        // finally, so it can be stopped while running and never stays registered.
                        parsedCommand.registerStoppable(cmd);
                        try {
                            parsedCommand.checkInterrupted();
                            checkedoutObjects = cmd.executeReturnList();
                        } finally {
                            parsedCommand.unregisterStoppable(cmd);
                        }
                        // The checked-out objects are renamed only when a rename was given, and no
                        // message is printed for them.
                        renameObjects(checkedoutObjects, rename, pdPair.getProject(), task, parsedCommand);
                    } else {
                        //individually check out the files with no directory
                        checkOutIndividualObjects(pdPair.getProject(), parents.get(pdPair), rename, version, parsedCommand);
                    }
                } catch (CcmException e) {
                    parsedCommand.reportError(e);
                }
            }
        } catch (CcmException e) {
            parsedCommand.reportError(e);
        }
    }

    /**
     * Checks in all objects with a single command, in state "checkpoint", with the comment set
     * only when it is not blank. A partial failure reaches the caller as a
     * CollectionOperationException, and any other CcmException reaches it unchanged. The command
     * is stoppable only while it runs.
     */
    private void checkin(ParsedCommand parsedCommand, List<VersionedObject> objects, String comment) throws CcmException, FailedCommandException {
        VersionedObjectCheckInCmd cmd = CliUtils.getCmRoot().versionedObjectUtils().getVersionedObjectCheckInCmd(
                parsedCommand.getClientSessionContext(), objects);

        setComment(parsedCommand, cmd, comment);        
        cmd.setState("checkpoint");
        cmd.addMessageListener(new CliMessageListener(parsedCommand));
        cmd.addProgressListener(CliProgressListenerFactory.getCliProgressListener(new CliProgressListenerOptions(parsedCommand)));
        parsedCommand.registerStoppable(cmd);
        try {
            parsedCommand.checkInterrupted();
            cmd.execute();
        } finally {
            parsedCommand.unregisterStoppable(cmd);
        }
    }

    /**
     * Task and version are set only when non-null; no comment is set, because the comment belongs
     * to the check-in.
     */
    private void setCheckOutProperties(VersionedObjectCheckOutCmd cmd, Task task, String version, ParsedCommand parsedCommand) {
        if (task != null) {
            cmd.setTask(task);
        }
        if (version != null) {
            cmd.setVersion(version);
        }
        cmd.addMessageListener(new CliMessageListener(parsedCommand));
        cmd.addProgressListener(CliProgressListenerFactory.getCliProgressListener(new CliProgressListenerOptions(parsedCommand)));
    }

    /**
     * Does nothing when rename is null; otherwise each object is renamed to the same name, and
     * each failure is reported on its own.
     */
    private void renameObjects(List<VersionedObject> checkedoutObjects, String rename, Project project, Task task, ParsedCommand parsedCommand) throws FailedCommandException {
        if (rename != null) {
            for (VersionedObject cv : checkedoutObjects) {
                try {
                    cv.renameAsMember(parsedCommand.getClientSessionContext(), rename, project, task);
                } catch (CcmException ce) {
                    parsedCommand.reportError(ce);
                }
            }
        }
    }

    /**
     * Checks out each object with its own command. A failed checkout or rename is reported, and
     * the next object still runs.
     */
    private void checkOutIndividualObjects(Project project, List<VersionedObject> objs, String rename, String version, ParsedCommand parsedCommand) throws FailedCommandException {
        for (VersionedObject obj : objs) {
            try {
                VersionedObjectCheckOutCmd cmd = obj.getVersionedObjectCheckOutCmd(parsedCommand.getClientSessionContext(), project);

                Task task = parsedCommand.getTask("task");
                setCheckOutProperties(cmd, task, version, parsedCommand);

                parsedCommand.registerStoppable(cmd);
                //checkout will return only one object
                VersionedObject checkedOutChild = null;
                try {
                    parsedCommand.checkInterrupted();
                    checkedOutChild = cmd.execute();
                } finally {
                    parsedCommand.unregisterStoppable(cmd);
                }
                if (rename != null) {
                    checkedOutChild.renameAsMember(parsedCommand.getClientSessionContext(), rename, project, task);
                }
            } catch (CcmException e) {
                parsedCommand.reportError(e);
            }
        }
    }
    /**
     * A null or blank comment adds nothing to the check-in; otherwise comment_replace chooses
     * Replace over Append.
     */
    private void setComment(ParsedCommand parsedCommand, VersionedObjectCheckInCmd cmd, String comment) {
        if (!StringUtils.isNullOrBlank(comment)) {
            cmd.setComment(comment, parsedCommand.isOptionSpecified("comment_replace") ? AttributeMode.Replace : AttributeMode.Append);
        }
    }

    /**
     * Keeps the input size and order, so the check-in sees the objects in argument order.
     */
    private List<VersionedObject> getVersionedObjects(List<IdentifiedVersionedObject<VersionedObject>> identified) {
        List<VersionedObject> vobjs = new ArrayList<VersionedObject>(identified.size());
        for (IdentifiedVersionedObject<VersionedObject> iobj : identified) {
            vobjs.add(iobj.getObject());
        }
        return vobjs;
    }

    /**
     * Keeps, in input order, each entry whose object inValidObjects does not contain according to
     * its equals.
     */
    private List<IdentifiedVersionedObject<VersionedObject>> getIdentifiedObjectsToCheckout(List<IdentifiedVersionedObject<VersionedObject>> objects, Collection<? extends ControlledObject> inValidObjects) {
        // Matching uses the collection's contains. For example, [A, B, C] with failed {B} gives
        // [A, C].
        List<IdentifiedVersionedObject<VersionedObject>> validObjects = new ArrayList<IdentifiedVersionedObject<VersionedObject>>();
        for (IdentifiedVersionedObject<VersionedObject> obj : objects) {
            if (! inValidObjects.contains(obj.getObject())) {
                validObjects.add(obj);
            }
        }  
        return validObjects;
    }

    /**
     * return the objects grouped by their project and parent directory
     */
    private Map<ProjectDirectoryPair, List<VersionedObject>> getVersionedObjectsParentMap(List<IdentifiedVersionedObject<VersionedObject>> objects) {
        // Any Directory parent gives the key (project, directory). An object with no parent or a
        // parent of another type goes under (project, null) and is checked out individually.
        Map<ProjectDirectoryPair, List<VersionedObject>> vObjectParentMap = new HashMap<ProjectDirectoryPair, List<VersionedObject>>();

        for (IdentifiedVersionedObject<VersionedObject> iobj : objects) {
            //get the project and parent info from the IOIS object				
            Project proj = iobj.getProject();
            VersionedObject parent = iobj.getParent();
            List<VersionedObject> objForTheParent = null;

            //group the objects based on their project and directories.
            if (parent != null && parent instanceof Directory) {
                ProjectDirectoryPair pdPair = new ProjectDirectoryPair(proj, (Directory) parent);
                if (vObjectParentMap.containsKey(pdPair)) {
                    objForTheParent = vObjectParentMap.get(pdPair);
                } else {
                    objForTheParent = new ArrayList<VersionedObject>();
                    vObjectParentMap.put(pdPair, objForTheParent);
                }
            } else {

                ProjectDirectoryPair pdPair = new ProjectDirectoryPair(proj, null);
                if (vObjectParentMap.containsKey(pdPair)) {
                    objForTheParent = vObjectParentMap.get(pdPair);
                } else {
                    objForTheParent = new ArrayList<VersionedObject>();
                    vObjectParentMap.put(pdPair, objForTheParent);
                }
            }
            objForTheParent.add(iobj.getObject());
        }
        return vObjectParentMap;
    }

    /**
     * Drops, in input order, each object without a context project and reports a general error
     * naming it. If building that message throws a CcmException, the exception is reported instead
     * and the object is still dropped.
     */
    private List<IdentifiedVersionedObject<VersionedObject>> getIdentifiedObjectsWithValidContextProject(List<IdentifiedVersionedObject<VersionedObject>> objects, ParsedCommand parsedCommand) throws FailedCommandException {
        //Validate context: Has to be in a project or else an error is reported.
        List<IdentifiedVersionedObject<VersionedObject>> validObjects = new ArrayList<IdentifiedVersionedObject<VersionedObject>>();
        for (IdentifiedVersionedObject<VersionedObject> obj : objects) {
            Project project = obj.getProject();

            try {
                if (project == null) {
                    CliError error = CliError.ERROR_GENERAL;
                    parsedCommand.reportError(error, CliUtils.getMessageForMissingContextProject(CliUtils.getDisplayName(parsedCommand.getCliContext(), obj)));
                } else {
                    validObjects.add(obj);
                }
            } catch (CcmException ce) {
                parsedCommand.reportError(ce);
            }
        }
        return validObjects;
    }
}
