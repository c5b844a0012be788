/*
 * Adds only its own type to CVMCommand: a work area properties command for a project, carrying the
 * prep path and a completion.
 */
package com.torlavex.cm.cvm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.vm_util.Completion;
import com.torlavex.cm.vm_util.ProjectObject;

@Version("%full_filespec: WorkAreaPropertiesCVMCommand.java,5:java:J#1 %")
public class WorkAreaPropertiesCVMCommand extends CVMCommand
{
	private static final long serialVersionUID = 1L;

	WorkAreaPropertiesCVMCommand(ProjectObject prj, String fullPathToPrep, Completion cmd)
	{
		super(prj, fullPathToPrep, cmd);
	}

}
