/*
 * Decodes a subproject relink. After ProjectCommandType's project path, view name and work-area
 * flags, it reads the old link path and then the new one. createSVMCommand hands this object to a
 * RelinkSubprojectCommand, which reads the paths through the getters.
 */
package com.torlavex.cm.svm.types;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.utils.JGen_Array;
import com.torlavex.cm.svm.RelinkSubprojectCommand;
import com.torlavex.cm.svm.SVMCommand;
import com.torlavex.cm.svm.ServerRequest;
import com.torlavex.cm.vm_util.Completion;

@Version("%full_filespec: RelinkSubprojectCommandType.java,2:java:J#1 %")
public class RelinkSubprojectCommandType extends ProjectCommandType {

	private String newLinkPath;
	private String oldLinkPath;
	
	public RelinkSubprojectCommandType(JGen_Array ja, Integer idx) {
		super(ja, idx);
		try {
			oldLinkPath = ja.getValue(super.getNextIndex(), Acc_String.SEED).getValue();
			// The old path comes first in the array. If its read throws, the new path is never
			// read and both stay null.
			newLinkPath = ja.getValue(super.getNextIndex() + 1, Acc_String.SEED).getValue();
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.svm.types.CommandType#getNextIndex()
	 */
	@Override
	protected Integer getNextIndex() {
		// Two slots. For example, with ProjectCommandType's next index at 11, the paths come from
		// slots 11 and 12 and this returns 13.
		return super.getNextIndex() + 2;
	}

	/**
	 * @return the newLinkPath
	 */
	public String getNewLinkPath() {
		return newLinkPath;
	}

	/**
	 * @return the oldLinkPath
	 */
	public String getOldLinkPath() {
		return oldLinkPath;
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.svm.types.CommandType#createSVMCommand(com.torlavex.cm.vm_util.Completion, com.torlavex.cm.svm.ServerRequest)
	 */
	@Override
	public SVMCommand createSVMCommand(Completion c, ServerRequest r) {
		return new RelinkSubprojectCommand(c, this, r);
	}	
}
