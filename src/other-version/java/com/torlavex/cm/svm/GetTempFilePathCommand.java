/*
 * Produces a temporary copy of one project member's content and returns the temp file's path as
 * completion data, or an empty string on failure. run() reads the member info, derives a temp file
 * name from the member's name and version, creates the temp file and refuses read-protected
 * members. It then fills the file in one of two ways. Either it copies the member's file from a
 * given work area path, or it sends the cached server copy through SVMFileSender, trying a cache
 * server first when allowed. A final existence check confirms the temp file is present before its
 * path is returned.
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
import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: GetTempFilePathCommand.java,28:java:J#1 %")
public class GetTempFilePathCommand extends SVMCommand {
	private CmObjectId projectMemberId;

	private final static Logger LOGGER = Logger.getLogger(GetTempFilePathCommand.class.getPackage().getName());
	
	public GetTempFilePathCommand(Completion svmCompletion, GetTempFilePathCommandType commandType,
			ServerRequest serverRequest) {
		super(svmCompletion, commandType, serverRequest);
		this.projectMemberId = commandType.getCommandObjectId();
	}

	@Override
	protected List<Executor> getExecutors() {
		return new ArrayList<Executor>();
	}

	@Override
	public void run() {
		ProjectObject project = commandType.getProject();
		// This CV combines the request's project, member id and directory entry, and is used only
		// for the member info lookup.
		ProjectCV projectCV = new ProjectCV(project, projectMemberId, ((GetTempFilePathCommandType) commandType).getDirectoryEntry());
		long time = new Date().getTime();

		// If member doesn't exist for whatever reason, set the flag to false and return.

		
			ProjectMemberInfo pmi;
			String filePath = "";
			try {
				pmi = databaseAPI.getProjectMemberInfo(projectCV, getServerRequest());
		
				// A null info or a null name is turned into the same database failure, so one
				// handler reports both with status false and empty data.
				if (pmi == null || pmi.getName() == null) {
					throw new DatabaseAccessException();
				}
			} catch (DatabaseAccessException e) {
				svmCompletion.addError(new VMError(1, e,
						"A file with accessible work area could not be found in project " +
						project.getProjectFullName()));
				svmCompletion.setStatus(false);
				svmCompletion.setCompletionData("");
				return;
			}
	
	
			String extension = "";
			String prefix = "";
			// The name splits at its last dot. With version 3, main.c gives extension .c and
			// prefix main-3, and Makefile gives an empty extension and prefix Makefile-3. a.tar.gz
			// gives prefix a.tar-3 and extension .gz. A name whose only dot comes first, like
			// .profile, leaves only the dash and version as prefix.
			int ix = pmi.getName().lastIndexOf('.');
	
			if (ix != -1) {
				extension = pmi.getName().substring(ix, pmi.getName().length());
				prefix = pmi.getName().substring(0, ix) + "-" + pmi.getVersion();
			} else {
				prefix = pmi.getName() + "-" + pmi.getVersion();
			}
	
			try {
		
				// The returned path is the target that the work area copy or the file send below
				// writes into, and the path handed back on success.
				filePath = cvmFileService.createTempFile(prefix, extension);
		
			} catch (IOException e) {
				svmCompletion.addError(new VMError(1, new NoWorkAreaException(),
						"cp/rcp() failed for file when creating temp file '" +
								pmi.getName() +
								"' was not copied to client due to IOException. (" +
								e.getMessage() + ")"));
				svmCompletion.setStatus(false);
				svmCompletion.setCompletionData("");
				return;
			}
	
			// We should not allow read protected files to be copied over to the client.
			if (pmi.isReadProtected()) {
				svmCompletion.addError(new VMError(1, new ReadProtectionException(),
						"'" + pmi.getName() +
								"' was not copied to client because user does not have read permission on the object."));
				svmCompletion.setStatus(false);
				svmCompletion.setCompletionData("");
				return;
			}
		
			// Work area mode: the member's file under the given work area path is copied locally
			// to the temp path. A missing source file is reported as an error and is not fetched
			// from the server instead.
			if (((GetTempFilePathCommandType) commandType).getUseWAPath()) {
				File localFile = new File(((GetTempFilePathCommandType) commandType).getWAPath(), pmi.getSubPath());
		
				/*
				 * It is possible that the file is not in the work area, so we
				 * return a blank string with a message.
				 */
				if (!cvmFileService.fileExists(localFile)) {
					svmCompletion.setCompletionData("");
					svmCompletion.addError(new VMError(1, new NoWorkAreaException(),
							"A file with accessible work area could not be found for " + pmi.getName()));
			
					svmCompletion.setStatus(false);
					return;
				}
		
				try {
					cvmFileService.localCopy(localFile.getPath(), filePath);
			
				} catch (IOException e) {
					svmCompletion.addError(new VMError(1, new NoWorkAreaException(),
							"cp/rcp() failed for file " + localFile.getPath() + ", local copy to new work area " +
									filePath + ": IO Exception (" + e.getMessage() + ")"));
					svmCompletion.setCompletionData("");
					svmCompletion.setStatus(false);
					return;
				}
			} else {
				// Server mode: content comes from the member's cache file path. It is written with
				// read-only permission and the platform line separator, and newlines are converted
				// if the request asks for it.
				SVMFileSender sender = new SVMFileSender(fileReceiver, cvmFileService,
						commandType.getWorkAreaPreferences(),
						commandType.isCacheServerEnabled());
				VMFileInfo fileInfo = new VMFileInfo(pmi, new File(filePath), VMFilePermission.READ_ONLY_PERMISSION,
						((GetTempFilePathCommandType) commandType).getConvertNewlines(),
						true, pmi.getCacheFileModifyTime(), false,
						System.getProperty("line.separator"));
				// Catch order matters below. MalformedInputException and
				// UnmappableCharacterException are subclasses of CharacterCodingException, which
				// is a subclass of IOException, so the narrower catches must come first. The two
				// charset-name exceptions are unchecked and sit outside that chain. Each handler
				// adds an error, sets empty data and sets status false.
				try {
					// Content is copied to the temp file
					long fsize = pmi.getCacheFilePath().length();
					if (LOGGER.isLoggable(Level.FINEST)) {
						LOGGER.log(Level.FINEST, "File size of :" +
							fileInfo.getFileName() + "(" + fileInfo.getObjectId() + ") is " + fsize);
					}
					// The cache server is tried only when it is enabled for the command, the
					// member is static, and either no threshold is set or fsize exceeds it. If
					// copyFileFromClientCache returns false, the file is sent from the server
					// instead.
					if (commandType.isCacheServerEnabled() && pmi.isStatic() &&
						(SVMFileSender.getCacheServerFileThreshold() == null ||
						 fsize > SVMFileSender.getCacheServerFileThreshold())) {
						// Try the cache server before sending the file from the server.
						fileInfo.setCopyToCacheServer(true);
						if (!cvmFileService.copyFileFromClientCache(fileInfo)) {
							sender.sendFile(fileInfo, pmi.getCacheFilePath());
							if (LOGGER.isLoggable(Level.FINEST)) {
								LOGGER.log(Level.FINEST, "Sent file from synergy server:" + fileInfo.getObjectId());
							}
						} else {
							if (LOGGER.isLoggable(Level.FINEST)) {
								LOGGER.log(Level.FINEST, "Copied file from cache server:" + fileInfo.getObjectId());
							}
						}
					} else {
						sender.sendFile(fileInfo, pmi.getCacheFilePath());
						if (LOGGER.isLoggable(Level.FINEST)) {
							LOGGER.log(Level.FINEST, "Sent file from synergy server:" + fileInfo.getObjectId());
						}
					}
					// The sender size counter grows by the same value as fsize, whichever way the
					// file was filled.
					SVMRequestHandler.addSenderSize(pmi.getCacheFilePath().length());
				} catch (IllegalCharsetNameException e) {
					svmCompletion.addError(new VMError(1, new NoWorkAreaException(),
							"cp/rcp() translation failed for object " + pmi.getFullname() +
									": Illegal charset exception (" + e.getMessage() + ")"));
					svmCompletion.setCompletionData("");
					svmCompletion.setStatus(false);
					return;
				} catch (UnsupportedCharsetException e) {
					svmCompletion.addError(new VMError(1, new NoWorkAreaException(),
							"cp/rcp() translation failed for object " + pmi.getFullname() +
									": Unsupported charset exception (" + e.getMessage() + ")"));
					svmCompletion.setCompletionData("");
					svmCompletion.setStatus(false);
					return;
				} catch (MalformedInputException e) {
					svmCompletion.addError(new VMError(1, new NoWorkAreaException(),
							"cp/rcp() translation failed for object " + pmi.getFullname() +
									": Malformed input exception (" + e.getMessage() + ")"));
					svmCompletion.setCompletionData("");
					svmCompletion.setStatus(false);
					return;
				} catch (UnmappableCharacterException e) {
					svmCompletion.addError(new VMError(1, new NoWorkAreaException(),
							"cp/rcp() translation failed for object " + pmi.getFullname() +
									": Unmappable character exception (" + e.getMessage() + ")"));
					svmCompletion.setCompletionData("");
					svmCompletion.setStatus(false);
					return;
				} catch (CharacterCodingException e) {
					svmCompletion.addError(new VMError(1, new NoWorkAreaException(),
							"cp/rcp() translation failed for object " + pmi.getFullname() +
									": Character encoding exception (" + e.getMessage() + ")"));
					svmCompletion.setCompletionData("");
					svmCompletion.setStatus(false);
					return;
				} catch (IOException e) {
					svmCompletion.addError(new VMError(1, new NoWorkAreaException(),
							"cp/rcp() failed for file " + filePath + ": IO Exception (" + e.getMessage() + ")"));
					svmCompletion.setCompletionData("");
					svmCompletion.setStatus(false);
					return;
				}
			}
			// Final check for both modes: the path is returned only if the temp file exists after
			// the copy or send.
			if (!cvmFileService.fileExists(new File(filePath))) {
				svmCompletion.addError(new VMError(1, new NoWorkAreaException(),
						"A file with accessible work area could not be found for " +
								pmi.getName()));
				svmCompletion.setCompletionData("");
				svmCompletion.setStatus(false);
				return;
			}
	
			// Profiling output is printed only when every earlier step has succeeded.
			if (SVMImpl.runProfile) {
				long time2 = new Date().getTime();
				System.out.println("GetTempFilePath executed in " + (time2 - time) + " ms");
			}
	
			svmCompletion.setCompletionData(filePath);
		
	}
}
