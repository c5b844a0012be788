/*
 * Replaces the symlink for a subproject in a maintained work area so it points at a new link path.
 * run() starts with status true and changes it only when the symlink replacement throws. When the
 * work area is not maintained or the client has no symlink support, nothing is changed and the
 * command still succeeds.
 */
package com.torlavex.cm.svm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.svm.types.RelinkSubprojectCommandType;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.ProjectObject;
import com.torlavex.cm.vm_util.VMError;
import com.torlavex.cm.vm_util.exception.SymlinkException;
import com.torlavex.cm.vm_util.exception.SymlinkNotSupportedException;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: RelinkSubprojectCommand.java,7:java:J#1 %")
public class RelinkSubprojectCommand extends SVMCommand {
	/**
	 * The logger is named after the package, not the class, so it shares package-level log
	 * settings.
	 */
	private static final Logger LOGGER = Logger.getLogger(RelinkSubprojectCommand.class.getPackage().getName());

	public RelinkSubprojectCommand(Completion svmCompletion, RelinkSubprojectCommandType commandType,
			ServerRequest request) {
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
		// Set first so the skipped case and the success case both report true.
		svmCompletion.setStatus(true);
		ProjectObject projectObject = commandType.getProject();
		String newLinkPath = ((RelinkSubprojectCommandType) commandType).getNewLinkPath();
		// The isLoggable checks keep the message strings from being built when the level is off.
		if (LOGGER.isLoggable(Level.FINER)) {
			LOGGER.log(Level.FINER, "Relink subproject in path "
					+ ((RelinkSubprojectCommandType) commandType).getWorkAreaProperties().getWorkAreaPath()
					+ " from symlink " + newLinkPath);
		}
		if (LOGGER.isLoggable(Level.FINEST)) {
			LOGGER.log(Level.FINEST, "Subproject is maintained "
					+ ((RelinkSubprojectCommandType) commandType).getWorkAreaProperties().getMaintainWorkArea());
			LOGGER.log(Level.FINEST, "Client supports symlinks " + cvmFileService.supportsSymlink());
		}

		// Both conditions must hold; if either is false the method skips to profiling with status
		// still true.
		if (((RelinkSubprojectCommandType) commandType).getWorkAreaProperties().getMaintainWorkArea()
				&& cvmFileService.supportsSymlink()) {
			// The symlink to replace is the project name under the work area path, e.g. "/wa" and
			// project "sub" give "/wa/sub".
			File file = new File(((RelinkSubprojectCommandType) commandType).getWorkAreaProperties().getWorkAreaPath(),
					projectObject.getProjectName());
			if (LOGGER.isLoggable(Level.FINEST)) {
				LOGGER.log(Level.FINEST, "Relink subproject target path " + file);
			}
			try {
				// newLinkPath is passed as the first argument and the subproject path as the
				// second.
				cvmFileService.replaceSymlink(newLinkPath, file.getPath());
			} catch (SymlinkException e) {
				svmCompletion.addError(new VMError(1, e,
						"Failed to replace symlink to subproject path " + file.getPath()));
				svmCompletion.setStatus(false);
			} catch (SymlinkNotSupportedException e) {
				svmCompletion.addError(new VMError(1, e,
						"Failed to replace symlink to subproject path " + file.getPath()
								+ ", symlink not supported by client."));
				svmCompletion.setStatus(false);
			}
		}
		if (SVMImpl.runProfile) {
			long endTime = new Date().getTime();
			System.out.println("Relink subproject executed in " + (endTime - startTime) + " ms");
		}
	}
}
