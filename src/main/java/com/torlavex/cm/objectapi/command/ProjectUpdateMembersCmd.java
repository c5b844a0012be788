package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.util.event.ProgressMessageBroadcaster;

/**
 * Command object to update the members of a project.
 * <p>
 * Use the "set" instance methods of this update object to set the
 * additional arguments before executing it.
 */
@Version("%full_filespec: ProjectUpdateMembersCmd.java,BJ#5:java:J#1 %")
public interface ProjectUpdateMembersCmd extends UpdateCmd, ProgressMessageBroadcaster {
	/**
	 * Returns the project that will be updated.
	 */
	public Project getProject();
	
	/**
	 * Returns the directory set for this update.
	 * @return Returns the set Directory.
	 */
	public Directory getDirectory();
	
	/**
	 * Whether to update subprojects of this project as well.
	 * @return Returns <code>true</code> if subprojects will be updated.
	 */
	@Override
	public boolean isIncludeSubprojects();
	
	/**
	 * If subprojects will be updated, should they be replaced with the
	 * versions found in the source. <code>false</code> is the opposite of
	 * "keep target version."
	 * @return Returns <code>true</code> if subprojects should always be replaced.
	 */
	public boolean isReplaceSubprojects();
	
	/**
	 * While the commands working, log its progress?
	 * @return Returns <code>true</code> if the commands will log its progress while working.
	 */
	@Override
	public boolean isVerbose();
	
	/**
	 * Sets the directory for this update.
	 * @param directory the directory to set
	 */
	public ProjectUpdateMembersCmd setDirectory(Directory directory);

	/**
	 * Should subprojects in turn have their members updated?
	 * 
	 * @param includeSubprojects If <code>true</code> includes subprojects in the update process.
	 */
	public ProjectUpdateMembersCmd setIncludeSubprojects(boolean includeSubprojects);

	/**
	 * Set whether to replace subprojects with the versions found from the source. False is the opposite of "keep
	 * target version."
	 * @param replaceSubprojects If <code>true</code> subprojects will be replaced with the versions found in the source.
	 */
	public ProjectUpdateMembersCmd setReplaceSubprojects(boolean replaceSubprojects);

	/**
	 * Sets whether the command should log its progress while executing.
	 * @param verbose If <code>true</code> the command will log progress information.
	 */
	public ProjectUpdateMembersCmd setVerbose(boolean verbose);
	
	/**
	 * Executes this command.
	 * @throws BusinessLogicException - The command ran but reported an error.
	 * @throws ServerCommunicationException - Thrown due to a server error.
	 */
	@Override
	public void execute() throws BusinessLogicException, ServerCommunicationException;
}
