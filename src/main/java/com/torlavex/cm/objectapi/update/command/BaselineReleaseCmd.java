package com.torlavex.cm.objectapi.update.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.Stoppable;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

/**
 * Stands apart from the other baseline commands: it extends neither CmObjectCmd nor BaselineCmd,
 * and execute returns nothing. Stopping and progress come from its broadcaster and Stoppable
 * parents.
 */
@Version("%full_filespec: BaselineReleaseCmd.java,3:java:BJ#1 %")
public interface BaselineReleaseCmd extends ProgressBroadcaster, MessageBroadcaster, Stoppable
{
   
	/**
     * Sets the comment for the subject build record(s)
     * @param comment
     * @return the command, for fluency
     */
    public BaselineReleaseCmd setComment(String comment);
	/**
     * Performs operation represented by this command. 
     * @throws BusinessLogicException if the contents of this command would result in an illegal change to the server object model 
     * @throws ServerCommunicationException if the command processing could not be performed for reasons outside of its content
     */
    public void execute() throws BusinessLogicException, ServerCommunicationException;

}
