/*
 * Resolves the absolute work area path of one project member and returns it as completion data, or
 * an empty string on failure. When the request names a project, the request's CV and work area
 * properties are used directly. When the project is null or has id 0, getLatestModifiedProjectCV
 * picks, among the syncable projects holding the member, the one whose work area copy was modified
 * most recently, and the work area properties are reloaded for that project. Before the path is
 * returned, the work area must belong to the project, the cache file owner is updated, an optional
 * auto-reconcile runs, and the file must exist on disk.
 */
package com.torlavex.cm.svm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.svm.types.GetFilePathCommandType;
import com.torlavex.cm.util.WorkAreaProperties;
import com.torlavex.cm.vm_util.CmObjectId;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.DirectoryEntryId;
import com.torlavex.cm.vm_util.ProjectCV;
import com.torlavex.cm.vm_util.ProjectMember;
import com.torlavex.cm.vm_util.ProjectObject;
import com.torlavex.cm.vm_util.VMError;
import com.torlavex.cm.vm_util.exception.DatabaseAccessException;
import com.torlavex.cm.vm_util.exception.NoWorkAreaException;
import com.torlavex.cm.vm_util.exception.WorkAreaProjectMissmatchException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *
 * This class obtains the work area file path for a specified projectMemberId and project. If project
 * is zero, then the latest-modified file is used.
 * 
 */
@Version("%full_filespec: GetFilePathCommand.java,28:java:J#1 %")
public class GetFilePathCommand extends SVMCommand {

	private final static Logger LOGGER = Logger.getLogger(GetFilePathCommand.class.getPackage().getName());
			
	private final CmObjectId projectMemberId;
	
	public GetFilePathCommand(Completion svmCompletion, GetFilePathCommandType commandType, 
			ServerRequest serverRequest) {
		super(svmCompletion, commandType, serverRequest);
		projectMemberId = commandType.getCommandObjectId();
	}

	@Override
	protected List<Executor> getExecutors() {
		return new ArrayList<Executor>();
	}
	
	/**
	 * Get the most latest modified project that is syncable and has work area version of
	 * member available. 
	 * @return returns the ProjectCV having latest modified path else null.
	 * @throws DatabaseAccessException 
	 */
	private ProjectCV getLatestModifiedProjectCV() throws DatabaseAccessException {
		// Builds a map from each candidate file path to its member CV. There is one entry per
		// syncable project that has at least one directory entry for the member, using the first
		// entry returned. If two projects yield the same path, only the later one stays in the
		// map.
		ProjectCV projectCV = null;
		HashMap<String, ProjectCV> filePathToProject = new HashMap<String, ProjectCV>();
		Collection<ProjectObject> syncableProjects = databaseAPI.getSyncableMemberProjects(
				projectMemberId, getServerRequest());
		for (ProjectObject syncableProject : syncableProjects) {
			String projectPath = databaseAPI.getProjectPath(syncableProject, getServerRequest());
			if (LOGGER.isLoggable(Level.FINER)) {
				LOGGER.log(Level.FINER, "Setting up project path '" +
						projectPath + "' for latest modify time check");
			}
			Collection<DirectoryEntryId> directoryEntries = databaseAPI.getDirectoryEntries(syncableProject, projectMemberId, getServerRequest());
			// Projects with no directory entry for the member are skipped, so they never become
			// candidates.
			if (directoryEntries.size() == 0) continue; 
			ProjectCV memberCV = new ProjectCV(syncableProject, projectMemberId, 
					directoryEntries.toArray(new DirectoryEntryId[0])[0]);
			ProjectMember projectMember = databaseAPI.getProjectMember(memberCV, getServerRequest());
			// Example: project path /wa/p1 and sub-path src/a.c give the key /wa/p1/src/a.c.
			File filePath = new File(projectPath, projectMember.getMemberInfo().getSubPath());
			filePathToProject.put(filePath.getPath(), memberCV);
		}

		if (filePathToProject.size() > 0) {
			HashSet<String> filePaths = new HashSet<String>(filePathToProject.keySet());
			// The file service picks the newest of the candidate paths. A null answer, or a path
			// not found in the map, leaves projectCV null, and the method then returns null.
			String latestModifiedPath = cvmFileService.getLatestModifiedPath(filePaths);
			if (latestModifiedPath != null) {
				if (LOGGER.isLoggable(Level.FINER)) {
					LOGGER.log(Level.FINER,
							"Found file path with latest modify time '" +
									latestModifiedPath + "'");
				}
				projectCV = filePathToProject.get(latestModifiedPath);
				if (projectCV != null && LOGGER.isLoggable(Level.FINEST)) {
					LOGGER.log(Level.FINEST, "Latest modified file is within project '"
						+ projectCV.getProjectObject().getProjectFullName() + "'");
				}
			}
		}
		
		if (projectCV == null) {
			if (LOGGER.isLoggable(Level.FINEST)) {
				LOGGER.log(Level.FINEST, "Latest modified file project cv is not.");
			}
			return null;
		} else {
			// If the chosen CV carries no directory entry, the first entry found for the member in
			// that project is used. When none exists, the CV is returned unchanged.
			if (projectCV.getDirectoryEntry() == null) {
				Collection<DirectoryEntryId> directoryEntries = databaseAPI.getDirectoryEntries(projectCV.getProjectObject(), projectCV.getCmObject(), getServerRequest());
				if (directoryEntries.size() > 0) {
					projectCV = new ProjectCV(projectCV.getProjectObject(), projectCV.getCmObject(), directoryEntries.toArray(new DirectoryEntryId[0])[0]);
				}
			}
		}
		return projectCV;
	}

	@Override
	public void run() {
		long time = new Date().getTime();
		ProjectObject project = commandType.getProject();
		DirectoryEntryId directoryEntry = 
			((GetFilePathCommandType) commandType).getDirectoryEntry();
		// When a project is given, this CV is used as built. In the no-project case it is replaced
		// by the CV chosen by latest modify time.
		ProjectCV projectCV = new ProjectCV(project, projectMemberId, directoryEntry);
		
		/**
		 * If project is zero, then identify the latest modified file for 
		 * this member.
		 */
		WorkAreaProperties workAreaProperties = ((GetFilePathCommandType) commandType).getWorkAreaProperties();
		ProjectObject workAreaProject = project;
		// A null project and a project id of 0 both mean that no project was specified.
		if (project == null || project.getProject().getIdNumber() == 0) {
			if (LOGGER.isLoggable(Level.FINEST)) {
				LOGGER.log(Level.FINEST, "No project specified," +
						" find latest modified file path");
			}
			try {
				projectCV = getLatestModifiedProjectCV();
				if (projectCV == null) {
					// The error is added only when the request asks for work area access problems
					// to be reported. Status false and empty data are set in either case.
					if (((GetFilePathCommandType) commandType).getReportAccessibleWorkArea()) {
						String objectFullname = databaseAPI.getObjectFullname(projectMemberId, getServerRequest());
						svmCompletion.addError(new VMError(1, new NoWorkAreaException(),
							"A file with accessible work area could not be found for " + objectFullname));
					}
					svmCompletion.setStatus(false);
					svmCompletion.setCompletionData("");
					return;
				}
				// The work area properties and project switch to the chosen project, so the checks
				// below use that project's work area rather than the request's.
				workAreaProperties = databaseAPI.getWorkAreaProperties(projectCV.getProjectObject(), getServerRequest());
				workAreaProject = projectCV.getProjectObject();
			} catch (DatabaseAccessException e) {
				// The failure is printed and reported, and the command ends with empty data.
				e.printStackTrace();
				svmCompletion.addError(new VMError(1, e,
					"The latest modified project could not be determined"));
				svmCompletion.setStatus(false);
				svmCompletion.setCompletionData("");
				return;
			}
		} else {
			if (LOGGER.isLoggable(Level.FINEST)) {
				LOGGER.log(Level.FINEST, "Project specified '" + workAreaProject.getProjectFullName() + "'");
			}
		}

		// A work area path that does not belong to the project is refused with status false and
		// empty data, before any member lookup.
		if (cvmFileService.checkWorkAreaPath(workAreaProject, workAreaProperties.getWorkAreaPath(),
				commandType.getDbId()) == false) {
			svmCompletion.setCompletionData("");
			svmCompletion.addError(new VMError(1, new WorkAreaProjectMissmatchException(),
					"Work area path is not for this project, indicates obsolete work area for project"));
			svmCompletion.setStatus(false);
			return;
		} else {
			ProjectMember projectMember;
			try {
				// Get member info and update the cache file owner
				projectMember = databaseAPI.getProjectMember(projectCV, getServerRequest());
				updateCacheFileOwner(workAreaProperties, projectMember);
			}
			catch (DatabaseAccessException e) {
				if (((GetFilePathCommandType) commandType).getReportAccessibleWorkArea()) {
					svmCompletion.addError(new VMError(1, e, 
						"A file with accessible work area could not be found in project " + 
						projectCV.getProjectObject().getProjectFullName()));
				}
				svmCompletion.setStatus(false);
				svmCompletion.setCompletionData("");
				return;
			}
	
			// Do auto-sync if requested
			if (((GetFilePathCommandType) commandType).getAutosync()) {
				Completion completion = 
					AutoReconcileSVMCommand.doCVMAutoReconcile(projectCV, 
						commandType.getDbId(), 
						workAreaProperties, projectMember, false, 
						false, getCVMContext(), databaseAPI, getServerRequest(), 
						workAreaProperties.getTranslateFiles(), null, true);
				if (!completion.getStatus()) {
					for (VMError error : completion.getErrors()) {
						databaseAPI.printMessage(1, error.getErrorMessage(), getServerRequest());
					}				
					svmCompletion.setStatus(false);
					svmCompletion.setCompletionData("");
					return;
				}
			}
			
			// Example: work area /wa/p1 and sub-path src/a.c give /wa/p1/src/a.c. That path is
			// returned only if it exists; otherwise the data is an empty string and status is
			// false.
			File workAreaFile = new File(workAreaProperties.getWorkAreaPath(), projectMember.getMemberInfo().getSubPath());
			String filePath = "";
			if (cvmFileService.fileExists(workAreaFile)) {
				filePath = workAreaFile.getPath();
				svmCompletion.setStatus(true);
			} else {
				if (((GetFilePathCommandType) commandType).getReportAccessibleWorkArea()) {
					svmCompletion.addError(new VMError(1, new NoWorkAreaException(),
						"A file with accessible work area could not be found for " + projectMember.getMemberInfo().getFullname()));
				}
				svmCompletion.setStatus(false);
			}
			// Profiling output appears only on paths that reach this point, whether or not the
			// file was found.
			if (SVMImpl.runProfile) {
				long time2 = new Date().getTime();
				System.out.println("Get file path executed in " + (time2 - time) + " ms");
			}
			svmCompletion.setCompletionData(filePath);
		}
	}
}
