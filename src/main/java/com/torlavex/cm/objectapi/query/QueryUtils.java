/*
 * Factory with one getter per queryable object type. Each getter returns a Query typed to its
 * result class, which the caller fills with a query string or clauses and then runs through
 * execute with a session context. The Finduse getters return nested queries whose inner query type
 * and single object are set through FinduseQuery.
 */
package com.torlavex.cm.objectapi.query;

import com.torlavex.cm.annotations.Version;

/**
 * Util functions for creating query types
 * 
 */
@Version("%full_filespec: QueryUtils.java,J#12:java:UJ#1 %")
public interface QueryUtils {
	public TaskQuery getTaskQuery();

	public ProjectQuery getProjectQuery();

	public FinduseInProjectsQuery getFinduseInProjectsQuery();

	public VersionedObjectQuery getVersionedObjectQuery();

	public ControlledObjectQuery getControlledObjectQuery();

	public BaselineQuery getBaselineQuery();

	public FinduseInBaselinesQuery getFinduseInBaselinesQuery();

	public ReleaseQuery getReleaseQuery();

	public FolderQuery getFolderQuery();

	public FolderTemplateQuery getFolderTemplateQuery();

	public ProjectGroupingQuery getProjectGroupingQuery();

	public FinduseInProjectGroupingsQuery getFinduseInProjectGroupingsQuery();

	public ChangeRequestQuery getChangeRequestQuery();

	public ProcessRuleQuery getProcessRuleQuery();

	public FinduseInProcessRulesQuery getFinduseInProcessRulesQuery();

	public FinduseInFoldersQuery getFinduseInFoldersQuery();

	public ProcessQuery getProcessQuery();

	public DcmDatabaseDefinitionQuery getDcmDatabaseDefinitionQuery();

	public TransferSetQuery getTransferSetQuery();
}
