package com.torlavex.cm.objectapi.update.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.CmObjectCmd;
import com.torlavex.cm.objectapi.command.Stoppable;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

import java.util.Collection;

/**
 * Common base for the baseline create and modify commands. Every setter records a value and
 * returns this command, and nothing takes effect until execute. setBuild overrides the name
 * template that setVersionTemplate sets. Because the command is Stoppable and a progress and
 * message broadcaster, callers can follow or stop a long execute.
 */
@Version("%full_filespec: BaselineCmd.java,2:java:BJ#1 %")
public interface BaselineCmd extends CmObjectCmd, ProgressBroadcaster, MessageBroadcaster, Stoppable
{
	
	/**
	 * Sets the attributes to return.
	 * @param returnAttributes
	 * @return this command, for chaining
	 */
	public BaselineCmd setReturnAttributes(Collection<String> returnAttributes);
	
	  /**
     * Sets the name of this Baseline.
     * @param expression
     * @return this command, for chaining
     */
	public BaselineCmd setName(String expression);
	
	 /**
     * Sets the build name (overrides the name template for versioned objects)
     * @param expression
     * @return this command, for chaining
     */
    public BaselineCmd setBuild(String expression);
    
    /**
     * Sets the name template for versioned objects
     * @param expression
     * @return this command, for chaining
     */
    public BaselineCmd setVersionTemplate(String expression);
    
    /**
     * Performs operation represented by this command. Note that any updates 
     * commands contained by this one will be executed too.
     * @return newly created or modified Baseline
     * @throws BusinessLogicException if the contents of this command would result in an illegal change to the server object model 
     * @throws ServerCommunicationException if the command processing could not be performed for reasons outside of its content
     */
    public Baseline execute () throws BusinessLogicException, ServerCommunicationException;

}
