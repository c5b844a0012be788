package com.torlavex.cm.objectapi.update.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.update.Baseline;

/**
 * Modify variant of BaselineCmd. The inherited setters return BaselineCmd, so chain the flags
 * below before them.
 */
@Version("%full_filespec: BaselineModifyCmd.java,2:java:BJ#1 %")
public interface BaselineModifyCmd extends BaselineCmd
{
	/**
	 * Records a flag and returns this command for chaining.
	 */
	public BaselineModifyCmd modifyVersions(boolean modifyVersions);
	/**
	 * Sets the visibility scope of the baseline and its projects
	 * @param skipNonVisible
	 * @return this command, for chaining
	 */
	public BaselineModifyCmd skipNonVisibleProjects(boolean skipNonVisible);
	
    /**
     * Performs operation represented by this command. Note that any updates 
     * commands contained by this one will be executed too.
     * @return newly created or modified Baseline
     * @throws BusinessLogicException if the contents of this command would result in an illegal change to the server object model 
     * @throws ServerCommunicationException if the command processing could not be performed for reasons outside of its content
     */
    @Override
    public Baseline execute () throws BusinessLogicException, ServerCommunicationException;

}
