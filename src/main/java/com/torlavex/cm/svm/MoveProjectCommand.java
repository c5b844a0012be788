/*
 * Moves a project's work area from an old root to a new root. When the old root's work area info
 * is not visible, the project hierarchy is copied again under the new root's parent directory;
 * otherwise the file service moves the work area itself. Both paths leave status and errors in
 * svmCompletion.
 */
package com.torlavex.cm.svm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.svm.types.MoveProjectCommandType;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.ProjectObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Version("%full_filespec: MoveProjectCommand.java,11:java:J#1 %")
public class MoveProjectCommand extends SVMCommand {

	public MoveProjectCommand(Completion svmCompletion, MoveProjectCommandType commandType, ServerRequest request) {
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
		svmCompletion.setStatus(true);
		ProjectObject projectObject = commandType.getProject();
		String oldRootPath = ((MoveProjectCommandType) commandType).getOldRootPath();
		String newRootPath = ((MoveProjectCommandType) commandType).getNewRootPath();
		boolean replaceStaticWorkAreas = ((MoveProjectCommandType) commandType).getReplaceStaticWorkAreas();
		// Visibility of the old root decides the path: not visible means the copy-hierarchy
		// branch, visible means an in-place move.
		if ( cvmFileService.getWorkAreaInfo(oldRootPath).isVisible() == false ) {
			if (replaceStaticWorkAreas) {
				try {
					// An IOException here is printed and swallowed, so the copy below still runs.
					cvmFileService.replaceStaticWorkArea(replaceStaticWorkAreas, newRootPath,
							projectObject, commandType.getDbId(), commandType.getWorkAreaPreferences().getWorkAreaWasteBasketLocation());
				} catch (IOException e) { 
					e.printStackTrace();
				}
			}
			
			// The hierarchy is copied into the parent of the new root, e.g. new root "/wa/proj"
			// copies into "/wa".
			File file = new File(newRootPath);
			String filePath = file.getParent();
			SVMFileSender svmFileSender = new SVMFileSender(fileReceiver, cvmFileService, commandType.getWorkAreaPreferences());
			Completion completion = new CopyProjectHierarchy(projectObject, filePath, commandType.getDbId(), 
					((MoveProjectCommandType) commandType).getWorkAreaProperties(), true, false,
					getServerRequest(), databaseAPI, getCVMContext(), svmFileSender, threadPool, 0, 100).copyHierarchy();
			
			// Errors and status of the copy are merged into this command's completion, which is
			// kept rather than replaced.
			svmCompletion.addErrors(completion.getErrors());
			svmCompletion.setStatus(completion.getStatus());
		} else {
			try {
				// This branch replaces svmCompletion with the file service's result; only an
				// IOException keeps the original, marked failed.
				svmCompletion = cvmFileService.moveProject(projectObject, oldRootPath, newRootPath, commandType.getDbId(), true,
						replaceStaticWorkAreas);
			} catch (IOException e) {
				e.printStackTrace();
				svmCompletion.setStatus(false);
			}
		}
		if (SVMImpl.runProfile) {
			long endTime = new Date().getTime();
			System.out.println("Move project executed in " + (endTime - startTime) + " ms");
		}
	}
}
