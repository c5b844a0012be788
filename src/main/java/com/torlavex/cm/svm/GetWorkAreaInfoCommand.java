/*
 * Looks up work area information for the client-supplied work area path and returns the
 * WorkAreaInfo object as completion data. A flag fixed at construction decides whether the file
 * service searches for the nearest work area or reads the path exactly.
 */
package com.torlavex.cm.svm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.svm.types.GetWorkAreaInfoCommandType;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.WorkAreaInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Version("%full_filespec: GetWorkAreaInfoCommand.java,5:java:J#1 %")
public class GetWorkAreaInfoCommand extends SVMCommand {
	/**
	 * Copied from the command type once, so run() always uses the choice made when the command was
	 * built.
	 */
	private final boolean useNeareastWorkAreaInfo;

	public GetWorkAreaInfoCommand(Completion svmCompletion, GetWorkAreaInfoCommandType commandType,
			ServerRequest request) {
		super(svmCompletion, commandType, request);
		useNeareastWorkAreaInfo = commandType.getUseNeareastWorkAreaInfo();
	}

	@Override
	protected List<Executor> getExecutors() {
		final List<Executor> executors = new ArrayList<Executor>();
		return executors;
	}

	@Override
	public void run() {
		long startTime = new Date().getTime();
		
		WorkAreaInfo workAreaInfo;
		// true selects getNearestWorkAreaInfo, false selects getWorkAreaInfo; both take the same
		// path.
		if ( true == useNeareastWorkAreaInfo){
			workAreaInfo = cvmFileService.getNearestWorkAreaInfo(
					((GetWorkAreaInfoCommandType) commandType).getWAPath());
		}
		else{
			workAreaInfo = cvmFileService.getWorkAreaInfo(
					((GetWorkAreaInfoCommandType) commandType).getWAPath());
		}
		if (SVMImpl.runProfile) {
			long endTime = new Date().getTime();
			System.out.println("GetWorkAreaInfo executed in " + (endTime - startTime) + " ms");
		}
		svmCompletion.setCompletionData(workAreaInfo);
	}

}
