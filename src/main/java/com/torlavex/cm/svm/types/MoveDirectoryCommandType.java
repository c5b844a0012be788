/*
 * Decodes a directory move within a project. ProjectCommandType first reads the project path, view
 * name and work-area flags. This type then reads the old directory path and the new one from the
 * next two slots. createSVMCommand gives this object to a MoveDirectoryCommand, which reads the
 * values through the getters.
 */
package com.torlavex.cm.svm.types;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.utils.JGen_Array;
import com.torlavex.cm.svm.MoveDirectoryCommand;
import com.torlavex.cm.svm.SVMCommand;
import com.torlavex.cm.svm.ServerRequest;
import com.torlavex.cm.vm_util.Completion;

@Version("%full_filespec: MoveDirectoryCommandType.java,3:java:J#1 %")
public class MoveDirectoryCommandType extends ProjectCommandType {

	private String newDirPath;
	private String oldDirPath;
	
	public MoveDirectoryCommandType(JGen_Array ja, Integer idx) {
		super(ja, idx);
		try {
			oldDirPath = ja.getValue(super.getNextIndex(), Acc_String.SEED).getValue();
			// The old path sits in the first slot after the project fields and the new path in the
			// slot after it, so swapping the offsets would swap what the two getters return. A
			// failed read prints the stack and leaves that path, and any path not yet read, null.
			newDirPath = ja.getValue(super.getNextIndex() + 1, Acc_String.SEED).getValue();
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.svm.types.CommandType#getNextIndex()
	 */
	@Override
	protected Integer getNextIndex() {
		// Two path slots. For example, if ProjectCommandType's next index is 11, the paths come
		// from slots 11 and 12 and this returns 13.
		return super.getNextIndex() + 2;
	}

	/**
	 * @return the newDirPath
	 */
	public String getNewDirPath() {
		return newDirPath;
	}

	/**
	 * @return the oldDirPath
	 */
	public String getOldDirPath() {
		return oldDirPath;
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.svm.types.CommandType#createSVMCommand(com.torlavex.cm.vm_util.Completion, com.torlavex.cm.svm.ServerRequest)
	 */
	@Override
	public SVMCommand createSVMCommand(Completion c, ServerRequest r) {
		return new MoveDirectoryCommand(c, this, r);
	}	
}
