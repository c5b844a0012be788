/*
 * Decodes a snapshot or copy request for a project. After ProjectCommandType's fields it reads a
 * copy path, an isSnapshot flag and a replaceStaticWorkAreas flag. createSVMCommand builds a
 * SnapshotSVMCommand around this object.
 */
package com.torlavex.cm.svm.types;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.utils.JGen_Array;
import com.torlavex.cm.svm.SVMCommand;
import com.torlavex.cm.svm.ServerRequest;
import com.torlavex.cm.svm.SnapshotSVMCommand;
import com.torlavex.cm.vm_util.Completion;

@Version("%full_filespec: SnapshotCommandType.java,11:java:J#1 %")
public class SnapshotCommandType extends ProjectCommandType {

	private String copyPath;
	private Boolean isSnapshot;
	private Boolean replaceStaticWorkAreas;
	
	public SnapshotCommandType(JGen_Array ja, Integer idx) {
		super(ja, idx);
		try {
			copyPath = ja.getValue(super.getNextIndex(), Acc_String.SEED).getValue();
			isSnapshot = ja.getValue(super.getNextIndex() + 1, Acc_Boolean.SEED).getValue();
			// The three values sit in consecutive slots: copy path, then isSnapshot, then
			// replaceStaticWorkAreas. A failure on one leaves it and every later value null.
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
		// Three slots. For example, with ProjectCommandType's next index at 11, values come from
		// slots 11 to 13 and this returns 14.
		return super.getNextIndex() + 3;
	}

	public String getCopyPath() {
		return copyPath;
	}

	public Boolean getIsSnapshot() {
		return isSnapshot;
	}
	
	public Boolean getReplaceStaticWorkAreas() {
		return replaceStaticWorkAreas;
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.svm.types.CommandType#createSVMCommand(com.torlavex.cm.vm_util.Completion, com.torlavex.cm.svm.ServerRequest)
	 */
	@Override
	public SVMCommand createSVMCommand(Completion c, ServerRequest r) {
		return new SnapshotSVMCommand(c, this, r);
	}	
}
