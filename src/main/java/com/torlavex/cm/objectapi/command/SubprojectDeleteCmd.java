/*
 * Declares a delete command for a subproject, built on ProjectDeleteCmd; it adds a Task setter and
 * restates execute.
 */
package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;

@Version("%full_filespec: SubprojectDeleteCmd.java,BJ#4:java:J#1 %")
public interface SubprojectDeleteCmd extends ProjectDeleteCmd {
	/**
	 * Returns SubprojectDeleteCmd rather than the parent type, so chaining keeps access to this
	 * interface's methods.
	 */
	public SubprojectDeleteCmd setTask(Task task);
	
	@Override
	public void execute() throws BusinessLogicException, ServerCommunicationException;
}
