/*
 * Read side of a folder copy command: it reuses the create command's setup and execution. It adds
 * getters that report the description, mode, query, tasks and query-based setting held in the
 * inherited fields and attributes.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.query.TaskQuery;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.command.FolderCopyCmd;

import java.util.Collection;

@Version("%full_filespec: FolderCopyCmdImpl.java,BJ#12:java:J#2 %")
public class FolderCopyCmdImpl extends FolderCreateCmdImpl implements
		FolderCopyCmd {

	public FolderCopyCmdImpl(ClientSessionContext context, String description,
			ServerSideExecutor serverSide) {
		super(context, description, serverSide);
	}

	private static final long serialVersionUID = 1L;

	public String getDescription() {
		return getWellKnownAttributeValueString("description");
	}

	public Collection<String> getGroups() {
		throw new UnsupportedOperationException(
				"FolderCopyCmdImpl.getGroups not yet implemented");
	}

	public Folder.ModifiableByMode getModifiableByMode() {
		final String s = getWellKnownAttributeValueString("status");
		// Turns the stored status string back into a mode, reversing the mapping used when the
		// mode was set.
		return Folder.ModifiableByMode.convertToFolderEnum(s);
	}

	public TaskQuery getTaskQuery() {
		return query;
	}

	public Collection<Task> getTasks() {
		// Returns the live collection, so changes made through it change the tasks the create call
		// sends.
		return tasksInFolder;
	}

	public boolean isQueryBased() {
		return queryBased;
	}

	public boolean isManual() {
		return !queryBased;
	}

}
