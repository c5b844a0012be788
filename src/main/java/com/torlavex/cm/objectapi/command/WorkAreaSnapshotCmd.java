package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

/**
 * setIncludeSubprojects(true) extends the snapshot to subprojects. Setters chain. execute()
 * returns nothing, so its outcome is seen through the message and progress broadcasts or its two
 * exceptions.
 */
@Version("%full_filespec: %")
public interface WorkAreaSnapshotCmd extends MessageBroadcaster, ProgressBroadcaster, Stoppable {
	/**
	 * @param snapshotPath path name where Snapshot will be performed
	 * @return this command instance
	 */
	public WorkAreaSnapshotCmd setSnapshotPath(String snapshotPath);
        /**
	 * @param recurse indication for subprojects
	 * @return this command instance
	 */
	public WorkAreaSnapshotCmd setIncludeSubprojects(boolean recurse);

	/**
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException 
	 */
	public void execute() throws BusinessLogicException, ServerCommunicationException;

}
