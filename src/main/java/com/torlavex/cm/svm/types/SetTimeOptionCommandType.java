/*
 * Decodes a request to change a project's time option. After ProjectCommandType's project fields
 * it reads one boolean. createSVMCommand passes this object to a SetTimeOptionCommand, which reads
 * the value through getNewTimeOption.
 */
package com.torlavex.cm.svm.types;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.utils.JGen_Array;
import com.torlavex.cm.svm.SVMCommand;
import com.torlavex.cm.svm.ServerRequest;
import com.torlavex.cm.svm.SetTimeOptionCommand;
import com.torlavex.cm.vm_util.Completion;

@Version("%full_filespec: SetTimeOptionCommandType.java,3:java:J#1 %")
public class SetTimeOptionCommandType extends ProjectCommandType {

	private Boolean newTimeOption;
	
	public SetTimeOptionCommandType(JGen_Array ja, Integer idx) {
		super(ja, idx);
		try {
			// Read from the first slot past the project fields. On failure the stack is printed
			// and newTimeOption stays null.
			newTimeOption = ja.getValue(super.getNextIndex(), Acc_Boolean.SEED).getValue();
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.svm.types.CommandType#getNextIndex()
	 */
	@Override
	protected Integer getNextIndex() {
		// One slot, so a type decoded after this one starts at ProjectCommandType's index plus
		// one.
		return super.getNextIndex() + 1;
	}

	/**
	 * @return the newTimeOption
	 */
	public Boolean getNewTimeOption() {
		return newTimeOption;
	}	

	/* (non-Javadoc)
	 * @see com.torlavex.cm.svm.types.CommandType#createSVMCommand(com.torlavex.cm.vm_util.Completion, com.torlavex.cm.svm.ServerRequest)
	 */
	@Override
	public SVMCommand createSVMCommand(Completion c, ServerRequest r) {
		return new SetTimeOptionCommand(c, this, r);
	}	
}
