package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.util.WorkAreaDbPathResult;
import com.torlavex.cm.util.event.ProgressBroadcaster;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;

/**
 * Chained setters, then execute(), which maps each project to its path result. Besides server and
 * logic failures, execute() throws IOException when a project's local work-area path cannot be
 * found. WorkAreaPathFindCmd returns the same map shape.
 */
@Version("%full_filespec: WorkAreaDbPathCmd.java,5:java:J#1 %")
public interface WorkAreaDbPathCmd extends Stoppable, ProgressBroadcaster {

	/**
	 * Specifies the "noupdate" flag.
	 * 
	 * @param flag noupdate
	 * @return this command instance
	 */
	public WorkAreaDbPathCmd setNoUpdate(boolean flag);

	/**
	 * Specifies user interested modelObject attributes, which are populated in returned objects
	 * 
	 * @param fields attribute names which will be refreshed on returned data objects
	 * @return this command instance
	 */
	public WorkAreaDbPathCmd setReturnAttributes(Collection<String> fields);

	/**
	 * Executes dbpathfind operation.
	 * 
	 * @return data of successfully executed operations
	 * @throws BusinessLogicException input arguments are not valid
	 * @throws ServerCommunicationException server communication was not succesfull
	 * @throws IOException cannot find the work area path (local path for project) for current command
	 */
	public Map<Project, WorkAreaDbPathResult> execute() throws ServerCommunicationException, BusinessLogicException,
	IOException;
}
