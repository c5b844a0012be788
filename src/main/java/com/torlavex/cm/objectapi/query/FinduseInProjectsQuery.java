package com.torlavex.cm.objectapi.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.Project;

/**
 * Used to perform queries for doing a Finduse (using a found set of
 * ControlledObjects from an inner query) in Project. A Finduse is a "nested"
 * query, i.e. first perform one query, then use the result of that first query
 * as a filter to apply for a second query. Example: to query for all Projects
 * with name containing "DEFAULT" that use any of the objects with
 * objectid.objectid=2 or objectid.objectid=3 (both objects could be baselines,
 * projects from the same project hierarchy, or any object that could be a
 * Finduse in projects), first run the inner query on the inputs (in this
 * example that inner query would be objects with objectid.objectid=2 or
 * objectid.objectid=3), then run the outer query (in this example that outer
 * query would be Projects with name containing "DEFAULT", with these leading to
 * a set of found Usages) on that found set of Usages.
 * 
 */
@Version("%full_filespec: FinduseInProjectsQuery.java,BJ#8:java:UJ#1 %")
public interface FinduseInProjectsQuery extends FinduseQuery<Project> {
	/**
	 * Limits the inner query to classes that can be a Finduse in projects, such as baselines and
	 * other projects. Any other class is rejected with IllegalArgumentException. The accepted set
	 * differs for each subtype.
	 */
	@Override
	void setInnerQueryType(Class<?> innerQueryType)
			throws IllegalArgumentException;
}
