package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.command.ControlledObjectDeleteCmd;
import com.torlavex.cm.objectapi.command.SubprojectDeleteCmd;

/**
 * This is the model of a sub-project delete command. Deleting the sub-project
 * can be simple - just the sub-project will be deleted or 'deep' delete - the
 * project along with its members and its sub-projects.
 * 
 */
@Version("%full_filespec: DeleteSubprojectCmdImpl.java,BJ#22:java:J#1 %")
public class DeleteSubprojectCmdImpl extends DeleteProjectCmdImpl
		implements SubprojectDeleteCmd {

	private static final long serialVersionUID = 1L;
	/**
	 * The parent project of the project to delete.
	 */
	@com.torlavex.cm.annotations.SuppressWarnings
	private final Project parentProject;

	/**
	 * Task passed on to the delete command.
	 */
	@com.torlavex.cm.annotations.SuppressWarnings
	private Task task;

	/**
	 * constructor for the sub-project delete command
	 * 
	 * @param context
	 *            the client session context
	 * @param projectToDelete
	 *            the sub-project to delete
	 * @param parentOfProjectToDelete
	 *            the parent project of the sub-project
	 */
	public DeleteSubprojectCmdImpl(ClientSessionContext context,
			Project projectToDelete, Project parentOfProjectToDelete) {
		super(context, projectToDelete);
		this.parentProject = parentOfProjectToDelete;
	}

	/**
	 * Returns this for chaining. The task is read only when the command executes.
	 */
	public SubprojectDeleteCmd setTask(Task task) {
		this.task = task;
		return this;
	}

	protected Object executeImpl() throws BusinessLogicException,
			ServerCommunicationException {
		// The delete runs relative to parentProject and the optional task. Unlike the base
		// command, force is not set here.
		ControlledObjectDeleteCmd cmd = new ControlledObjectDeleteCmdImpl(
				getContext(), getMainProject(), parentProject, task,
				InternalCmRoot.serverSideExecutor(), InternalCmRoot
						.sessionLocator());
		cmd
				.setProjectDeleteScope(ControlledObjectDeleteCmd.ProjectDeleteScope
						.convertToProjectDeleteScope(isIncludeMembers(),
								isIncludeSubprojects()));
		cmd.execute();
		return null;
	}

	public boolean equals(Object o) {
		// The base check covers context, project and both scope flags; this method then adds the
		// parent and the task.
		if (!super.equals(o)) {
			return false;
		}
		if (!(o instanceof DeleteSubprojectCmdImpl)) {
			return false;
		}
		DeleteSubprojectCmdImpl impl = (DeleteSubprojectCmdImpl) o;
		// parentProject must be non-null. A null task is allowed, and two null tasks count as
		// equal.
		return this.parentProject.equals(impl.parentProject) 
			&& (this.task == null ? impl.task == null : this.task.equals(impl.task));
	}

	public int hashCode() {
		// A null task adds 0, keeping hashCode consistent with equals.
		return super.hashCode() + this.parentProject.hashCode()
				+ (this.task == null ? 0 : this.task.hashCode());
	}

}
