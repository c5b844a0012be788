/*
 * Abstract base for transfer set commands that records attribute changes instead of applying them.
 * Each setter stores a value under a fixed attribute key, either in the boolean, query or
 * string-list map or through the inherited setAttributeString. The getters expose these maps and
 * the requested return attribute names, so a subclass or caller can send them on. Setting the same
 * attribute twice keeps only the last value, because a map put replaces the earlier entry.
 */
package com.torlavex.cm.internal.objectapi.dcm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.CmObjectCmdImpl;
import com.torlavex.cm.objectapi.dcm.TransferSetInformation;
import com.torlavex.cm.objectapi.dcm.command.TransferSetCmd;
import com.torlavex.cm.objectapi.query.ChangeRequestQuery;
import com.torlavex.cm.objectapi.query.Query;
import com.torlavex.cm.objectapi.query.ReleaseQuery;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@Version(value="%full_filespec: TransferSetCmdImpl.java,2:java:BJ#1 %")
public abstract class TransferSetCmdImpl extends CmObjectCmdImpl implements TransferSetCmd {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Defaults to an immutable empty list until setReturnAttributes is called; adding to this
	 * default throws UnsupportedOperationException.
	 */
	private Collection<String> attributeNames = Collections.emptyList();
	/**
	 * HashMaps do not keep the order in which attributes were set, and each key holds only its
	 * latest value.
	 */
	private Map<String, Boolean> changedBooleanAttributes = new HashMap<String, Boolean>();
	private Map<String, Query<?, ?>> changedQueryAttributes = new HashMap<String, Query<?, ?>>();
	private Map<String, Collection<String>> changedStringListAttributes = new HashMap<String, Collection<String>>();
	
	public TransferSetCmd setChangeRequestQuery(ChangeRequestQuery query) {
		changedQueryAttributes.put("cr_query", query);
		return this;
	}
	
	public TransferSetCmd setChangeRequestScope(TransferSetInformation.ChangeRequestScope scope) {
		// Calls getAttributeValue on the argument, so a null scope throws NullPointerException;
		// the same holds for the other enum-based setters.
		setAttributeString("cr_scope", scope.getAttributeValue());
		return this;
	}
	
	public TransferSetCmd setChangeRequestsCumulative(boolean cumulative) {
		changedBooleanAttributes.put("cumulative_cr_scope", cumulative);
		return this;
	}
	
	public TransferSetCmd setDcmDatabaseDefinitionsExcluded(boolean excluded) {
		changedBooleanAttributes.put("exclude_db_info", excluded);
		return this;
	}
	
	public TransferSetCmd setEmailAddress(String emailAddress) {
		setAttributeString("email", emailAddress);
		return this;
	}
	
	public TransferSetCmd setExcludedTypes(Collection<String> excludedTypes) {
		// The caller's collection is stored by reference, so later changes to it change the
		// recorded value.
		changedStringListAttributes.put("exclude_types", excludedTypes);
		return this;
	}
	
	public TransferSetCmd setFullyExpandReconfigureProperties(boolean fullyExpand) {
		changedBooleanAttributes.put("fully_expand_rp", fullyExpand);
		return this;
	}
	
	public TransferSetCmd setGenerateDirectory(String directory) {
		setAttributeString("generate_dir", directory);
		return this;
	}
	
	public TransferSetCmd setGenerateEmailPolicy(TransferSetInformation.GenerateEmailPolicy policy) {
		setAttributeString("email_policy", policy.getAttributeValue());
		return this;
	}
	
	public TransferSetCmd setIncludeAssociatedBaselines(boolean include) {
		changedBooleanAttributes.put("include_baselines", include);
		return this;
	}
	
	public TransferSetCmd setLocalParallelNotification(boolean localParallel) {
		changedBooleanAttributes.put("local_parallel", localParallel);
		return this;
	}

	public TransferSetCmd setNonCompletedTasksExcluded(boolean excluded) {
		// The flag is inverted: setNonCompletedTasksExcluded(true) stores allow_modifiable_tasks
		// as false.
		changedBooleanAttributes.put("allow_modifiable_tasks", !excluded);
		return this;
	}

	public TransferSetCmd setObjectsCreatedElsewhereExcluded(boolean excluded) {
		changedBooleanAttributes.put("exclude_foreign", excluded);
		return this;
	}

	public TransferSetCmd setProductsExcluded(boolean excluded) {
		changedBooleanAttributes.put("exclude_products", excluded);
		return this;
	}

	public TransferSetCmd setReleaseQuery(ReleaseQuery query) {
		changedQueryAttributes.put("release_query", query);
		return this;
	}
	
	public TransferSetCmd setReleaseScope(TransferSetInformation.ReleaseScope scope) {
		setAttributeString("release_scope", scope.getAttributeValue());
		return this;
	}
	
	public TransferSetCmd setReleasesCumulative(boolean cumulative) {
		changedBooleanAttributes.put("cumulative_releases", cumulative);
		return this;
	}	
	
	@Override
	public TransferSetCmd setReturnAttributes(Collection<String> attributeNames) {
		// Replaces the previous names and keeps the caller's collection by reference.
		this.attributeNames = attributeNames;		
		return this;
	}

	public TransferSetCmd setTypeDefinitionsIncluded(boolean included) {
		// Also inverted: setTypeDefinitionsIncluded(true) stores exclude_typedefs as false.
		changedBooleanAttributes.put("exclude_typedefs", !included);
		return this;
	}

	public Collection<String> getAttributeNames() {
		return attributeNames;
	}

	/**
	 * Returns the live map, so edits made through it change the recorded attributes; the two
	 * getters below behave the same way.
	 */
	public Map<String, Boolean> getChangedBooleanAttributes() {
		return changedBooleanAttributes;
	}

	public Map<String, Query<?,?>> getChangedQueryAttributes() {
		return changedQueryAttributes;
	}

	public Map<String, Collection<String>> getChangedStringListAttributes() {
		return changedStringListAttributes;
	}
	
}
