package com.torlavex.cm.objectapi.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ProjectGrouping;

/**
 * Used to query project groupings.
 * 
 */
@Version("%full_filespec: ProjectGroupingQuery.java,J#6:java:UJ#1 %")
public interface ProjectGroupingQuery extends Query<ClientSessionContext, ProjectGrouping> {
}
