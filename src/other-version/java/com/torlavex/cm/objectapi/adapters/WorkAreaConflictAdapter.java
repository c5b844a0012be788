/*
 * Satisfies the WorkAreaConflict interface with no stored conflict data: every getter, both
 * setters and the resolve-command factory throw UnsupportedOperationException. There are no
 * fields, so a setter call cannot change what a later getter reports.
 */
package com.torlavex.cm.objectapi.adapters;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.WorkAreaConflictResolutionStrategy;
import com.torlavex.cm.objectapi.command.WorkAreaConflictResolveCmd;
import com.torlavex.cm.objectapi.exception.ObjectNotFoundException;
import com.torlavex.cm.objectapi.workarea.WorkAreaConflict;
import com.torlavex.cm.util.WorkAreaConflictType;

@Version (value="%full_filespec: WorkAreaConflictAdapter.java,J#14:java:UJ#1 %")
public class WorkAreaConflictAdapter implements WorkAreaConflict {

	// Throws UnsupportedOperationException rather than the declared ObjectNotFoundException, so a
	// catch for the latter alone will not handle this call.
	@Override
	public VersionedObject getObjectInConflict() throws ObjectNotFoundException {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getWorkAreaPath() {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getConflictMessage() {
		throw new UnsupportedOperationException();
	}

	// There is no int to return, so no default value such as zero is produced; the exception takes
	// its place.
	@Override
	public int getFileType() {
		throw new UnsupportedOperationException();
	}

	@Override
	public WorkAreaConflictType getWorkAreaConflictType() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Project getProject() {
		throw new UnsupportedOperationException();
	}

	@Override
	public WorkAreaConflictResolveCmd getWorkAreaConflictResolveCmd(ClientSessionContext context, WorkAreaConflictResolutionStrategy strategy) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getDefaultType() {
		throw new UnsupportedOperationException();
	}

	// Only the two setters give the exception a message; the getters and the factory above throw
	// it with a null message.
	@Override
	public void setConflictMessage(String conflictMessage) {
		throw new UnsupportedOperationException("WorkAreaConflict.setConflictMessage not yet implemented");
	}

	@Override
	public void setWorkAreaConflictType(WorkAreaConflictType wac_type) {
		throw new UnsupportedOperationException("WorkAreaConflict.setWorkAreaConflictType not yet implemented");
	}
}
