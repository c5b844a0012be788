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
 * Same result shape and exceptions as WorkAreaDbPathCmd: project to WorkAreaDbPathResult, plus
 * IOException when a project's local path cannot be found. setReplaceString gives the text that
 * replaces each matching directory. With setUseRegularExpression(true) directory names are
 * compared as regular expressions. setVisible is documented as the switch for including hidden
 * objects.
 */
@Version("%full_filespec: WorkAreaPathFindCmd.java,BJ#3:java:J#1 %")
public interface WorkAreaPathFindCmd extends Stoppable, ProgressBroadcaster {

	/**
	 * String to replace each occurrence of the specified directory.
	 * 
	 * @param replaceString the replacement string
	 * @return this command instance.
	 */
	public WorkAreaPathFindCmd setReplaceString(String replaceString);

	/**
	 * specify this to include hidden objects.
	 * 
	 * @param visible
	 * @return this command instance.
	 */
	public WorkAreaPathFindCmd setVisible(boolean visible);

	/**
	 * specify this to compare dirname with regular expressions.
	 * 
	 * @param useRegularExpression
	 * @return this command instance.
	 */
	public WorkAreaPathFindCmd setUseRegularExpression(boolean useRegularExpression);

	/**
	 * Specifies user interested modelObject attributes, which are populated in returned objects
	 * 
	 * @param fields attribute names will be refreshed on returned data objects
	 * @return this command instance
	 */
	public WorkAreaPathFindCmd setReturnAttributes(Collection<String> fields);

	/**
	 * Executes workAreaPathFind operation.
	 * 
	 * @return data of successfully executed operations
	 * @throws BusinessLogicException input arguments are not valid
	 * @throws ServerCommunicationException server communication was not succesfull
	 * @throws IOException cannot find the work area path (local path for project) for current command
	 */
	public Map<Project, WorkAreaDbPathResult> execute() throws ServerCommunicationException, BusinessLogicException,
	IOException;
}
