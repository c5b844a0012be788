package com.torlavex.cm.objectapi.update.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.command.CmObjectCmd;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.Release;

import java.util.Collection;

/**
 * Command signature interface shared by the release create, copy and modify operations. Setters
 * override defaults and return ReleaseCmd for chaining, and execute() performs the operation. The
 * baseline, groups and included releases are passed as name Strings, while valid process rules are
 * passed as ProcessRule objects. setActive, setAllowDcmTransfers and setAutoCreateComponentTasks
 * take primitive booleans, so they cannot be passed null to fall back to the default once called.
 */
@Version("%full_filespec: ReleaseCmd.java,18:java:J#1 %")
public interface ReleaseCmd extends CmObjectCmd {
	/**
	 * Sets the attributes to be fetched for the resulting Release.
	 * @param returnAttributes
	 *            The list of attributes to fetch, or null to use the default.
	 */
	public ReleaseCmd setReturnAttributes(
			Collection<String> returnAttributes);
	/** Sets the baseline of the release, overriding the default. */
	public ReleaseCmd setBaseline(String baseline);
	/** Sets the description to be used for the release object, overriding the default. */
	public ReleaseCmd setDescription(String description);
	/** Sets the manager information to be used for the release object, overriding the default. */
	public ReleaseCmd setManager(String manager);
	/** Sets the phase of the release object, overriding the default. */
	public ReleaseCmd setPhase(String phase);
	/** Marks the release as either "active" or "inactive", overriding the default. */
	public ReleaseCmd setActive(boolean active);
	/** Allows or prevents DCM transfers to or from the release object, overriding the default. */
	public ReleaseCmd setAllowDcmTransfers(boolean allowDcmTransfers);
	/**
	 * Sets mode for disallowing parallel checkouts for the release object,
	 * overriding the default.
	 */
	public ReleaseCmd setParallelCheckMode(Release.ParallelCheckMode parallelCheckMode);
	/** Specifies the parallel task groups of the release. */
	public ReleaseCmd setGroups(Collection<String> groups);
	/** Specifies the included releases to be used for the release object, overriding the default. */
	public ReleaseCmd setIncludedReleases(Collection<String> includedReleases);
	/** Specifies the valid process rule set to be used for the release object, overriding the default. */
	public ReleaseCmd setValidProcessRules(Collection<? extends ProcessRule> validProcessRules);

	/** Specifies if tasks for all components included in the release should be automatically created, overriding the default. */
	public ReleaseCmd setAutoCreateComponentTasks(boolean autoCreateComponentTasks);

	/** Executes this command */
	public Release execute() throws BusinessLogicException, ServerCommunicationException;
}
