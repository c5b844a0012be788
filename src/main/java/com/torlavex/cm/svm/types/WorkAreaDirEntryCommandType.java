package com.torlavex.cm.svm.types;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.types.BSite;
import com.torlavex.cm.jrfc.utils.JGen_Array;
import com.torlavex.cm.vm_util.DirectoryEntryId;

/**
 * Work-area command that also names one directory entry, read from the slot after the work area
 * path.
 */
@Version("%full_filespec: WorkAreaDirEntryCommandType.java,1:java:J#1 %")
public abstract class WorkAreaDirEntryCommandType extends WorkAreaCommandType {

	private DirectoryEntryId directoryEntry;

	public WorkAreaDirEntryCommandType(JGen_Array ja, Integer idx) {
		super(ja, idx);
		try {
			directoryEntry = new DirectoryEntryId(ja.getValue(super.getNextIndex(), BSite.SEED).getBSid());
		} catch (Exception e) {
			// On failure directoryEntry stays null.
			e.printStackTrace();
		}
	}

	@Override
	protected Integer getNextIndex() {
		// The directory entry uses one slot.
		return super.getNextIndex() + 1;
	}

	/**
	 * @return the directoryEntry
	 */
	public DirectoryEntryId getDirectoryEntry() {
		return directoryEntry;
	}
}
