/*
 * Applies one permission set to every work area path listed in the command, one path at a time on
 * the calling thread, through the file service.
 */
package com.torlavex.cm.svm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.svm.types.UpdatePermissionsCommandType;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.VMFilePermission;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Updates the file permissions for a given set of work area paths.
 */
@Version ("%full_filespec: UpdatePermissionsCommand.java,2:java:J#1 %")
public class UpdatePermissionsCommand extends SVMCommand {
	// Runnable wrapper around a single setPermissions call. run below invokes it directly, so no
	// extra thread is involved.
	private class UpdatePermission implements Runnable {
		private final String path;
		private final VMFilePermission permission;
		
		UpdatePermission(String path, VMFilePermission permission){
			this.path = path;
			this.permission = permission;
		}
		
		public void run(){
			cvmFileService.setPermissions(this.path, this.permission);
		}
	}

	public UpdatePermissionsCommand(Completion completion, UpdatePermissionsCommandType command, ServerRequest serverRequest) {
		super(completion, command, serverRequest);
	}
	
	protected List<Executor> getExecutors(){
		return new ArrayList<Executor>();
	}

	public void run() {
		long startTime = new Date().getTime();
		UpdatePermissionsCommandType pCommand = (UpdatePermissionsCommandType)commandType;
		
		// Each path gets the same permission object from the command; an empty path list changes
		// nothing.
		for(String path : pCommand.getWorkAreaPaths()){
			UpdatePermission updatePerm = new UpdatePermission(path, pCommand.getPermissions());			
			updatePerm.run();
		}
			
		// Status is set to true whatever setPermissions did, since its result is not read.
		svmCompletion.setStatus(true);

		if (SVMImpl.runProfile){
			long stopTime = new Date().getTime();
			System.out.println("Update permissions executed in " + (stopTime-startTime) + " ms");
		}
	}
}
