/*
 * Decodes an interrupt request from a JGen_Array: after the slots CommandType consumes, it reads
 * one boolean flag and exposes it through getInterupt. createSVMCommand hands this object to a new
 * InteruptCommand. getNextIndex counts the flag, so anything decoded after this type starts one
 * slot further on.
 */
package com.torlavex.cm.svm.types;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.utils.JGen_Array;
import com.torlavex.cm.svm.InteruptCommand;
import com.torlavex.cm.svm.SVMCommand;
import com.torlavex.cm.svm.ServerRequest;
import com.torlavex.cm.vm_util.Completion;

@Version("%full_filespec: InteruptCommandType.java,1:java:J#1 %")
public class InteruptCommandType extends CommandType {

	private Boolean interupt;
	
	public InteruptCommandType(JGen_Array ja, Integer idx) {
		super(ja, idx);
		try {
			// Uses super.getNextIndex() rather than the override, because the override already
			// counts this flag and would point one slot too far. If the read throws, the stack is
			// printed and interupt stays null.
			interupt = ja.getValue(super.getNextIndex(), Acc_Boolean.SEED).getValue();
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.svm.types.CommandType#getNextIndex()
	 */
	@Override
	protected Integer getNextIndex() {
		return super.getNextIndex() + 1;
	}

	/**
	 * @return the interupt
	 */
	public Boolean getInterupt() {
		return interupt;
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.svm.types.CommandType#createSVMCommand(com.torlavex.cm.vm_util.Completion, com.torlavex.cm.svm.ServerRequest)
	 */
	@Override
	public SVMCommand createSVMCommand(Completion c, ServerRequest r) {
		return new InteruptCommand(c, this, r);
	}		
}
