/*
 * Entry point for saved queries, split into two parallel groups of four methods: "my" queries and
 * shared queries. Each group can create a SavedQuery from a name and a Query, fetch one by name,
 * search with a query string, or list them all. Every method takes the session context plus the
 * attribute names to include on the returned SavedQuery objects, and can fail with
 * BusinessLogicException or ServerCommunicationException.
 */
package com.torlavex.cm.objectapi.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;

import java.util.Collection;
import java.util.List;

/**
 * Util functions for creating and managing saved queries.
 * 
 */
@Version("%full_filespec: SavedQueryUtils.java,BJ#18:java:J#1 %")
public interface SavedQueryUtils {

	/**
	 * The query argument is wildcard-typed, so any Query or FinduseQuery can be saved under the
	 * given name.
	 */
	public SavedQuery createMyQuery(ClientSessionContext clientSessionContext,
			String name, Query<?, ?> query,
			Collection<String> cmObjectAttributesToInclude)
			throws BusinessLogicException, ServerCommunicationException;

	public SavedQuery getMyQuery(ClientSessionContext clientSessionContext,
			String name, Collection<String> cmObjectAttributesToInclude)
			throws BusinessLogicException, ServerCommunicationException;

	/**
	 * The queryString selects among the saved queries themselves, since the result is a list of
	 * SavedQuery rather than the objects a stored query would return.
	 */
	public List<SavedQuery> queryForMyQueries(
			ClientSessionContext clientSessionContext, String queryString,
			Collection<String> cmObjectAttributesToInclude)
			throws BusinessLogicException, ServerCommunicationException;

	public List<SavedQuery> getAllMyQueries(
			ClientSessionContext clientSessionContext,
			Collection<String> cmObjectAttributesToInclude)
			throws BusinessLogicException, ServerCommunicationException;

	public SavedQuery createSharedQuery(
			ClientSessionContext clientSessionContext, String name,
			Query<?, ?> query, Collection<String> cmObjectAttributesToInclude)
			throws BusinessLogicException, ServerCommunicationException;

	public SavedQuery getSharedQuery(ClientSessionContext clientSessionContext,
			String name, Collection<String> cmObjectAttributesToInclude)
			throws BusinessLogicException, ServerCommunicationException;

	public List<SavedQuery> queryForSharedQueries(
			ClientSessionContext clientSessionContext, String queryString,
			Collection<String> cmObjectAttributesToInclude)
			throws BusinessLogicException, ServerCommunicationException;

	public List<SavedQuery> getAllSharedQueries(
			ClientSessionContext clientSessionContext,
			Collection<String> cmObjectAttributesToInclude)
			throws BusinessLogicException, ServerCommunicationException;
}
