/*
 * Holds check-in settings as getter and setter pairs (target states, comment, task, and flags for
 * hierarchy, products, projects and source), then runs execute with no return value. Setters
 * return the command for chaining. It neither broadcasts nor supports stopping.
 */
package com.torlavex.cm.objectapi.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.helper.AttributeMode;

@Version("%full_filespec: ProjectCheckInCmd.java,8:java:J#1 %")
public interface ProjectCheckInCmd
{

	public String getState();

	public ProjectCheckInCmd setState(String state);

	public String getSourceState();

	public ProjectCheckInCmd setSourceState(String sourceState);
	
	public String getProductState();

	public ProjectCheckInCmd setProductState(String productState);

	public String getComment();

	public ProjectCheckInCmd setComment(String comment);
	
	/**
	 * This overload takes an AttributeMode with the comment, but getComment returns only the text,
	 * so the mode cannot be read back through this interface.
	 */
	public ProjectCheckInCmd setComment(String comment, AttributeMode mode);

	public Task getTask();
	
	public ProjectCheckInCmd setTask(Task task);

	public boolean isHierarchy();

	public ProjectCheckInCmd setHierarchy(boolean hierarchy);
	
	public boolean isProducts();
	
	public ProjectCheckInCmd setProducts(boolean products);

	public boolean isProjects();

	public ProjectCheckInCmd setProjects(boolean projects);

	public boolean isSource();

	public ProjectCheckInCmd setSource(boolean source);
	
	/**
	 * Write-only here, since no matching getter is declared.
	 */
	public ProjectCheckInCmd setDefaultStateStatic(boolean defaultStateStatic);

	public void execute() throws BusinessLogicException, ServerCommunicationException;

}
