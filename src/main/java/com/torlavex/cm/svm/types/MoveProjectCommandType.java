/*
 * Decodes a project move. After ProjectCommandType's project path, view name and work-area flags,
 * it reads the old root path, the new root path and a replaceStaticWorkAreas flag, in that order.
 * createSVMCommand gives this object to a MoveProjectCommand, which reads the values through the
 * getters.
 */
package com.torlavex.cm.svm.types;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.utils.JGen_Array;
import com.torlavex.cm.svm.MoveProjectCommand;
import com.torlavex.cm.svm.SVMCommand;
import com.torlavex.cm.svm.ServerRequest;
import com.torlavex.cm.vm_util.Completion;

@Version("%full_filespec: MoveProjectCommandType.java,10:java:J#1 %")
public class MoveProjectCommandType extends ProjectCommandType {

	private String oldRootPath;
	private String newRootPath;
	private Boolean replaceStaticWorkAreas;
	
	public MoveProjectCommandType(JGen_Array ja, Integer idx) {
		super(ja, idx);
		try {
			oldRootPath = ja.getValue(super.getNextIndex(), Acc_String.SEED).getValue();
			newRootPath = ja.getValue(super.getNextIndex() + 1, Acc_String.SEED).getValue();
			// Reading stops at the first failure. If the new root path cannot be read,
			// replaceStaticWorkAreas is never read and stays null along with newRootPath.
			replaceStaticWorkAreas = ja.getValue(super.getNextIndex() + 2, Acc_Boolean.SEED).getValue();
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.svm.types.CommandType#getNextIndex()
	 */
	@Override
	protected Integer getNextIndex() {
		// Three slots are consumed. For example, if ProjectCommandType's next index is 11, the
		// fields come from slots 11, 12 and 13 and this returns 14.
		return super.getNextIndex() + 3;
	}

	/**
	 * @return the newRootPath
	 */
	public String getNewRootPath() {
		return newRootPath;
	}

	/**
	 * @return the oldRootPath
	 */
	public String getOldRootPath() {
		return oldRootPath;
	}

	/**
	 * @return the replaceStaticWorkAreas
	 */
	public Boolean getReplaceStaticWorkAreas() {
		return replaceStaticWorkAreas;
	}
	
	/* (non-Javadoc)
	 * @see com.torlavex.cm.svm.types.CommandType#createSVMCommand(com.torlavex.cm.vm_util.Completion, com.torlavex.cm.svm.ServerRequest)
	 */
	@Override
	public SVMCommand createSVMCommand(Completion c, ServerRequest r) {
		return new MoveProjectCommand(c, this, r);
	}	
}
