/*
 * Maps a CVM cache update request to an UpdateCVMCacheCommand. It reads nothing beyond what
 * WorkAreaCommandType reads and keeps that class's getNextIndex, so its slot count equals the
 * parent's.
 */
package com.torlavex.cm.svm.types;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.utils.JGen_Array;
import com.torlavex.cm.svm.SVMCommand;
import com.torlavex.cm.svm.ServerRequest;
import com.torlavex.cm.svm.UpdateCVMCacheCommand;
import com.torlavex.cm.vm_util.Completion;

@Version("%full_filespec: UpdateCVMCacheCommandType.java,6:java:J#1 %")
public class UpdateCVMCacheCommandType extends WorkAreaCommandType {

	public UpdateCVMCacheCommandType(JGen_Array ja, Integer idx) {
		super(ja, idx);
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.svm.types.CommandType#createSVMCommand(com.torlavex.cm.vm_util.Completion, com.torlavex.cm.svm.ServerRequest)
	 */
	@Override
	public SVMCommand createSVMCommand(Completion c, ServerRequest r) {
		return new UpdateCVMCacheCommand(c, this, r);
	}
}
