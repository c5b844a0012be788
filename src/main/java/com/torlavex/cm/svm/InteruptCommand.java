/*
 * Sets or clears the interrupt flag named by the command type, pushes the same value to both the
 * CVM services and the CVM context, then reports success. No step can fail, so status is always
 * true.
 */
package com.torlavex.cm.svm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.svm.types.InteruptCommandType;
import com.torlavex.cm.vm_util.Completion;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Version("%full_filespec: InteruptCommand.java,2:java:J#1 %")
public class InteruptCommand extends SVMCommand {

	public InteruptCommand(Completion svmCompletion, InteruptCommandType commandType, ServerRequest request) {
		super(svmCompletion, commandType, request);
	}

	@Override
	protected List<Executor> getExecutors() {
		final List<Executor> executors = new ArrayList<Executor>();
		return executors;
	}

	@Override
	public void run() {
		long startTime = new Date().getTime();
		boolean interupt = ((InteruptCommandType) commandType).getInterupt();
		// Both receivers get the same value so the services and the context stay in agreement.
		cvmServices.setInterupt(interupt);
		getCVMContext().setInterupted(interupt);
		svmCompletion.setStatus(true);
		if (SVMImpl.runProfile) {
			long endTime = new Date().getTime();
			System.out.println("Interupt executed in " + (endTime - startTime) + " ms");
		}
	}
}
