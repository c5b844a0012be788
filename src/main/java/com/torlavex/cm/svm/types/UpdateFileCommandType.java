/*
 * Maps a file update request to an UpdateFileCommand. It carries only the values CommandType
 * itself decodes and consumes no further slots of the JGen_Array.
 */
package com.torlavex.cm.svm.types;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.utils.JGen_Array;
import com.torlavex.cm.svm.SVMCommand;
import com.torlavex.cm.svm.ServerRequest;
import com.torlavex.cm.svm.UpdateFileCommand;
import com.torlavex.cm.vm_util.Completion;

@Version("%full_filespec: UpdateFileCommandType.java,2:java:J#1 %")
public class UpdateFileCommandType extends CommandType {

	public UpdateFileCommandType(JGen_Array ja, Integer idx) {
		super(ja, idx);
	}

	@Override
	public SVMCommand createSVMCommand(Completion c , ServerRequest r) {
		return new UpdateFileCommand(c, this, r);
	}

}
