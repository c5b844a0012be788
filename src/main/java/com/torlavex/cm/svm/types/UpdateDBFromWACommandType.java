/*
 * Maps an update-database-from-work-area request to an UpdateDatabaseFromWorkareaSVMCommand. Every
 * value it carries (project path, view name, work-area flags and directory entry) is decoded by
 * ProjectDirEntryCommandType and its parents.
 */
package com.torlavex.cm.svm.types;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.utils.JGen_Array;
import com.torlavex.cm.svm.SVMCommand;
import com.torlavex.cm.svm.ServerRequest;
import com.torlavex.cm.svm.UpdateDatabaseFromWorkareaSVMCommand;
import com.torlavex.cm.vm_util.Completion;

@Version("%full_filespec: UpdateDBFromWACommandType.java,11:java:J#1 %")
public class UpdateDBFromWACommandType extends ProjectDirEntryCommandType {

	public UpdateDBFromWACommandType(JGen_Array ja, Integer idx) {
		super(ja, idx);
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.svm.types.CommandType#createSVMCommand(com.torlavex.cm.vm_util.Completion, com.torlavex.cm.svm.ServerRequest)
	 */
	@Override
	public SVMCommand createSVMCommand(Completion c, ServerRequest r) {
		return new UpdateDatabaseFromWorkareaSVMCommand(c, this, r);
	}
}
