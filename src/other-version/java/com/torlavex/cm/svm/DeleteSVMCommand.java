/*
 * Removes one project member from a client work area, or the empty work area directory itself when
 * the member id is missing, zero or equal to the project's own id. run() chooses among three
 * cases: work area removal, a no-op for the project root, or member removal. Only member removal
 * reads member data from the database, and it calls deleteFilePath only when the member's file or
 * folder is present on disk. deleteFilePath reconciles the member with the work area and runs the
 * delete command only if that reconcile reports success. Each case sets both status and completion
 * data on svmCompletion, except a database failure during member lookup, which sets status only.
 */
package com.torlavex.cm.svm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cvm.AutoReconcileCVMCommand;
import com.torlavex.cm.cvm.DeleteCVMCommand;
import com.torlavex.cm.svm.types.DeleteCommandType;
import com.torlavex.cm.vm_util.CmObjectId;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.DirectoryEntryId;
import com.torlavex.cm.vm_util.ProjectCV;
import com.torlavex.cm.vm_util.ProjectMember;
import com.torlavex.cm.vm_util.ProjectMemberTree;
import com.torlavex.cm.vm_util.ProjectObject;
import com.torlavex.cm.vm_util.VMError;
import com.torlavex.cm.vm_util.exception.AutoReconcileException;
import com.torlavex.cm.vm_util.exception.DatabaseAccessException;
import com.torlavex.cm.vm_util.exception.NoWorkAreaException;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * This command deletes a project member from the work area, or the work area
 * itself when no member is given.
 *
 */
@Version("%full_filespec: DeleteSVMCommand.java,31:java:J#1 %")
public class DeleteSVMCommand extends SVMCommand {

	private final ProjectObject project;
	private final CmObjectId projectMemberId;
	
	public DeleteSVMCommand(Completion svmCompletion, DeleteCommandType commandType,
			ServerRequest serverRequest) {
		super(svmCompletion, commandType, serverRequest);
		this.project = commandType.getProject();
		this.projectMemberId = commandType.getCommandObjectId();
	}

	@Override
	protected List<Executor> getExecutors() {
		return new ArrayList<Executor>();
	}

	/**
	 * Reconciles the member and then deletes it, both through synchronous command runs, and
	 * returns the last completion produced. If the reconcile fails, its own completion, with its
	 * errors, is returned and no delete is tried. If it succeeds, a new completion is passed to
	 * DeleteCVMCommand and that run's result is returned. A database failure in the folder branch
	 * gives status false with an empty list as data.
	 */
	private Completion deleteFilePath(String subPath, ProjectCV projectCV,
			ProjectMember projectMember) {
		Completion completion;
		// Folders get a full auto-reconcile over a member tree built from a freshly read member.
		// Plain files use the lighter single-member reconcile.
		if (projectMember.getMemberInfo().canHaveChildren()) { // For folders, we do a full check
			ProjectMemberTree projectMemberTree;
			try {
				projectMember = databaseAPI.getProjectMember(projectCV, getServerRequest());
				projectMemberTree = ProjectMemberTreeFactory.createProjectTree(project,
						projectMember, getServerRequest(), databaseAPI, cvmFileService,
						((DeleteCommandType) commandType).getWorkAreaProperties());
			} catch (DatabaseAccessException e) {
				completion = new Completion();
				completion.setCompletionData(new ArrayList<Object>(0));
				completion.addError(new VMError(1, e,
						"Failed to get data from database for project" + project.getProjectFullName()));
				completion.setStatus(false);
				return completion;
			}
			AutoReconcileCVMCommand autoReconcileCVMCommand = new AutoReconcileCVMCommand(
					projectCV.getProjectObject(), projectMemberTree,
					commandType.getDbId(), new Completion(), ((DeleteCommandType) commandType).getWorkAreaProperties(),
					false, null, commandType.getCVMContext().getCVMIdentifier());
			completion = cvmServices.runSynchronousCVMCommand(autoReconcileCVMCommand);
		} else { // For a single file we can do a simple version of auto-reconcile
			completion = AutoReconcileSVMCommand.doCVMAutoReconcileOnly(projectCV, commandType.getDbId(),
					((DeleteCommandType) commandType).getWorkAreaProperties(), projectMember, false,
					getCVMContext(), databaseAPI, getServerRequest(),
					((DeleteCommandType) commandType).getWorkAreaProperties().getTranslateFiles(),
					commandType.getWorkAreaPreferences(), true);
		}
		if (completion.getStatus()) {
			completion = new Completion();
			DeleteCVMCommand command = new DeleteCVMCommand(project, projectMember, commandType.getDbId(), subPath,
					completion, ((DeleteCommandType) commandType).getWorkAreaProperties().getWorkAreaPath(), commandType.getWorkAreaPreferences());
			completion = cvmServices.runSynchronousCVMCommand(command);
		}
		return completion;
	}
	
	@Override
	public void run() {
		long time = new Date().getTime();
		ProjectCV projectCV = new ProjectCV(project, projectMemberId,
				((DeleteCommandType) commandType).getDirectoryEntry());
		ProjectCV projectRootCV;
		try {
			projectRootCV = databaseAPI.getRootDirectory(project, getServerRequest());
		} catch (DatabaseAccessException e) {
			// If the root lookup fails, a CV built from object id 0 is used instead, so the
			// command goes on rather than ending here.
			projectRootCV = new ProjectCV(project, new CmObjectId(0), new DirectoryEntryId(0));
		}

		String filePath = "";

		// Shouldn't happen, but if zero object - delete work area...
		if (projectMemberId == null || projectMemberId.getIdNumber().intValue() == 0
				|| projectMemberId.getIdNumber().intValue() == project.getProject().getIdNumber().intValue()) {
			// delete the current sandbox
			filePath = ((DeleteCommandType) commandType).getWorkAreaProperties().getWorkAreaPath();
			File workAreaDirectory = new File(filePath);

			// The work area directory is removed only as far as deleteEmptyDirectory reports
			// success. A false result adds a NoWorkAreaException error naming the path.
			boolean status = cvmFileService.deleteEmptyDirectory(workAreaDirectory);
			if (!status) {
				svmCompletion.addError(new VMError(1,
						new NoWorkAreaException(), "Work area delete of " + filePath
								+ " failed. Cannot delete work area if directory contains members."));
			}
			// The boolean outcome is also the completion data, so callers get the same true or
			// false in data and status.
			svmCompletion.setCompletionData(status);
			svmCompletion.setStatus(status);
		} else if (projectMemberId.getIdNumber().intValue() == projectRootCV.getCmObject().getIdNumber().intValue()) {
			// Do nothing, cannot delete root of project
			svmCompletion.setCompletionData(true);
			// Asking to delete the project root counts as a successful no-op, not an error.
			svmCompletion.setStatus(true);
		} else {
			ProjectMember projectMember;
			try {
				// The sub-path is read first so the member's location under the work area can be
				// checked below. Any database failure here ends the command with status false and
				// no data set.
				filePath = databaseAPI.getProjectMemberInfo(projectCV, getServerRequest()).getSubPath();
				projectMember = databaseAPI.getProjectMember(projectCV, getServerRequest());

				updateCacheFileOwner(((DeleteCommandType) commandType).getWorkAreaProperties(),
						projectMember);
			} catch (DatabaseAccessException e) {
				e.printStackTrace();
				svmCompletion.addError(new VMError(
						1,
						new AutoReconcileException(),
						"Unable to delete object " + projectMemberId.getIdNumber()
								+ " from project " + project.getProjectName()
								+ ". Failure to access database information."));
				svmCompletion.setStatus(false);
				return;
			}

			// Check the member exists in the work area.
			String workAreaPath = ((DeleteCommandType) commandType).getWorkAreaProperties().getWorkAreaPath();
			// Example: work area /wa and sub-path src/a.c give /wa/src/a.c, which must exist for
			// the delete to run.
			File workAreaDirectory = new File(workAreaPath, filePath);

			if (cvmFileService.fileExists(workAreaDirectory)) {
				// svmCompletion is replaced as a whole by the completion that deleteFilePath
				// returns.
				svmCompletion = deleteFilePath(filePath, projectCV, projectMember);
			} else {
				// A member that is absent from disk counts as already deleted: status and data are
				// both true.
				svmCompletion.setCompletionData(true);
				svmCompletion.setStatus(true);
			}
		}

		// Reached on every path except the early return after a database failure.
		if (SVMImpl.runProfile) {
			long time2 = new Date().getTime();
			System.out.println("Delete executed in " + (time2 - time) + " ms");
		}
	}
}
