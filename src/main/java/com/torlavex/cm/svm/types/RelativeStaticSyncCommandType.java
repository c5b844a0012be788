/*
 * Represents a relative static sync request that carries no values beyond the CommandType slots.
 * It does not override getNextIndex, so it consumes nothing more of the JGen_Array.
 */
package com.torlavex.cm.svm.types;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.utils.JGen_Array;
import com.torlavex.cm.svm.SVMCommand;
import com.torlavex.cm.svm.ServerRequest;
import com.torlavex.cm.vm_util.Completion;

@Version("%full_filespec: RelativeStaticSyncCommandType.java,7:java:J#1 %")
public class RelativeStaticSyncCommandType extends CommandType {

	public RelativeStaticSyncCommandType(JGen_Array ja, Integer idx) {
		super(ja, idx);
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.svm.types.CommandType#createSVMCommand(com.torlavex.cm.vm_util.Completion, com.torlavex.cm.svm.ServerRequest)
	 */
	@Override
	public SVMCommand createSVMCommand(Completion c, ServerRequest r) {
		// TODO Implement this
		return null;
	}
}
