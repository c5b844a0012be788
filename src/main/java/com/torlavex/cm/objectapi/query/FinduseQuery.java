package com.torlavex.cm.objectapi.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;

/**
 * Used to perform queries for doing a Finduse (using a found set of
 * ControlledObjects from an inner query) in classes that can be used as Finduses
 * in others. A Finduse is a "nested" query, i.e. first perform one query, then
 * use the result of that first query as a filter to apply for a second query.
 * Example: To query for all Baselines with name containing "1.0" that use any of
 * the objects with objectid.objectid=2 or objectid.objectid=3 (both objects
 * could be baselines, projects from the same project hierarchy, or any object
 * that could be a Finduse in projects), first run the inner query on the inputs
 * (in this example that inner query would be objects with objectid.objectid=2 or
 * objectid.objectid=3), then run the outer query (in this example that outer
 * query would be Baselines with name containing "1.0", with these leading to a
 * set of found Usages) on that found set of Usages.
 * 
 * There are a number of ways in which an inner query can be specified
 * 
 * <ul>
 * <li>setQueryString : specifies a query string identical to that used for
 * Query.setQueryString()</li>
 * <li>setQueryClauses : similar to Query.setQueryClauses()</li>
 * <li>setSingleObjectToFind : requires that a single object is given, then
 * finds usages of that single object</li>
 * </ul>
 * 
 * Each type of FinduseQuery can only be searched for particular classes, e.g.
 * finduses in projects can only include baselines, other projects, and a few
 * other types of CmObject that can be find uses in projects. To ensure that only
 * the right types can be specified, use FinduseQuery.setInnerQueryType.
 * 
 */

@Version("%full_filespec: FinduseQuery.java,J#9:java:UJ#1 %")
public interface FinduseQuery<T extends ControlledObject>
    extends
        Query<ClientSessionContext, T> {
	/**
	 * The class the inner query runs against, as chosen through setInnerQueryType.
	 */
	public Class<?> getInnerQueryType();

	/**
	 * Each subtype accepts only the classes that can be Finduses in its own result type. Any other
	 * class is rejected with IllegalArgumentException, so an impossible inner query fails here
	 * rather than at execute.
	 */
	public void setInnerQueryType(Class<?> innerQueryType)
			throws IllegalArgumentException;

	/**
	 * An alternative to an inner query string or inner clauses: it finds usages of exactly this
	 * one object.
	 */
	public void setSingleObjectToFind(ControlledObject singleObject);
}
