package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.command.BasicCmd;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.ControlledObjectDeleteCmd;
import com.torlavex.cm.objectapi.command.ProjectDeleteCmd;

/**
 * Delete Project Command can be configured so that the delete is 'deep',
 * where all members and sub-projects are deleted as well.
 */
@Version("%full_filespec: DeleteProjectCmdImpl.java,BJ#21:java:J#1 %")
public class DeleteProjectCmdImpl extends BasicCmd implements
		ProjectDeleteCmd{

	private static final long serialVersionUID = 1L;

	/**
	 * Project that are going to be deleted
	 */
	@com.torlavex.cm.annotations.SuppressWarnings
	private final Project mainProject;

	private final ClientSessionContext context;

	/**
	 * Are the project members including 'deep'
	 */
	private boolean includeMembers;

	/**
	 * Are the subprojects included in delete including 'deep'
	 */
	private boolean includeSubprojects;

	/**
	 * Constructor for a delete project command.
	 * 
	 * @param context
	 *            the client session context
	 * @param mainProject
	 *            to delete
	 */
	public DeleteProjectCmdImpl(ClientSessionContext context, Project mainProject) {
		super();
		this.context = context;
		this.mainProject = mainProject;
		// Both flags start false, so an unconfigured command asks for the scope that
		// convertToProjectDeleteScope gives for (false, false).
		this.includeMembers = false;
		this.includeSubprojects = false;
	}

	/**
	 * Are the members included?
	 * 
	 * @return true or false
	 */
	protected boolean isIncludeMembers() {
		return this.includeMembers;
	}

	/**
	 * Are the sub-projects included?
	 * 
	 * @return true or false
	 */
	protected boolean isIncludeSubprojects() {
		return this.includeSubprojects;
	}

	/**
	 * setter for the deep or not deep member delete
	 */
	public ProjectDeleteCmd includeMembers(boolean b) {
		// Returns this so the two scope setters can be chained.
		this.includeMembers = b;
		return this;
	}

	/**
	 * setter for the deep or not deep sub-project delete
	 */
	public ProjectDeleteCmd includeSubprojects(boolean b) {
		this.includeSubprojects = b;
		return this;
	}

	/**
	 * get the main project (the project that is going to be deleted)
	 * 
	 * @return the main project
	 */
	protected Project getMainProject() {
		return mainProject;
	}

	/**
	 * get client session context
	 * 
	 * @return the client session context
	 */
	protected ClientSessionContext getContext() {
		return context;
	}

	/**
	 * Delegator to the controlled object delete command.
	 */
	protected Object executeImpl() throws BusinessLogicException ,
			ServerCommunicationException {
		ControlledObjectDeleteCmd cmd = new ControlledObjectDeleteCmdImpl(
				context, mainProject,
				InternalCmRoot.serverSideExecutor(),
				InternalCmRoot.sessionLocator());
		// Only this top-level delete sets force; the sub-project command leaves it unset.
		cmd.setForce(true);
		// The two flags are read here at execute time, so later calls to the setters still change
		// what a rerun deletes.
		cmd
				.setProjectDeleteScope(ControlledObjectDeleteCmd.ProjectDeleteScope
						.convertToProjectDeleteScope(isIncludeMembers(),
								isIncludeSubprojects()));
		cmd.execute();
		return null;
	}

	/**
	 * Delegator to the controlled object delete command.
	 */
	public void execute() throws BusinessLogicException,
			ServerCommunicationException {
		// The result of executeImpl is dropped because it always returns null.
		executeImpl();
	}

	/**
	 * Two project delete commands will be equal if the context is the equal and
	 * the main project to delete is equal and the members to be deleted and the
	 * sub-projects to be deleted are the same.
	 */
	public boolean equals(Object o) {
		// Null fails instanceof, so equals(null) returns false.
		if (!(o instanceof DeleteProjectCmdImpl)){
			return false;
		}
		DeleteProjectCmdImpl impl = (DeleteProjectCmdImpl)o;
		// context and mainProject are used without null checks, so both must be non-null for
		// equals and hashCode.
		if(!this.context.equals(impl.context)){
			return false;
		}
		if (!this.mainProject.equals(impl.mainProject)){
			return false;
		}
		if(this.includeMembers != impl.includeMembers){
			return false;
		}
		if(this.includeSubprojects != impl.includeSubprojects){
			return false;
		}
		return true;
	}

	/*
	 * Hash code formation according to the objects main project and context and
	 * project delete scope.
	 */
	public int hashCode() {
		// Each flag combination adds a different offset: members and subprojects add 140, members
		// only 160, subprojects only 180, neither 200.
		return context.hashCode() * mainProject.hashCode()
				+ (includeMembers ? 30 : 70 )
				+ (includeSubprojects ? 110 : 130) ;
	}

}
