/*
 * Copies one project member into a fresh local temporary file and returns that file's path as the
 * completion data. run() looks up the member's database info, splits its name into base and
 * extension for the temp file, then fills the file in one of two ways: a local copy from the
 * client-supplied work area path, or a send of the server cache file through SVMFileSender. Every
 * failure adds one VMError, sets status false and completion data to "" before returning. A final
 * existence check covers both fill paths.
 */
package com.torlavex.cm.svm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.svm.types.GetTempFilePathCommandType;
import com.torlavex.cm.vm_util.CmObjectId;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.ProjectCV;
import com.torlavex.cm.vm_util.ProjectMemberInfo;
import com.torlavex.cm.vm_util.ProjectObject;
import com.torlavex.cm.vm_util.VMError;
import com.torlavex.cm.vm_util.VMFileInfo;
import com.torlavex.cm.vm_util.VMFilePermission;
import com.torlavex.cm.vm_util.exception.DatabaseAccessException;
import com.torlavex.cm.vm_util.exception.NoWorkAreaException;
import com.torlavex.cm.vm_util.exception.ReadProtectionException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.MalformedInputException;
import java.nio.charset.UnmappableCharacterException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Version("%full_filespec: GetTempFilePathCommand.java,15a2:java:J#1 %")
public class GetTempFilePathCommand extends SVMCommand {
	/**
	 * Object id of the member to copy, taken from the command type at construction and combined
	 * with the directory entry in run().
	 */
	private CmObjectId projectMemberId;

	public GetTempFilePathCommand(Completion svmCompletion, GetTempFilePathCommandType commandType,
			ServerRequest request) {
		super(svmCompletion, commandType, request);
		this.projectMemberId = commandType.getCommandObjectId();
	}

	@Override
	protected List<Executor> getExecutors() {
		final List<Executor> executors = new ArrayList<Executor>();
		return executors;
	}

	@Override
	public void run() {
		ProjectObject project = commandType.getProject();
		ProjectCV projectCV = new ProjectCV(project, projectMemberId, ((GetTempFilePathCommandType) commandType).getDirectoryEntry());
		long startTime = new Date().getTime();

		ProjectMemberInfo projectMemberInfo = null;
		try {
			// A null result and a result with a null name both become DatabaseAccessException, so
			// the one catch below handles every lookup failure the same way.
			projectMemberInfo = databaseAPI.getProjectMemberInfo(projectCV, getServerRequest());
			if (projectMemberInfo == null || projectMemberInfo.getName() == null) {
				throw new DatabaseAccessException();
			}
		} catch (DatabaseAccessException e) {
			svmCompletion.addError(new VMError(1, e,
					"A file with accessible work area could not be found in project "
							+ project.getProjectFullName()));
			svmCompletion.setStatus(false);
			svmCompletion.setCompletionData("");
			return;
		}
		String fileNameWithoutType = "";
		String fileType = "";
		// Splits at the last dot so the temp file keeps the member's extension: "report.txt" gives
		// "report" and ".txt", "a.b.c" gives "a.b" and ".c", "Makefile" gives "Makefile" and "",
		// and ".bashrc" (dot at index 0) gives "" and ".bashrc".
		int i = projectMemberInfo.getName().lastIndexOf('.');
		if (i == -1) {
			fileNameWithoutType = projectMemberInfo.getName();
		} else {
			fileNameWithoutType = projectMemberInfo.getName().substring(0, i);
			fileType = projectMemberInfo.getName().substring(i,
					projectMemberInfo.getName().length());
		}
		// The temp file is created before the read-protection check, so its path exists even on
		// the read-protected branch that returns an error.
		String tempFilePath = cvmFileService.createTempFile(fileNameWithoutType, fileType);
		if (projectMemberInfo.isReadProtected()) {
			svmCompletion.addError(new VMError(1, new ReadProtectionException(), "'"
					+ projectMemberInfo.getName()
					+ "' was not copied to client because user does not have read permission on the object."));
			svmCompletion.setStatus(false);
			svmCompletion.setCompletionData("");
			return;
		} else if (((GetTempFilePathCommandType) commandType).getUseWAPath()) {
			File file = new File(((GetTempFilePathCommandType) commandType).getWAPath(),
					projectMemberInfo.getSubPath());
			if (true == cvmFileService.fileExists(file)) {
				cvmFileService.localCopy(file.getPath(), tempFilePath);
			} else {
				svmCompletion.setCompletionData("");
				svmCompletion.addError(new VMError(1, new NoWorkAreaException(),
						"A file with accessible work area could not be found for "
								+ projectMemberInfo.getName()));
				svmCompletion.setStatus(false);
				return;
			}
		} else {
			// Otherwise the server cache file is sent into the temp path, marked read-only,
			// stamped with the cache file's modify time and written with this JVM's line
			// separator.
			SVMFileSender svmFileSender = new SVMFileSender(fileReceiver, cvmFileService, commandType.getWorkAreaPreferences());
			VMFileInfo localFileInfo = new VMFileInfo(projectMemberInfo, tempFilePath,
					VMFilePermission.READ_ONLY_PERMISSION, true, true,
					projectMemberInfo.getCacheFileModifyTime(), false,
					System.getProperty("line.separator"));
			try {
				svmFileSender.sendFile(localFileInfo, projectMemberInfo.getCacheFilePath());
			} catch (IllegalCharsetNameException icse) {
				svmCompletion.addError(new VMError(1, new NoWorkAreaException(),
						"cp/rcp() translation failed for object "
								+ projectMemberInfo.getFullname()
								+ ": Illegal charset exception (" + icse.getMessage() + ")"));
				svmCompletion.setCompletionData("");
				svmCompletion.setStatus(false);
				return;
			} catch (UnsupportedCharsetException uce) {
				svmCompletion.addError(new VMError(1, new NoWorkAreaException(),
						"cp/rcp() translation failed for object "
								+ projectMemberInfo.getFullname()
								+ ": Unsupported charset exception (" + uce.getMessage() + ")"));
				svmCompletion.setCompletionData("");
				svmCompletion.setStatus(false);
				return;
			} catch (MalformedInputException mie) {
				svmCompletion.addError(new VMError(1, new NoWorkAreaException(),
						"cp/rcp() translation failed for object "
								+ projectMemberInfo.getFullname()
								+ ": Malformed input exception (" + mie.getMessage() + ")"));
				svmCompletion.setCompletionData("");
				svmCompletion.setStatus(false);
				return;
			} catch (UnmappableCharacterException uce) {
				svmCompletion.addError(new VMError(1, new NoWorkAreaException(),
						"cp/rcp() translation failed for object "
								+ projectMemberInfo.getFullname()
								+ ": Unmappable character exception (" + uce.getMessage() + ")"));
				svmCompletion.setCompletionData("");
				svmCompletion.setStatus(false);
				return;
			} catch (CharacterCodingException cce) {
				svmCompletion.addError(new VMError(1, new NoWorkAreaException(),
						"cp/rcp() translation failed for object "
								+ projectMemberInfo.getFullname()
								+ ": Character encoding exception (" + cce.getMessage() + ")"));
				svmCompletion.setCompletionData("");
				svmCompletion.setStatus(false);
				return;
			} catch (IOException ioe) {
				svmCompletion.addError(new VMError(1, new NoWorkAreaException(),
						"A file with accessible work area could not be found for "
								+ projectMemberInfo.getName()));
				svmCompletion.setCompletionData("");
				svmCompletion.setStatus(false);
				return;
			}
		}
		// Runs after both fill paths, so a copy or send that returned normally but left no file
		// still fails the command.
		if (cvmFileService.fileExists(new File(tempFilePath)) != true) {
			svmCompletion.addError(new VMError(1,
					new NoWorkAreaException(),
					"A file with accessible work area could not be found for "
							+ projectMemberInfo.getName()));
			svmCompletion.setCompletionData("");
			svmCompletion.setStatus(false);
			return;
		}
		if (SVMImpl.runProfile) {
			long endTime = new Date().getTime();
			System.out.println("GetTempFilePath executed in " + (endTime - startTime) + " ms");
		}
		// On success only the completion data is set; the status keeps whatever value the
		// completion already had.
		svmCompletion.setCompletionData(tempFilePath);
	}
}
