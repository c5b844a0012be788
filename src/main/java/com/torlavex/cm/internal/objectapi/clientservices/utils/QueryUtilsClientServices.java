/*
 * Hands out query objects for each kind of repository object, among them baselines, change
 * requests, folders, tasks, transfer sets, versioned objects and the find-use queries. It gets
 * each one by asking the QueryUtils passed to the constructor. Every getter takes no arguments and
 * returns exactly what the delegate returns. Whether a call yields a fresh query or a shared one
 * therefore depends on the delegate, not on this class. No state is kept besides the delegate
 * reference, and no call order is required.
 */
package com.torlavex.cm.internal.objectapi.clientservices.utils;

import com.torlavex.cm.objectapi.query.BaselineQuery;
import com.torlavex.cm.objectapi.query.ChangeRequestQuery;
import com.torlavex.cm.objectapi.query.ControlledObjectQuery;
import com.torlavex.cm.objectapi.query.DcmDatabaseDefinitionQuery;
import com.torlavex.cm.objectapi.query.FinduseInBaselinesQuery;
import com.torlavex.cm.objectapi.query.FinduseInFoldersQuery;
import com.torlavex.cm.objectapi.query.FinduseInProcessRulesQuery;
import com.torlavex.cm.objectapi.query.FinduseInProjectGroupingsQuery;
import com.torlavex.cm.objectapi.query.FinduseInProjectsQuery;
import com.torlavex.cm.objectapi.query.FolderQuery;
import com.torlavex.cm.objectapi.query.FolderTemplateQuery;
import com.torlavex.cm.objectapi.query.ProcessQuery;
import com.torlavex.cm.objectapi.query.ProcessRuleQuery;
import com.torlavex.cm.objectapi.query.ProjectGroupingQuery;
import com.torlavex.cm.objectapi.query.ProjectQuery;
import com.torlavex.cm.objectapi.query.QueryUtils;
import com.torlavex.cm.objectapi.query.ReleaseQuery;
import com.torlavex.cm.objectapi.query.TaskQuery;
import com.torlavex.cm.objectapi.query.TransferSetQuery;
import com.torlavex.cm.objectapi.query.VersionedObjectQuery;

public class QueryUtilsClientServices implements QueryUtils {

    /**
     * Assigned once by the constructor; no method checks it, so if it is null every getter throws
     * NullPointerException.
     */
    private QueryUtils serviceProxy = null;

    /**
     * The reference is stored as given, not copied, so this wrapper and the caller share one
     * QueryUtils instance and see each other's changes to it.
     */
    public QueryUtilsClientServices(QueryUtils queryUtils) {
        this.serviceProxy = queryUtils;
    }
    
    public BaselineQuery getBaselineQuery() {
        return serviceProxy.getBaselineQuery();
    }

    public ChangeRequestQuery getChangeRequestQuery() {
        return serviceProxy.getChangeRequestQuery();
    }

    public ControlledObjectQuery getControlledObjectQuery() {
        return serviceProxy.getControlledObjectQuery();
    }

    public DcmDatabaseDefinitionQuery getDcmDatabaseDefinitionQuery() {
        return serviceProxy.getDcmDatabaseDefinitionQuery();
    }

    /**
     * The five FinduseIn getters return a separate query type for each container kind: baselines,
     * folders, process rules, project groupings and projects.
     */
    public FinduseInBaselinesQuery getFinduseInBaselinesQuery() {
        return serviceProxy.getFinduseInBaselinesQuery();
    }

    public FinduseInFoldersQuery getFinduseInFoldersQuery() {
        return serviceProxy.getFinduseInFoldersQuery();
    }

    public FinduseInProcessRulesQuery getFinduseInProcessRulesQuery() {
        return serviceProxy.getFinduseInProcessRulesQuery();
    }

    public FinduseInProjectGroupingsQuery getFinduseInProjectGroupingsQuery() {
        return serviceProxy.getFinduseInProjectGroupingsQuery();
    }

    public FinduseInProjectsQuery getFinduseInProjectsQuery() {
        return serviceProxy.getFinduseInProjectsQuery();
    }

    /**
     * The FolderQuery returned here is the type accepted by the query-object overload of
     * FolderUtils.queryFolders.
     */
    public FolderQuery getFolderQuery() {
        return serviceProxy.getFolderQuery();
    }

    public FolderTemplateQuery getFolderTemplateQuery() {
        return serviceProxy.getFolderTemplateQuery();
    }

    public ProcessQuery getProcessQuery() {
        return serviceProxy.getProcessQuery();
    }

    /**
     * The ProcessRuleQuery returned here is the type ProcessRuleUtils.query takes.
     */
    public ProcessRuleQuery getProcessRuleQuery() {
        return serviceProxy.getProcessRuleQuery();
    }

    public ProjectGroupingQuery getProjectGroupingQuery() {
        return serviceProxy.getProjectGroupingQuery();
    }

    public ProjectQuery getProjectQuery() {
        return serviceProxy.getProjectQuery();
    }

    public ReleaseQuery getReleaseQuery() {
        return serviceProxy.getReleaseQuery();
    }

    /**
     * TaskQuery is distinct from ControlledObjectQuery and VersionedObjectQuery; each getter
     * returns only its own declared type.
     */
    public TaskQuery getTaskQuery() {
        return serviceProxy.getTaskQuery();
    }

    public TransferSetQuery getTransferSetQuery() {
        return serviceProxy.getTransferSetQuery();
    }

    public VersionedObjectQuery getVersionedObjectQuery() {
        return serviceProxy.getVersionedObjectQuery();
    }
}
