/*
 * Finds and creates saved queries, both the current user's own and shared ones, by calling server
 * functions in the api_saved_query module through AccentCaller. Each public method normalizes the
 * requested attributes, sends them with its call and passes the same list to AccentCaller. Each
 * returned saved query then goes through preloadCacheQuery before it is handed back. Preloading
 * calls resetCachedQuery on results that also implement SavedQueryClientServices, and a missing
 * attribute during that step does not fail the call.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.clientservices.SavedQueryClientServices;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.exception.MissingAttributeException;
import com.torlavex.cm.objectapi.query.Query;
import com.torlavex.cm.objectapi.query.SavedQuery;
import com.torlavex.cm.objectapi.query.SavedQueryUtils;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

@Version("%full_filespec: SavedQueryUtilsImpl.java,BJ#23:java:J#1 %")
public class SavedQueryUtilsImpl implements SavedQueryUtils
{

	/**
	 * Same module name that SavedQueryImpl uses, so these lookups and later operations on the
	 * returned objects reach the same server module.
	 */
	private final static String SAVED_QUERY_MODULE = "api_saved_query";

	public SavedQueryUtilsImpl()
	{
	}

	private void preloadCacheQuery(ClientSessionContext session,
			SavedQuery savedQuery) throws ServerCommunicationException,
			BusinessLogicException
	{
		// Only MissingAttributeException is absorbed here. Server and business errors from
		// resetCachedQuery still propagate, so the public method that called this returns nothing.
		try
		{
			// Objects that do not implement SavedQueryClientServices fail this test and are
			// returned untouched. A null result from a single lookup also fails it, since null is
			// never an instance of any type.
			if (savedQuery instanceof SavedQueryClientServices)
				((SavedQueryClientServices)savedQuery).resetCachedQuery(session);
		} catch (MissingAttributeException e)
		{
			// Leave the cache unloaded
		}

	}

	private void preloadCacheQueries(ClientSessionContext session,
			List<SavedQuery> savedQueries) throws ServerCommunicationException,
			BusinessLogicException
	{
		// Elements are preloaded in list order. If one throws, the remaining elements are skipped,
		// and the caller gets no list because the exception escapes before the return.
		Iterator<SavedQuery> itSavedQuery = savedQueries
				.iterator();
		while (itSavedQuery.hasNext())
		{
			SavedQuery savedQuery = itSavedQuery
					.next();
			preloadCacheQuery(session, savedQuery);
		}
	}

	public List<SavedQuery> getAllMyQueries(ClientSessionContext session,
			Collection<String> attributes) throws BusinessLogicException,
			ServerCommunicationException
	{
		List<String> normalizedAttributes = AccentCaller
				.getNormalizedAttributesWithType(attributes);
		// The same list is preloaded and then returned, so the caller gets exactly the objects
		// that resetCachedQuery was called on.
		List<SavedQuery> queryList = AccentCaller
				.returnStringBasedObjectsList(session, SAVED_QUERY_MODULE,
						"api_get_all_my_queries", new RFC_Argument[]
						{ JrfcConverter.asAccStringArray(normalizedAttributes) },
						null, normalizedAttributes);
		preloadCacheQueries(session, queryList);
		return queryList;
	}

	public List<SavedQuery> queryForMyQueries(ClientSessionContext session,
			String queryString, Collection<String> attributes)
			throws BusinessLogicException, ServerCommunicationException
	{
		List<String> normalizedAttributes = AccentCaller
				.getNormalizedAttributesWithType(attributes);
		// The query text goes first and the attributes second, the same order
		// queryForSharedQueries uses.
		List<SavedQuery> queryList = AccentCaller
				.returnStringBasedObjectsList(session, SAVED_QUERY_MODULE,
						"api_query_for_my_queries", new RFC_Argument[]
						{ JrfcConverter.asAccString(queryString),
								JrfcConverter
										.asAccStringArray(normalizedAttributes) },
						null, normalizedAttributes);
		preloadCacheQueries(session, queryList);
		return queryList;
	}

	public List<SavedQuery> queryForSharedQueries(ClientSessionContext session,
			String queryString, Collection<String> attributes)
			throws BusinessLogicException, ServerCommunicationException
	{
		List<String> normalizedAttributes = AccentCaller
				.getNormalizedAttributesWithType(attributes);
		List<SavedQuery> queryList = AccentCaller
				.returnStringBasedObjectsList(session, SAVED_QUERY_MODULE,
						"api_query_for_shared_queries",
						new RFC_Argument[]
						{ JrfcConverter.asAccString(queryString),
								JrfcConverter
										.asAccStringArray(normalizedAttributes) },
						null, normalizedAttributes);
		preloadCacheQueries(session, queryList);
		return queryList;
	}

	public SavedQuery getMyQuery(ClientSessionContext session, String name,
			Collection<String> attributes) throws BusinessLogicException,
			ServerCommunicationException
	{
		List<String> normalizedAttributes = AccentCaller
				.getNormalizedAttributesWithType(attributes);
		// A single named query comes back as a controlled object and is cast to SavedQuery. The
		// name is sent before the attributes.
		SavedQuery savedQuery = (SavedQuery) AccentCaller
				.returnControlledObject(session, SAVED_QUERY_MODULE,
						"api_get_my_query", new RFC_Argument[]
						{ JrfcConverter.asAccString(name),
								JrfcConverter
										.asAccStringArray(normalizedAttributes) },
						null, normalizedAttributes);
		preloadCacheQuery(session, savedQuery);
		return savedQuery;
	}

	public List<SavedQuery> getAllSharedQueries(ClientSessionContext session,
			Collection<String> attributes) throws BusinessLogicException,
			ServerCommunicationException
	{
		List<String> normalizedAttributes = AccentCaller
				.getNormalizedAttributesWithType(attributes);
		// Shared queries are fetched and preloaded the same way as the user's own queries.
		List<SavedQuery> queryList = AccentCaller
				.returnStringBasedObjectsList(session, SAVED_QUERY_MODULE,
						"api_get_all_shared_queries", new RFC_Argument[]
						{ JrfcConverter.asAccStringArray(normalizedAttributes) },
						null, normalizedAttributes);
		preloadCacheQueries(session, queryList);
		return queryList;
	}

	public SavedQuery getSharedQuery(ClientSessionContext session, String name,
			Collection<String> attributes) throws BusinessLogicException,
			ServerCommunicationException
	{
		List<String> normalizedAttributes = AccentCaller
				.getNormalizedAttributesWithType(attributes);
		SavedQuery savedQuery = (SavedQuery) AccentCaller
				.returnControlledObject(session, SAVED_QUERY_MODULE,
						"api_get_shared_query", new RFC_Argument[]
						{ JrfcConverter.asAccString(name),
								JrfcConverter
										.asAccStringArray(normalizedAttributes) },
						null, normalizedAttributes);
		preloadCacheQuery(session, savedQuery);
		return savedQuery;
	}

	public SavedQuery createMyQuery(ClientSessionContext session, String name,
			Query<?, ?> query, Collection<String> attributes)
			throws BusinessLogicException, ServerCommunicationException
	{
		List<String> normalizedAttributes = AccentCaller
				.getNormalizedAttributesWithType(attributes);
		// The new query's name and its definition, converted with asAccQuery, are sent before the
		// attributes. The created object that comes back is preloaded just like a lookup result.
		SavedQuery savedQuery = (SavedQuery) AccentCaller
				.returnControlledObject(session, SAVED_QUERY_MODULE,
						"api_create_my_query", new RFC_Argument[]
						{ JrfcConverter.asAccString(name),
								JrfcConverter.asAccQuery(query),
								JrfcConverter
										.asAccStringArray(normalizedAttributes) },
						null, normalizedAttributes);
		preloadCacheQuery(session, savedQuery);
		return savedQuery;
	}

	public SavedQuery createSharedQuery(ClientSessionContext session,
			String name, Query<?, ?> query, Collection<String> attributes)
			throws BusinessLogicException, ServerCommunicationException
	{
		List<String> normalizedAttributes = AccentCaller
				.getNormalizedAttributesWithType(attributes);
		// Differs from createMyQuery only in which server function it calls.
		SavedQuery savedQuery = (SavedQuery) AccentCaller
				.returnControlledObject(session, SAVED_QUERY_MODULE,
						"api_create_shared_query", new RFC_Argument[]
						{ JrfcConverter.asAccString(name),
								JrfcConverter.asAccQuery(query),
								JrfcConverter
										.asAccStringArray(normalizedAttributes) },
						null, normalizedAttributes);
		preloadCacheQuery(session, savedQuery);
		return savedQuery;
	}

}
