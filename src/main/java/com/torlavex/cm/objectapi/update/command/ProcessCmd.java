package com.torlavex.cm.objectapi.update.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.CmObjectCmd;
import com.torlavex.cm.objectapi.update.GenericProcessRule;

import java.util.Collection;

/**
 * Command signature interface shared by the process create, copy and modify operations. Each
 * setter returns a ProcessCmd, so calls can be chained before execute(), which performs the
 * operation and returns the resulting Process.
 */
@Version("%full_filespec: ProcessCmd.java,BJ#8:java:J#1 %")
public interface ProcessCmd extends CmObjectCmd {
	/** Sets the URL (absolute or relative) to the process diagram, overriding the default. */
	public ProcessCmd setDiagramURL(String diagramURL);
	/** Sets the display name of the new process, overriding the default. */
	public ProcessCmd setName(String name);
	/** Sets the rules to be contained in the process, overriding the default. */
	public ProcessCmd setProcessRules(Collection<? extends GenericProcessRule> processRules);
	/** Executes the command. */
	public com.torlavex.cm.objectapi.update.Process execute()
			throws BusinessLogicException, ServerCommunicationException;
	/** Sets the attributes to be fetched for the resulting process. */
	public ProcessCmd setReturnAttributes(Collection<String> returnAttributes);
}
