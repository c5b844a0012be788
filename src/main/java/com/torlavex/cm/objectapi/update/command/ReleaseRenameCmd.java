package com.torlavex.cm.objectapi.update.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.Stoppable;
import com.torlavex.cm.objectapi.helper.ReleaseRenamePreviewResults;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

import java.util.List;

/**
 * Renames a release and the objects that refer to it. It is Stoppable and reports progress.
 * setDatabaseIds lists the databases used when the scope is DatabaseIds. previewCounts() is costly
 * and optional before execute(), and execute() returns nothing.
 */
@Version("%full_filespec: ReleaseRenameCmd.java,1:java:BJ#1 %")
public interface ReleaseRenameCmd extends MessageBroadcaster, ProgressBroadcaster, Stoppable {

	/**
	 * The scope of the databases to look for objects
	 */
	public enum RenameScope {All, Local, DatabaseIds};

	/**
	 * @param force force the operation
	 */
	public ReleaseRenameCmd setForce(boolean force);

	/**
	 * @param noCheck do not check for distributed databases
	 */
	public ReleaseRenameCmd setNoCheck(boolean noCheck);
	
	/**
	 * @param scope set the operational scope
	 */
	public ReleaseRenameCmd setScope(RenameScope scope);

	/**
	 * @param databaseIds a list of database ids to include in the scope
	 */
	public ReleaseRenameCmd setDatabaseIds(List<String> databaseIds);
	
	/**
	 * previews the counts of the impact of the given rename operation (it is a significant overhead)
	 * @return a ReleaseRenamePreviewResults with the totals involved
	 * @see BusinessLogicException
	 */
	public ReleaseRenamePreviewResults previewCounts() throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Executes the command with the inputs given
	 */
	public void execute() throws BusinessLogicException, ServerCommunicationException;
}
