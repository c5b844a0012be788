/*
 * Moves a project's work area from an old root path to a new one and records the outcome in the
 * command's completion. run reads the paths and the static-work-area flag from the command type.
 * It then asks the file service whether the old work area is visible and its parent directory is
 * mapped. If both hold, the file service moves the project in place; otherwise the project is
 * rebuilt at the project path by writing an info file and copying the hierarchy through a file
 * sender.
 */
package com.torlavex.cm.svm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.svm.types.MoveProjectCommandType;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.ProjectObject;
import com.torlavex.cm.vm_util.VMError;
import com.torlavex.cm.vm_util.WorkAreaInfo;
import com.torlavex.cm.vm_util.exception.NoWorkAreaException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: MoveProjectCommand.java,18:java:J#1 %")
public class MoveProjectCommand  extends SVMCommand {

	private static final Logger LOGGER = Logger
			.getLogger(MoveProjectCommand.class.getName());

	/**
	 * run casts commandType back to MoveProjectCommandType to read the move-specific values, and
	 * this constructor accepts only that type.
	 */
	public MoveProjectCommand(Completion completion, MoveProjectCommandType command,
			    ServerRequest request) {
		super (completion, command, request);
	}

	
	@Override
	protected List<com.torlavex.cm.svm.SVMCommand.Executor> getExecutors() {
		// Empty, because this command does all its work directly in run() and uses no executors.
		return new ArrayList<com.torlavex.cm.svm.SVMCommand.Executor> ();
	}

	@Override
	public void run() {

		// Taken for the profiling output at the end of run.
		long startTime = new Date().getTime();
		// Starts as success. The copy branch combines it with the copy result, and the move
		// branch replaces the whole completion.
		svmCompletion.setStatus(true);
		ProjectObject project = commandType.getProject();
		String oldRootPath = ((MoveProjectCommandType)commandType).getOldRootPath();
		String toRootPath = ((MoveProjectCommandType)commandType).getNewRootPath();
		String projectPath = ((MoveProjectCommandType)commandType).getProjectPath();
		boolean replaceStaticWorkAreas = ((MoveProjectCommandType)commandType).getReplaceStaticWorkAreas();

		WorkAreaInfo workAreaInfo = this.cvmFileService
				.getWorkAreaInfo(oldRootPath);
		// Checks the parent of the old root, so for "/wa/proj" the lookup uses "/wa".
		boolean pathExistsInMap = this.cvmFileService.checkWorkAreaPath(project,
				new File(oldRootPath).getParent(), commandType.getDbId());

		// An in-place move needs both a visible work area and a mapped parent. If either is
		// missing, the project is rebuilt at projectPath by copying.
		if (!(workAreaInfo.isVisible() && pathExistsInMap)) {
			// A failed replacement is only printed and leaves the status unchanged, so the rebuild
			// still goes ahead.
			if (replaceStaticWorkAreas) {
				try {
					this.cvmFileService.replaceStaticWorkArea(
							replaceStaticWorkAreas, toRootPath, project, commandType.getDbId(),
							commandType.getWorkAreaPreferences()
									.getWorkAreaWasteBasketLocation());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (LOGGER.isLoggable(Level.FINEST)) {
				LOGGER.log(Level.FINEST, "move project: toRootPath:" + toRootPath);
				LOGGER.log(Level.FINEST, "move project: new projectPath: "
						+ projectPath);
			}
			try {
				this.cvmFileService.createWorkAreaInfoFile(projectPath,
						project, commandType.getDbId());
			} catch (IOException e) {
				e.printStackTrace();
				// Marks the command failed but does not stop the copy; the AND below keeps the
				// status false whatever the copy returns.
				svmCompletion.addError(new VMError(1, new NoWorkAreaException(),
						"Creation of work area info file at " + projectPath + " failed due to IO exception (" + e.getMessage() + ")"));
				svmCompletion.setStatus(false);
			}
			SVMFileSender svmFileSender = new SVMFileSender(
					this.fileReceiver, this.cvmFileService,
					commandType.getWorkAreaPreferences(),
					commandType.isCacheServerEnabled());
			// The copy reports through its own Completion, which is merged into this command's
			// completion afterwards.
			Completion completion = new CopyProjectHierarchy(project,
					projectPath, commandType.getDbId(),
					((MoveProjectCommandType)commandType)
							.getWorkAreaProperties(), true, false,
					this.getServerRequest(), databaseAPI, this.getCVMContext(),
					svmFileSender, this.threadPool, 0, 100).copyHierarchy();
			this.svmCompletion.addErrors(completion.getErrors());
			// Combines both results: if the info file failed (false) and the copy succeeded
			// (true), the final status is false.
			this.svmCompletion.setStatus(this.svmCompletion.getStatus() && completion.getStatus());
		} else {
			try {
				// The returned completion replaces svmCompletion entirely, so the status set at
				// the start of run and any earlier errors are discarded.
				svmCompletion = this.cvmFileService.moveProject(project, oldRootPath, toRootPath, commandType.getDbId(),
							true, replaceStaticWorkAreas);
			} catch (IOException e1) {
				// moveProject threw before its result was assigned, so the error goes on the
				// completion this command started with.
				svmCompletion.addError(
						new VMError(
								1,
								new NoWorkAreaException(),
								"Move of project " + project.getProjectFullName() + " from path " + oldRootPath +
															" to " + toRootPath + " failed due to IO exception (" + e1.getMessage() + ")"));
				svmCompletion.setCompletionData("");
				svmCompletion.setStatus(false);

			}
		}
		// Prints the elapsed wall-clock time only when profiling is on; a start of 1500 and an end
		// of 3700 prints 2200 ms.
		if (SVMImpl.runProfile) {
			long endTime = new Date().getTime();
			System.out.println("Move project executed in " + (endTime -startTime) + " ms");
		}
	}

}
