package com.torlavex.cm.objectapi.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;

/**
 * Used to query Projects.
 * 
 */
@Version("%full_filespec: ProjectQuery.java,J#6:java:UJ#1 %")
public interface ProjectQuery extends Query<ClientSessionContext, Project> {
}
