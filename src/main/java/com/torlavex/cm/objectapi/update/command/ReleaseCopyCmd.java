package com.torlavex.cm.objectapi.update.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.Release;

import java.util.Collection;

/**
 * A copy is modelled as a create: it inherits every ReleaseCmd setter, and each getter reports the
 * value the new release will get, falling back to the source release where noted.
 */
@Version("%full_filespec: ReleaseCopyCmd.java,7:java:J#1 %")
public interface ReleaseCopyCmd extends ReleaseCreateCmd {
	/**
	 * Attributes to fetch for the new release, as set through setReturnAttributes().
	 */
	public Collection<String> getReturnAttributes();
	
	/**
	 * Name of the source release the copy is taken from. getReleaseName() names the new release
	 * instead.
	 */
	public String getFromReleaseName();
	
	/** Gets the current setting for base baseline to apply upon creation. Defaults to source release object's value. */
	public String getBaseline();
	/** Gets the current setting for description upon creation. Defaults to source release object's value. */
	public String getDescription();
	/** Gets the current setting for manager upon creation. Defaults to source release object's value. */
	public String getManager();
	/** Gets the current setting for the phase of the new release upon create. Defaults to source release object's value. */
	public String getPhase();
	/** States whether the new release should be marked as active or inactive upon creation. Defaults to source release object's value. */
	public boolean isActive();
	/** States if dcm transfers to the new release are allowed. Defaults to source release object's value. */
	public boolean isAllowDcmTransfers();
	/** Gets the current setting for disallowing parallel checkouts. Defaults to source release object's value. */
	public Release.ParallelCheckMode getParallelCheckMode();
	/** Gets the current setting for parallel task groups. */
	public Collection<String> getGroups();
	/** Gets the current setting for included releases. Defaults to source release object's value. */
	public Collection<String> getIncludedReleases();
	/** Gets the current setting for associated process rules. Defaults to source release object's value. */
	public Collection<ProcessRule> getValidProcessRules();
	/** Gets the release name of the new Release. */
	public String getReleaseName();

	/** Gets the current setting for auto creating component tasks. Defaults to source release object's value. */
	public boolean isAutoCreateComponentTasks();
}
