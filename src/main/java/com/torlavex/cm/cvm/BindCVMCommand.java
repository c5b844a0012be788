package com.torlavex.cm.cvm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.util.WorkAreaConflictType;
import com.torlavex.cm.util.WorkAreaProperties;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.ProjectMember;
import com.torlavex.cm.vm_util.ProjectObject;
import com.torlavex.cm.vm_util.VMError;
import com.torlavex.cm.vm_util.VMFile;
import com.torlavex.cm.vm_util.VMFilePermission;
import com.torlavex.cm.vm_util.VMFileUtils;
import com.torlavex.cm.vm_util.WorkAreaConflictInfo;
import com.torlavex.cm.vm_util.exception.NoWorkAreaException;
import com.torlavex.cm.vm_util.exception.SymlinkException;
import com.torlavex.cm.vm_util.exception.SymlinkNotSupportedException;
import com.torlavex.cm.vm_util.exception.WorkAreaProjectMissmatchException;
import com.torlavex.cm.vm_util.exception.WriteProtectionException;

import java.io.File;
import java.io.IOException;

@Version("%full_filespec: BindCVMCommand.java,25:java:J#1 %")
public class BindCVMCommand extends CVMCommand {
	private static final long serialVersionUID = 1L;

	private final ProjectMember projectMember;
	private final String subPath;
	private WorkAreaProperties waProperties;
	
	/**
	 * Create a new bind command
	 * 
	 * @param project The project whose work area will to which the object is bound.
	 * @param projectMember The member that should be bound to the work area.
	 * @param cvmIdentifier The identifier passed on to the work area checks and cache.
	 * @param subPath The sub directory in the work area to which the object is bound.
	 * @param completion The completion to return the result in.
	 * @param waProperties the work area properties
	 */
	public BindCVMCommand(ProjectObject project, ProjectMember projectMember, String cvmIdentifier,
			String subPath, Completion completion, WorkAreaProperties waProperties) {
		super(project, cvmIdentifier, completion);
		this.projectMember = projectMember;
		this.subPath = subPath;
		this.waProperties = waProperties;
	}

	@Override
	public void run() {
		if(CVMImpl.unitTest){
			System.out.println("Binding object " + projectMember.getMemberInfo().getName() +
					" in project " + project.getProjectFullName());
		}
		// The info file is looked up from the configured work area path and the project name. A
		// null result and a missing file are both reported as an inaccessible work area.
		WorkAreaInfoFile file = WorkAreaInfoFile.getWorkAreaInfoFileFromPath(waProperties.getWorkAreaPath(), project.getProjectName());
		if (file != null && file.exists()) {
			//The project objects found in the file must match the project object
			if(!file.checkFile(project, dbId)){
				// Every early failure sets CONFLICT_ERROR as the completion data and status false,
				// so callers can tell a failed bind from a sync conflict.
				getCompletion().setCompletionData(WorkAreaConflictType.CONFLICT_ERROR);
				getCompletion().addError(new VMError(1, new WorkAreaProjectMissmatchException(),
					"Work area path is not for this project, indicates obsolete work area for project"));
				getCompletion().setStatus(false);
				return;
			}
			// The project and subPath go into the cache before anything on disk changes. They stay
			// cached even if a later step fails, so isFileControlled will report this path as
			// Controlled.
			ProjectWACache.getProjectWACache().addProjectToCache(project, file, dbId);
			ProjectWACache.getProjectWACache().addRelativePathToCache(project, subPath, dbId);
		} else {
			getCompletion().setCompletionData(WorkAreaConflictType.CONFLICT_ERROR);
			getCompletion().addError(new VMError(1, new NoWorkAreaException(),
				"Project " + project.getProjectName() + " has a work area that is not accessible"));
			getCompletion().setStatus(false);
			return;
		}
		File destinationFile = new File(waProperties.getWorkAreaPath(), subPath);
		// Stays null unless a sync reports a conflict. Null means no conflict, and permissions are
		// then applied further down.
		WorkAreaConflictType conflictType = null;
		// Check if this is for a shared project, and the file already exists. If it is, we must
		// change it's owner to 'current' to be able to update it.
		if(project.isShared() && destinationFile.exists()){
			if(!VMFileUtils.changeOwnerToCurrent(destinationFile)){
				getCompletion().setCompletionData(WorkAreaConflictType.CONFLICT_ERROR);
				getCompletion().addError(new VMError(1, new WriteProtectionException(),
					"Unable to update owner of " + projectMember.getMemberInfo().getName()
					+ "\nCheck file permissions and disk space."));
				getCompletion().setStatus(false);
				return;
			}
		}
		
		// Members that can have children but are not directories match neither branch, so nothing
		// is created on disk for them.
		if(!projectMember.getMemberInfo().canHaveChildren()){ //Do not make file object when it may have children, this is allowed to save time
			if(projectMember.getMemberInfo().isSymlink()){
				//Create no conflict type  for symbolic link as all sync is illegal with filesystem.
				if(VMFileUtils.supportsSymlink()){
					// When symlinks are not supported, no link is made, yet the command still sets
					// permissions and completes with status true.
					File targetFile = new File(projectMember.getMemberInfo().getSymlinkTarget());
					try {
						// The link is replaced rather than created, so a rebind of an existing
						// link only points it at the new target.
						if(!CVMFileServicesImpl.localReplaceSymlink(destinationFile.getPath(), targetFile.getPath())){
							// Symlink failures set status false but leave the completion data
							// unset, unlike the work area failures above.
							getCompletion().addError(new VMError(1, new SymlinkException(),
									"Unable to create symbolic link from '" + destinationFile.getPath() + "' to '"
									+ targetFile.getPath() + "'"));
							getCompletion().setStatus(false);
							return;
						}
					} catch (SymlinkException e) {
						getCompletion().addError(new VMError(1, e,
								"Unable to create symbolic link from '" + destinationFile.getPath() + "' to '"
								+ targetFile.getPath() + "'"));
						getCompletion().setStatus(false);
						return;
					} catch (SymlinkNotSupportedException e) {
						getCompletion().addError(new VMError(1, e,
								"Unable to create symbolic link from '" + destinationFile.getPath() + "' to '"
								+ targetFile.getPath() + "', links not supported"));
						getCompletion().setStatus(false);
						return;
					}
				}
			} else {
				// Ignore automatically conflict resolving properties as we should
				// save matching members right to work area. Conflicting members
				// must be marked as conflicting in work area infofile.
				WorkAreaConflictInfo conflictInfo = projectMember.sync(destinationFile.getPath(), false, waProperties.getUseCopyTime(), waProperties.getUsingSymbolicLinks());
				if(conflictInfo != null){
					conflictType = conflictInfo.getWorkAreaConflictType();
				}
			}
		} else if(projectMember.getMemberInfo().isDirectory()){ //Make sure we have a dir on disk
			// A plain file occupying the directory's path is deleted with a null backup target. An
			// IOException is ignored, and the mkdirs below then fails without any report.
			if(destinationFile.exists() && !destinationFile.isDirectory()){
				try {
					CVMFileServicesImpl.localDeleteAndBackupPath(destinationFile, null);
				} catch (IOException e) {
					//Ignore, nothing we can do.
				}
			}
			if(!destinationFile.exists()){
				destinationFile.mkdirs();
			}
		}
		//If we have no problem.. just set correct file permissins
		if(conflictType == null || WorkAreaConflictInfo.isWorkAreaUpdateableConflictType(conflictType)){
			// Permissions come from the member. A modifiable work area forces the owner write bit
			// on top of them, whatever the member says.
			VMFilePermission permission = projectMember.getMemberInfo().getFilePermission();
			if(waProperties.getFilesModifiable()){
				permission.setOwnerWritable(true);
			}
			VMFile.setFilePermission(destinationFile, permission);
		}
		// Success always sets status true, with a null completion data when there was no conflict.
		getCompletion().setCompletionData(conflictType);
		getCompletion().setStatus(true);
	}
}
