package com.torlavex.cm.objectapi.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.update.Folder;

/**
 * Used to perform queries for doing a Finduse (using a found set of
 * ControlledObjects from an inner query) in Folders. A Finduse is a "nested"
 * query, i.e. first perform one query, then use the result of that first query
 * as a filter to apply for a second query. Example: to query for all Folders
 * with name containing "foo" that use any of the objects with
 * objectid.objectid=2 or objectid.objectid=3 (both objects could be baselines,
 * projects from the same project hierarchy, or any object that could be a
 * Finduse in projects), first run the inner query on the inputs (in this example
 * that inner query would be objects with objectid.objectid=2 or
 * objectid.objectid=3), then run the outer query (in this example that outer
 * query would be Folders with name containing "foo", with these leading to a
 * set of found Usages) on that found set of Usages.
 * 
 * @version "%full_filespec: FinduseInFoldersQuery.java,BJ#5:java:J#1 %"
 */
@Version("%full_filespec: FinduseInFoldersQuery.java,BJ#5:java:J#1 %")
public interface FinduseInFoldersQuery extends FinduseQuery<Folder> {
	/**
	 * Limits the inner query to classes that can be a Finduse in folders. A class outside that set
	 * is rejected with IllegalArgumentException. The accepted set differs for each FinduseQuery
	 * subtype, which is why the method is redeclared here.
	 */
	@Override
	void setInnerQueryType(Class<?> innerQueryType)
			throws IllegalArgumentException;
}
