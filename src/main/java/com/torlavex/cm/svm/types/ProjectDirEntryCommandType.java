/*
 * Adds one directory-entry reference to the project fields. The slot after ProjectCommandType's
 * eight values holds a BSite, whose id is wrapped in a DirectoryEntryId. Subclasses that read
 * nothing further inherit this one-slot getNextIndex.
 */
package com.torlavex.cm.svm.types;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.types.BSite;
import com.torlavex.cm.jrfc.utils.JGen_Array;
import com.torlavex.cm.vm_util.DirectoryEntryId;

@Version("%full_filespec: ProjectDirEntryCommandType.java,2:java:J#1 %")
public abstract class ProjectDirEntryCommandType extends ProjectCommandType {

	private DirectoryEntryId directoryEntry;
	
	public ProjectDirEntryCommandType(JGen_Array ja, Integer idx) {
		super(ja, idx);
		try {
			// A failed read prints the stack and leaves directoryEntry null.
			directoryEntry = new DirectoryEntryId(ja.getValue(super.getNextIndex(), BSite.SEED).getBSid());
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.svm.types.CommandType#getNextIndex()
	 */
	@Override
	protected Integer getNextIndex() {
		return super.getNextIndex() + 1;
	}

	/**
	 * @return the directoryEntry
	 */
	public DirectoryEntryId getDirectoryEntry() {
		return directoryEntry;
	}	
}
