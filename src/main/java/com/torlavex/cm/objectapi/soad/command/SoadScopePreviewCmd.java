/*
 * Declares a chainable preview command for a SOAD scope: each setter returns the command type, so
 * calls can be chained before execute. Execute returns a SoadScopeExecuteFromPreviewCmd, whose
 * getObjects exposes objects to carry into the real run. Through its parents the command
 * broadcasts progress and messages and can be stopped.
 */
package com.torlavex.cm.objectapi.soad.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.Stoppable;
import com.torlavex.cm.util.event.MessageBroadcaster;
import com.torlavex.cm.util.event.ProgressBroadcaster;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: SoadScopePreviewCmd.java,BJ#4:java:UJ#1 %")
public interface SoadScopePreviewCmd
	extends ProgressBroadcaster, MessageBroadcaster, Stoppable {
	
	/**
	 * Takes the same setting as setArguments on SoadScopeExecuteCmd, so a preview can mirror a
	 * real run.
	 */
	SoadScopePreviewCmd setArguments(List<String> arguments);

	SoadScopePreviewCmd setVerbose(boolean verbose);
	
	SoadScopePreviewCmd setSaveOffline(boolean saveOffline);
	
	/**
	 * Each attribute setter takes one collection of attribute names for the object kind in its
	 * method name.
	 */
	SoadScopePreviewCmd setChangeRequestAttributes(Collection<String> attributes);

	SoadScopePreviewCmd setTaskAttributes(Collection<String> attributes);

	SoadScopePreviewCmd setFolderAttributes(Collection<String> attributes);

	SoadScopePreviewCmd setBaselineAttributes(Collection<String> attributes);

	SoadScopePreviewCmd setProjectGroupingAttributes(Collection<String> attributes);

	SoadScopePreviewCmd setReleaseAttributes(Collection<String> attributes);

	SoadScopePreviewCmd setProcessRuleAttributes(Collection<String> attributes);

	SoadScopePreviewCmd setFolderTemplateAttributes(Collection<String> attributes);

	SoadScopePreviewCmd setVersionedObjectAttributes(Collection<String> attributes);

	SoadScopePreviewCmd setDefaultAttributes(Collection<String> attributes);
	
	/**
	 * Executes the preview of the SOAD scope.
	 * 
	 * @return The execute cmd.
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	SoadScopeExecuteFromPreviewCmd execute() 
		throws ServerCommunicationException, BusinessLogicException;
}
