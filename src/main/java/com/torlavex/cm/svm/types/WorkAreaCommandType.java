package com.torlavex.cm.svm.types;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.utils.JGen_Array;

/**
 * Base for work-area commands. It reads the work area path, one slot after the base command
 * slots.
 */
@Version("%full_filespec: WorkAreaCommandType.java,1:java:J#1 %")
public abstract class WorkAreaCommandType extends CommandType {

	private String waPath;

	public WorkAreaCommandType(JGen_Array ja, Integer idx) {
		super(ja, idx);
		try {
			waPath = ja.getValue(super.getNextIndex(), Acc_String.SEED).getValue();
		} catch (Exception e) {
			// On failure waPath stays null.
			e.printStackTrace();
		}
	}

	@Override
	protected Integer getNextIndex() {
		// The work area path uses one slot.
		return super.getNextIndex() + 1;
	}

	/**
	 * @return Path of the work area on disk
	 */
	public String getWAPath() {
		return waPath;
	}
}
