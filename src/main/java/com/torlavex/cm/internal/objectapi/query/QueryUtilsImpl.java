/*
 * Acts as the factory for query objects: each getter builds a new, empty query of the matching
 * implementation class. Callers then set criteria on it and call its execute. Where the
 * implementation's constructor is package-private, as for most of the ones shown here, this
 * factory is how code in other packages obtains one. The class holds no fields, so a returned
 * query is never shared between calls.
 */
package com.torlavex.cm.internal.objectapi.query;

import com.torlavex.cm.annotations.Version;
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

/*****************************************************************************
 * 
 * Description: Controlled queries
 *
 *****************************************************************************/
@Version("%full_filespec: QueryUtilsImpl.java,BJ#18:java:J#2 %")
public final class QueryUtilsImpl implements QueryUtils
{

    public TaskQuery getTaskQuery()
    {
        // A fresh instance per call matters because queries are mutable through setQueryString and
        // setQueryClauses; a shared one would carry one caller's criteria into another's.
        // TaskQueryImpl sends only its query string to taskUtils().queryTasks, so clauses set on
        // this query are not used.
        return new TaskQueryImpl();
    }
    
    public ProjectQuery getProjectQuery()
    {
        return new ProjectQueryImpl();
    }
    
    public FinduseInProjectsQuery getFinduseInProjectsQuery()
    {
        return new FinduseInProjectsQueryImpl();
    }
    
    public FinduseInFoldersQuery getFinduseInFoldersQuery()
    {
        return new FinduseInFoldersQueryImpl();
    }
    
    public VersionedObjectQuery getVersionedObjectQuery()
    {
        // The returned query is answered through versionedObjectUtils().queryObjects, using only
        // its query string.
        return new VersionedObjectQueryImpl();
    }
    public ControlledObjectQuery getControlledObjectQuery()
    {
        return new ControlledObjectQueryImpl();
    }

    public BaselineQuery getBaselineQuery()
    {
        return new BaselineQueryImpl();
    }
    public FinduseInBaselinesQuery getFinduseInBaselinesQuery()
    {
        return new FinduseInBaselinesQueryImpl();
    }
    
    public ReleaseQuery getReleaseQuery()
    {
        // ReleaseQueryImpl has a public default constructor, so this factory is not the only way
        // to create one.
        return new ReleaseQueryImpl();
    }
    
    public FolderQuery getFolderQuery()
    {
        return new FolderQueryImpl();
    }

    public FolderTemplateQuery getFolderTemplateQuery()
    {
        return new FolderTemplateQueryImpl();
    }

    public ProjectGroupingQuery getProjectGroupingQuery()
    {
        // The returned query passes its whole self, string and clauses, to the controlled-object
        // utilities when executed.
        return new ProjectGroupingQueryImpl();
    }

    public FinduseInProjectGroupingsQuery getFinduseInProjectGroupingsQuery()
    {
        return new FinduseInProjectGroupingsQueryImpl();
    }
    
    public ChangeRequestQuery getChangeRequestQuery()
    {
        return new ChangeRequestQueryImpl();
    }

    public ProcessRuleQuery getProcessRuleQuery()
    {
        return new ProcessRuleQueryImpl();
    }

    public FinduseInProcessRulesQuery getFinduseInProcessRulesQuery()
    {
        return new FinduseInProcessRulesQueryImpl();
    }

    public ProcessQuery getProcessQuery()
    {
        return new ProcessQueryImpl();
    }
    
    public DcmDatabaseDefinitionQuery getDcmDatabaseDefinitionQuery()
    {
        return new DcmDatabaseDefinitionQueryImpl();
    }
    
    public TransferSetQuery getTransferSetQuery()
    {
        // The returned TransferSetQueryImpl answers through controlledObjectUtils().query, as the
        // Process, Project and Release queries do.
        return new TransferSetQueryImpl();
    }


}
