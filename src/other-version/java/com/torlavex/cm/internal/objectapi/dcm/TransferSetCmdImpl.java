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

/**
 * Partial implementation of {@link TransferSetCmd}.
 */
@Version("%full_filespec: TransferSetCmdImpl.java,J#3:java:BJ#1 %")
public abstract class TransferSetCmdImpl extends CmObjectCmdImpl implements TransferSetCmd {
	/**
	 * Subclasses read the collected changes through the getters below. Setting the same attribute
	 * twice keeps only the last value.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Starts as an immutable empty list; setReturnAttributes may replace it with null.
	 */
	private Collection<String> attributeNames = Collections.emptyList();
	private Map<String, Boolean> changedBooleanAttributes = new HashMap<String, Boolean>();
	private Map<String, Query<?, ?>> changedQueryAttributes = new HashMap<String, Query<?, ?>>();
	private Map<String, String> changedStringAttributes = new HashMap<String, String>();
	private Map<String, Collection<String>> changedStringListAttributes = new HashMap<String, Collection<String>>();

	@Override
	public TransferSetCmd setChangeRequestQuery(ChangeRequestQuery query) {
		changedQueryAttributes.put("cr_query", query);
		return this;
	}

	@Override
	public TransferSetCmd setChangeRequestScope(TransferSetInformation.ChangeRequestScope scope) {
		// Scope enums go only through setAttributeString, not into any changed map. A null scope
		// throws a NullPointerException here.
		setAttributeString("cr_scope", scope.getAttributeValue());
		return this;
	}
	
	@Override
	public TransferSetCmd setChangeRequestsCumulative(boolean cumulative) {
		changedBooleanAttributes.put("cumulative_cr_scope", cumulative);
		return this;
	}

	@Override
	public TransferSetCmd setDcmDatabaseDefinitionsExcluded(boolean excludeDbInfo) {
		changedBooleanAttributes.put("exclude_db_info", excludeDbInfo);
		return this;
	}

	@Override
	public TransferSetCmd setEmailAddress(String emailAddress) {
		// The address is kept both in the changed map and through setAttributeString.
		changedStringAttributes.put("email", emailAddress);
		setAttributeString("email", emailAddress);
		return this;
	}

	@Override
	public TransferSetCmd setExcludedTypes(Collection<String> typeNames) {
		// The caller's collection is kept by reference, so later edits to it change what is sent.
		changedStringListAttributes.put("exclude_types", typeNames);
		return this;
	}

	@Override
	public TransferSetCmd setFullyExpandReconfigureProperties(boolean fullyExpand) {
		changedBooleanAttributes.put("fully_expand_rp", fullyExpand);
		return this;
	}

	@Override
	public TransferSetCmd setGenerateDirectory(String generateDirectory) {
		changedStringAttributes.put("generate_dir", generateDirectory);
		setAttributeString("generate_dir", generateDirectory);
		return this;
	}

	@Override
	public TransferSetCmd setGenerateEmailPolicy(TransferSetInformation.GenerateEmailPolicy emailPolicy) {
		setAttributeString("email_policy", emailPolicy.getAttributeValue());
		return this;
	}

	@Override
	public TransferSetCmd setIncludeAssociatedBaselines(boolean include) {
		changedBooleanAttributes.put("include_baselines", include);
		return this;
	}

	@Override
	public TransferSetCmd setLocalParallelNotification(boolean local) {
		changedBooleanAttributes.put("local_parallel", local);
		return this;
	}
	
	@Override
	public TransferSetCmd setNonCompletedTasksExcluded(boolean exclude) {
		// The attribute has the opposite meaning, e.g. setNonCompletedTasksExcluded(true) stores
		// allow_modifiable_tasks = false.
		changedBooleanAttributes.put("allow_modifiable_tasks", !exclude);
		return this;
	}

	@Override
	public TransferSetCmd setObjectsCreatedElsewhereExcluded(boolean exclude) {
		changedBooleanAttributes.put("exclude_foreign", exclude);
		return this;
	}

	@Override
	public TransferSetCmd setProductsExcluded(boolean exclude) {
		changedBooleanAttributes.put("exclude_products", exclude);
		return this;
	}

	@Override
	public TransferSetCmd setReleaseQuery(ReleaseQuery query) {
		changedQueryAttributes.put("release_query", query);
		return this;
	}

	@Override
	public TransferSetCmd setReleaseScope(TransferSetInformation.ReleaseScope scope) {
		setAttributeString("release_scope", scope.getAttributeValue());
		return this;
	}
	
	@Override
	public TransferSetCmd setReleasesCumulative(boolean cumulative) {
		changedBooleanAttributes.put("cumulative_releases", cumulative);
		return this;
	}
	
	@Override
	public TransferSetCmd setReturnAttributes(Collection<String> attributeNames) {
		this.attributeNames = attributeNames;
		return this;
	}

	@Override
	public TransferSetCmd setTypeDefinitionsIncluded(boolean include) {
		// Inverted like setNonCompletedTasksExcluded, e.g. include = true stores exclude_typedefs
		// = false.
		changedBooleanAttributes.put("exclude_typedefs", !include);
		return this;
	}

	/**
	 * Gets the names of the attributes that should be returned from the command
	 * execution.
	 * 
	 * @return the collection of attribute names.
	 */
	public Collection<String> getAttributeNames() {
		return attributeNames;
	}

	/**
	 * Gets a map where key is attribute name while value is associated attribute
	 * value. The attribute values are of Java type {@link Boolean}.
	 * 
	 * @return the map of attributes with Java data type {@link Boolean}.
	 */
	public Map<String, Boolean> getChangedBooleanAttributes() {
		// Returns the live map, not a copy; edits through it change the command.
		return changedBooleanAttributes;
	}

	/**
	 * Gets a map where key is attribute name while value is an associated
	 * {@link Query} instance.
	 * 
	 * @return the map of queries as attribute values.
	 */
	public Map<String, Query<?, ?>> getChangedQueryAttributes() {
		return changedQueryAttributes;
	}

	/**
	 * Gets a map where key is attribute name while value is a string collection.
	 * 
	 * @return the map of string collection attributes.
	 */
	public Map<String, Collection<String>> getChangedStringListAttributes() {
		return changedStringListAttributes;
	}

	/**
	 * Gets a map where key is attribute name while value is string.
	 * 
	 * @return the map of string attributes.
	 */
	public Map<String, String> getChangedStringAttributes() {
		return changedStringAttributes;
	}
}
