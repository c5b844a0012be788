package com.torlavex.cm.objectapi.update.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.update.GenericProcessRule;
import com.torlavex.cm.objectapi.update.Release;

import java.util.Collection;

/** Command object for modifying release objects. */
@Version("%full_filespec: ReleaseModifyCmd.java,BJ#12:java:J#1 %")
public interface ReleaseModifyCmd extends ReleaseCmd {
	
	/** Adds process rules to the release. */
	public ReleaseModifyCmd addProcessRules(Collection<? extends GenericProcessRule> processRules);
	
	/**
	 * Executes the modify command, returning the modified Release.
	 */
	public Release execute() throws BusinessLogicException, ServerCommunicationException;
}
