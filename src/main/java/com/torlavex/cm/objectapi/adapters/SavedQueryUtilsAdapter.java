/*
 * Implements SavedQueryUtils directly, with no superclass and no fields, and every one of its ten
 * methods throws UnsupportedOperationException without a message. Creating, listing, fetching and
 * searching personal or shared saved queries all end that way, so no call depends on another or on
 * call order. Callers that catch only the declared checked exceptions will see the unchecked one
 * pass through.
 */
package com.torlavex.cm.objectapi.adapters;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.query.Query;
import com.torlavex.cm.objectapi.query.SavedQuery;
import com.torlavex.cm.objectapi.query.SavedQueryUtils;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: SavedQueryUtilsAdapter.java,BJ#9:java:UJ#1 %")
public class SavedQueryUtilsAdapter implements SavedQueryUtils {

	@Deprecated
	public SavedQuery createMyQuery(ClientSessionContext context, String name,
			Collection<String> attributeNames) throws BusinessLogicException,
			ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Deprecated
	public SavedQuery createSharedQuery(ClientSessionContext context,
			String name, Collection<String> attributeNames)
			throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * Neither the personal nor the shared listing returns a list, empty or otherwise.
	 */
	@Override
	public List<SavedQuery> getAllMyQueries(ClientSessionContext context,
			Collection<String> attributeNames) throws BusinessLogicException,
			ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public List<SavedQuery> getAllSharedQueries(ClientSessionContext context,
			Collection<String> attributeNames) throws BusinessLogicException,
			ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * No lookup happens, so a name with no matching saved query fails the same way as one that
	 * exists.
	 */
	@Override
	public SavedQuery getMyQuery(ClientSessionContext context, String name,
			Collection<String> attributeNames) throws BusinessLogicException,
			ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public SavedQuery getSharedQuery(ClientSessionContext context, String name,
			Collection<String> attributeNames) throws BusinessLogicException,
			ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * queryString is never parsed, so a malformed search string makes no difference to the
	 * outcome.
	 */
	@Override
	public List<SavedQuery> queryForMyQueries(ClientSessionContext context,
			String queryString, Collection<String> attributeNames)
			throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public List<SavedQuery> queryForSharedQueries(ClientSessionContext context,
			String queryString, Collection<String> attributeNames)
			throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * In these four-argument overloads the Query is never read, so a null query fails no
	 * differently from a real one.
	 */
	@Override
	public SavedQuery createMyQuery(ClientSessionContext context, String name,
			Query<?, ?> query, Collection<String> attributeNames)
			throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public SavedQuery createSharedQuery(ClientSessionContext context,
			String name, Query<?, ?> query, Collection<String> attributeNames)
			throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

}
