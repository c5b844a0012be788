/*
 * Moves a directory on the client from the old path to the new path given by the command type. The
 * completion returned by the file service becomes this command's result.
 */
package com.torlavex.cm.svm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.svm.types.MoveDirectoryCommandType;
import com.torlavex.cm.vm_util.Completion;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Version("%full_filespec: MoveDirectoryCommand.java,3:java:J#1 %")
public class MoveDirectoryCommand extends SVMCommand{

	public MoveDirectoryCommand(Completion svmCompletion, MoveDirectoryCommandType commandType, ServerRequest request) {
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
		// The true status set here is only kept if moveDirectory throws; on a normal return the
		// whole completion is replaced.
		svmCompletion.setStatus(true);
		String oldDirPath = ((MoveDirectoryCommandType)commandType).getOldDirPath();
		String newDirPath = ((MoveDirectoryCommandType)commandType).getNewDirPath();
		try {
			// Reassigns svmCompletion to the file service's result, so getSVMCompletion() then
			// returns that object and not the one passed to the constructor.
			svmCompletion = cvmFileService.moveDirectory(oldDirPath, newDirPath, false);
		} catch (IOException e) {
			e.printStackTrace();
			// On IOException the original completion remains and is marked failed; only a stack
			// trace records the cause.
			svmCompletion.setStatus(false);
		}
		if (SVMImpl.runProfile) {
			long endTime = new Date().getTime();
			System.out.println("Move directory executed in " + (endTime - startTime) + " ms");
		}
	}

}
