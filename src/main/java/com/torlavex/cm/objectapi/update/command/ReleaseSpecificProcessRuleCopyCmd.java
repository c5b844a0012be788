package com.torlavex.cm.objectapi.update.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.ReleaseSpecificProcessRule;

import java.util.Set;

/**
 * Combines the ReleaseSpecificProcessRuleCmd setters, including setFolders(), with the
 * ProcessRuleCopyCmd getters. setTargetProcessRule() sets the rule the copy is made onto, and
 * exists() reports whether a matching rule is already present, so it can be checked before
 * execute().
 */
@Version("%full_filespec: ReleaseSpecificProcessRuleCopyCmd.java,BJ#13:java:J#1 %")
public interface ReleaseSpecificProcessRuleCopyCmd
extends ReleaseSpecificProcessRuleCmd, ProcessRuleCopyCmd {

	/** Gets the current setting for what folders new ReleaseSpecificProcessRule should receive upon creation. Defaults to source object's value. */
	public Set<Folder> getFolders();

	/** Gets the raw release attribute of the source ReleaseSpecificProcessRule. */
	public String getRelease();

	/**
	 * Sets the target ReleaseSpecificProcessRule of the copy.
	 */
	public ReleaseSpecificProcessRuleCopyCmd setTargetProcessRule(ReleaseSpecificProcessRule targetProcessRule)
			throws BusinessLogicException, ServerCommunicationException;

	/** Overridden to explicitly specify return type */
	public ReleaseSpecificProcessRule execute()
			throws BusinessLogicException, ServerCommunicationException;

	/** Returns whether a matching process rule already exists */
	public boolean exists()
			throws BusinessLogicException, ServerCommunicationException;
	
}
