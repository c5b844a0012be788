/*
 * Checks out the versioned objects named as command arguments, optionally to a version and new
 * name taken from the checkout_to option. executeCommand turns that option into a version and a
 * rename, then checkout groups the objects by project and parent directory. A group with a
 * directory is checked out with one batch command, and any other group is checked out one object
 * at a time. After each checkout the new objects are renamed if a name was given, their display
 * names are fetched, and one message per new object is printed naming it and its source.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.ProjectDirectoryPair;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.VersionedObjectCheckOutCmd;
import com.torlavex.cm.objectapi.ois.IdentifiedVersionedObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: CheckOutVersionedObjectCommandExecutor.java,20:java:BJ#1 %")
class CheckOutVersionedObjectCommandExecutor implements CommandExecutor {

	public void executeCommand(ParsedCommand parsedCommand) throws FailedCommandException {
		String rename = null;
		String version = null;

		// With a version in the value, that version is used and the value's name becomes the
		// rename target; with no version, the name itself is taken as the version. For example,
		// version "3" with name "bar" gives version "3" and rename "bar", while a bare "3" gives
		// version "3" and no rename.
		if (parsedCommand.isOptionSpecified("checkout_to_option_id")) {
			List<IdentifiedVersionedObject<VersionedObject>> toVersionValue =
				ParsedValue.getIdentifiedVersionedObjects(parsedCommand.getOptionValues("checkout_to_option_id"), VersionedObject.class);

			// Only the first option value is used, and the list must not be empty or get(0)
			// throws.
			IdentifiedVersionedObject<VersionedObject> toVersion = toVersionValue.get(0);
			version = toVersion.getVersion();
			if (version == null) {
				version = toVersion.getName();
			} else {
				rename = toVersion.getName();
			}
		}
		checkout(parsedCommand, rename, version);
	}

	private void checkout(ParsedCommand parsedCommand, String rename, String version) throws FailedCommandException {
		List<IdentifiedVersionedObject<VersionedObject>> objects =
			ParsedValue.getIdentifiedVersionedObjects(parsedCommand.getArguments(), VersionedObject.class);

		// No resolved arguments means no command is built and nothing is printed.
		if (objects.isEmpty()) {
			return;
		}
		ClientSessionContext context = parsedCommand.getClientSessionContext();

		// The task may be null; setCheckOutProperties then leaves the command's task unset.
		Task task = parsedCommand.getTask("task");

		String comment = new CommentOptionsProcessor().process(parsedCommand);

		//group the objects based on their parent directories
		Map<ProjectDirectoryPair, List<VersionedObject>> parents = getVersionedObjectsParentMap(objects);

		// Each group has its own try, so a CcmException in one group is reported and the remaining
		// groups are still processed, in HashMap order.
		for (Iterator<ProjectDirectoryPair> it = parents.keySet().iterator(); it.hasNext();) {
			try {
				//Get the dir from the given object and pass it to the checkoutcmd
				ProjectDirectoryPair pdPair = it.next();
				// A known directory lets the whole group go through a single batch checkout
				// command for that project and directory.
				if (pdPair.getDirectory() != null) {
					VersionedObjectCheckOutCmd cmd = CliUtils.getCmRoot().versionedObjectUtils().getVersionedObjectCheckOutCmd(context, parents.get(pdPair), pdPair.getProject(), pdPair.getDirectory());
					setCheckOutProperties(cmd, task, version, comment, parsedCommand);
					List<VersionedObject> checkedoutObjects = null;

					// The command is registered as stoppable before the interrupt check and always
					// unregistered in finally, so an interrupt can stop it and it never stays
					// registered after it ends.
					parsedCommand.registerStoppable(cmd);
					try {
						parsedCommand.checkInterrupted();					
						checkedoutObjects = cmd.executeReturnList();
					} finally {
						parsedCommand.unregisterStoppable(cmd);
					}
					// Renaming happens before the display names are read, so the message shows the
					// renamed objects.
					renameObjects(checkedoutObjects, rename, pdPair.getProject(), task, parsedCommand);
					// Checked-out objects come first and their sources second, in the same order,
					// because printCheckOutMessage pairs index i with i + half. For example, [A',
					// B'] and [A, B] give [A', B', A, B], half 2, and the pairs (A', A) and (B',
					// B).
					List<VersionedObject> objs = new ArrayList<VersionedObject>(checkedoutObjects.size() * 2);
					objs.addAll(checkedoutObjects);
					objs.addAll(parents.get(pdPair));
					//get the cached attributes of the checkedout file
					List<VersionedObject> cachedVersionedObjects = CliUtils.getControlledObjectsWithCachedAttributes(parsedCommand, objs, Arrays.asList(new String[] {"displayname"}));
					printCheckOutMessage(cachedVersionedObjects, parsedCommand);
				} else {
					//individually check out the files with no directory
					checkOutIndividualObjects(pdPair.getProject(), parents.get(pdPair), rename, version, comment, parsedCommand);
				}
			} catch (CcmException e) {
				// Only this group's failure is reported here; the loop then goes on to the next
				// group unless reportError itself throws.
				parsedCommand.reportError(e);
			}
		}
	}

	/**
	 * Does nothing when rename is null; otherwise every checked-out object gets the same name, and
	 * each failed rename is reported on its own so the other objects are still renamed.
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
	 * Builds one checkout command per object from the object itself, because there is no directory
	 * to batch them under. A failure in checkout, rename or printing is reported and the next
	 * object is still processed.
	 */
	private void checkOutIndividualObjects(Project project, List<VersionedObject> objs, String rename, String version, String comment, ParsedCommand parsedCommand) throws FailedCommandException {
		for (VersionedObject obj : objs) {
			try {
				VersionedObjectCheckOutCmd cmd = obj.getVersionedObjectCheckOutCmd(parsedCommand.getClientSessionContext(), project);

				// The task is looked up again for each object and may be null.
				Task task = parsedCommand.getTask("task");
				setCheckOutProperties(cmd, task, version, comment, parsedCommand);

				parsedCommand.registerStoppable(cmd);
				//checkout will return only one object
				VersionedObject checkedOutChild = null;
				try {
					parsedCommand.checkInterrupted();					
					checkedOutChild = cmd.execute();
				} finally {
					parsedCommand.unregisterStoppable(cmd);
				}
				// A failed rename here goes to the outer catch, so no message is printed for that
				// object.
				if (rename != null) {
					checkedOutChild.renameAsMember(parsedCommand.getClientSessionContext(), rename, project, task);
				}
				//get the cached attributes of the checkedout file
				List<VersionedObject> cachedVersionedObjects = CliUtils.getControlledObjectsWithCachedAttributes(parsedCommand, Arrays.asList(new VersionedObject[] {checkedOutChild, obj}), Arrays.asList(new String[] {"displayname"}));
				printCheckOutMessage(cachedVersionedObjects, parsedCommand);
			} catch (CcmException e) {
				parsedCommand.reportError(e);
			}
		}
	}
	
	/**
	 * Expects the new objects in the first half and their sources in the second, and prints one
	 * CHECKOUT_FILE_MESSAGE per pair with both display names. The half is rounded down, so with 5
	 * elements the pairs are (0, 2) and (1, 3) and index 4 is not printed; with 0 or 1 element
	 * nothing is printed.
	 */
	private void printCheckOutMessage(List<VersionedObject> objs, ParsedCommand parsedCommand) {
		int half = objs.size() / 2;
		for (int i = 0, j = half; i < half; i++, j++) {
			parsedCommand.getClientOut().println(
					CliUtils.getResource(
							"CHECKOUT_FILE_MESSAGE", 
							CliUtils.getAttributeValueAsString(objs.get(i).getCachedAttributes().get("displayname")), 
							CliUtils.getAttributeValueAsString(objs.get(j).getCachedAttributes().get("displayname"))));
		}
	}

	/**
	 * return the objects grouped by their project and parent directory
	 */
	private Map<ProjectDirectoryPair, List<VersionedObject>> getVersionedObjectsParentMap(List<IdentifiedVersionedObject<VersionedObject>> objects) {
		// An object with no project, no parent or a parent that is not a Directory goes under the
		// key (project, null) and is later checked out on its own. Equal keys merge through
		// ProjectDirectoryPair equality, and each list keeps the input order.
		Map<ProjectDirectoryPair, List<VersionedObject>> vObjectParentMap = new HashMap<ProjectDirectoryPair, List<VersionedObject>>();

		for (IdentifiedVersionedObject<VersionedObject> iobj : objects) {
			//get the project and parent info from the IOIS object				
			Project proj = iobj.getProject();
			VersionedObject parent = iobj.getParent();
			List<VersionedObject> objForTheParent = null;
			//group the objects based on their project and directories.
			if (proj == null || parent == null || !(parent instanceof Directory)) {
				ProjectDirectoryPair pdPair = new ProjectDirectoryPair(proj, null);
				if (vObjectParentMap.containsKey(pdPair)) {
					objForTheParent = vObjectParentMap.get(pdPair);
				} else {
					objForTheParent = new ArrayList<VersionedObject>();
					vObjectParentMap.put(pdPair, objForTheParent);
				}
			} else {
				ProjectDirectoryPair pdPair = new ProjectDirectoryPair(proj, (Directory) parent);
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
	 * Task and version are set only when non-null, but the comment is always set, even when null.
	 * Each command gets its own message listener and a progress listener from the factory.
	 */
	private void setCheckOutProperties(VersionedObjectCheckOutCmd cmd, Task task, String version, String comment, ParsedCommand parsedCommand) {
		if (task != null) {
			cmd.setTask(task);
		}
		if (version != null) {
			cmd.setVersion(version);
		}
		cmd.setComment(comment);
		cmd.addMessageListener(new CliMessageListener(parsedCommand));
		cmd.addProgressListener(CliProgressListenerFactory.getCliProgressListener(new CliProgressListenerOptions(parsedCommand)));
	}

}
