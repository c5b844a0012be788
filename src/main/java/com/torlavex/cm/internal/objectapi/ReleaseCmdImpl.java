/*
 * Holds the settable state of a release command and records the names of the attributes a caller
 * changes. The fluent setters either store a value in a protected field, which subclasses read
 * when they build server arguments, or route it through setAttributeString or setAttribute in the
 * base command. The explicit setters append their attribute name to changedValues. The attribute
 * overrides record a name only when getKnownAttributeNames contains it, so subclasses must
 * register their well-known names before those setters run.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.command.CmObjectCmd;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.Release;
import com.torlavex.cm.objectapi.update.command.ReleaseCmd;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * abstract base class for Command Objects which creates/copies/sets release object
 *
 */
@Version("%full_filespec: ReleaseCmdImpl.java,12:java:J#1 %")
public abstract class ReleaseCmdImpl extends CmObjectCmdImpl implements
		ReleaseCmd {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Both parallel flags default to false, which ReleaseCopyCmdImpl.getParallelCheckMode reads as
	 * Neither.
	 */
	protected boolean allowParallelCheckIn;
	protected boolean allowParallelCheckOut;
	protected boolean active;
	protected boolean allowDcmTransfers;
	protected Collection<String> groups;
	protected Collection<String> includedReleases;
	protected Collection<String> validPurposes;
	protected Collection<? extends ProcessRule> validProcessRules;
	
	//Collection Of String AttributeName Objects
	protected Collection<String> returnAttributes;
	
	//Contains attribute names for all setter methods which modify object
	protected Collection<String> changedValues;

	/**
	 * Defaults: active and DCM transfers are on and every collection is empty. The lists from
	 * Collections.emptyList cannot be modified, so the setters replace them rather than add to
	 * them. changedValues is a mutable ArrayList because the setters append to it.
	 */
	public ReleaseCmdImpl() {
		super();
		this.active = true;
		this.allowDcmTransfers = true;
		this.groups = Collections.emptyList();
		this.includedReleases = Collections.emptyList();
		this.validPurposes = Collections.emptyList();
		this.validProcessRules = Collections.emptyList();
		this.returnAttributes = Collections.emptyList();
		this.changedValues = new ArrayList<String>();
	}


    // setters for Non well known attributes

	@Override
	public ReleaseCmd setReturnAttributes(Collection<String> attributeNames) {
		// Stores the caller's collection reference without copying it and records nothing in
		// changedValues.
		this.returnAttributes = attributeNames;
		return this;
	}

	// - implement well known attributes as explicit setters

	@Override
	public ReleaseCmd setBaseline(String baseline) {
		this.setAttributeString("baseline", baseline);
		// changedValues is a list, so calling a setter twice records the name twice.
		this.changedValues.add("baseline");
		return this;
	}

	@Override
	public ReleaseCmd setDescription(String description) {
		this.setAttributeString("description", description);
		this.changedValues.add("description");
		return this;
	}

	@Override
	public ReleaseCmd setManager(String manager) {
		this.setAttributeString("manager", manager);
		this.changedValues.add("manager");
		return this;
    }

	@Override
	public ReleaseCmd setActive(boolean active) {
		this.active = active;
		this.changedValues.add("active");
		return this;
    }

	@Override
	public ReleaseCmd setAllowDcmTransfers(boolean allowDcmTransfers) {
		this.allowDcmTransfers = allowDcmTransfers;
		// The name recorded is allow_dcm_transfer, which differs from the field name.
		this.changedValues.add("allow_dcm_transfer");
		return this;
    }

	@Override
	public ReleaseCmd setParallelCheckMode(Release.ParallelCheckMode mode) {
		// Maps each mode to two flags: Neither gives in=false and out=false, CheckOutOnly gives
		// false/true, and CheckInAndCheckOut gives true/true. No mode allows check-in alone. A
		// null mode throws NullPointerException here.
		if (mode.equals(Release.ParallelCheckMode.Neither)) {
			this.allowParallelCheckIn =  false;
			this.allowParallelCheckOut = false;
		}
		else if (mode.equals(Release.ParallelCheckMode.CheckOutOnly)) {
			this.allowParallelCheckIn =  false;
			this.allowParallelCheckOut = true;
		}
		else if (mode.equals(Release.ParallelCheckMode.CheckInAndCheckOut)) {
			this.allowParallelCheckIn =  true;
			this.allowParallelCheckOut = true;
		}
		// Both names are recorded even when the mode matched no branch and the flags kept their
		// earlier values.
		this.changedValues.add("parallel_check_in");
		this.changedValues.add("parallel_check_out");
		return this;
    }

	@Override
	public ReleaseCmd setGroups(Collection<String> groupNames) {
		// Stored by reference, so later changes to the caller's collection are visible to the
		// command.
		this.groups = groupNames;
		this.changedValues.add("groups");
		return this;
	}

	@Override
	public ReleaseCmd setIncludedReleases(Collection<String> releaseNames) {
		this.includedReleases = releaseNames;
		this.changedValues.add("included_releases");
		return this;
    }

	@Override
	public ReleaseCmd setValidProcessRules(Collection<? extends ProcessRule> processRules) {
		this.validProcessRules = processRules;
		this.changedValues.add("process_rules");
		return this;
	}

	@Override
	public ReleaseCmd setPhase(String phase) {
		this.setAttributeString("phase", phase);
		this.changedValues.add("phase");
		return this;
	}

	@Override
	public CmObjectCmd setAttribute(Attribute attr) {
		// Only registered names are recorded, but every attribute still reaches
		// super.setAttribute.
		if (this.getKnownAttributeNames().contains(attr.getName()))
			this.changedValues.add(attr.getName());
		
		return super.setAttribute(attr);
	}

	@Override
	public CmObjectCmd setAttributeString(String name, String attr) {
		if (this.getKnownAttributeNames().contains(name))
			this.changedValues.add(name);
		
		return super.setAttributeString(name, attr);
    }

	@Override
	public CmObjectCmd setAttributes(Collection<? extends Attribute> attrs) {
		// Records each known name first, then delegates the whole collection in one call.
		for(Attribute attr : attrs) {
			if (this.getKnownAttributeNames().contains(attr.getName()))
				this.changedValues.add(attr.getName());
		}
		
		return super.setAttributes(attrs);
    }


	@Override
	public ReleaseCmd setAutoCreateComponentTasks(boolean autoCreateComponentTasks) {
		// Passes through setAttribute as a boolean attribute, so it is recorded in changedValues
		// only if auto_create_component_tasks is a known name, and ReleaseCreateCmdImpl does not
		// register it.
		this.setAttribute(Attribute.buildAttribute("auto_create_component_tasks", "boolean", autoCreateComponentTasks));
	    return this;
    }

}
