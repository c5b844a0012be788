/*
 * Adds only its own type to CVMCommand: a command for a project whose work area path changed,
 * carrying the prep path and a completion.
 */
package com.torlavex.cm.cvm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.ProjectObject;

@Version("%full_filespec: WorkAreaPathChangedCVMCommand.java,5:java:J#1 %")
public class WorkAreaPathChangedCVMCommand extends CVMCommand {
	private static final long serialVersionUID = 1L;

	WorkAreaPathChangedCVMCommand(ProjectObject prj, String fullPathToPrep, Completion cmd) {
		super(prj, fullPathToPrep, cmd);
	}
}
