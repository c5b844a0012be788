/*
 * Stored query object that extends CmObject and keeps a Query that can be read back, replaced,
 * renamed and shared. Every call is made against a ClientSessionContext and can fail with
 * BusinessLogicException or ServerCommunicationException.
 */
package com.torlavex.cm.objectapi.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;

/**
 * SavedQuery saves/restores a query.
 * 
 */
@Version("%full_filespec: SavedQuery.java,BJ#19:java:J#1 %")
public interface SavedQuery extends CmObject {
	public Query<?, ?> getQuery(ClientSessionContext clientSessionContext)
			throws BusinessLogicException, ServerCommunicationException;

	public Query<?, ?> getCachedQuery(ClientSessionContext clientSessionContext)
			throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Takes wildcard-typed queries, so any Query subtype can be stored, including the Finduse
	 * queries.
	 */
	public void setQuery(ClientSessionContext clientSessionContext,
			Query<?, ?> query) throws BusinessLogicException,
			ServerCommunicationException;

	public void rename(ClientSessionContext clientSessionContext, String name)
			throws BusinessLogicException, ServerCommunicationException;

	public void share(ClientSessionContext clientSessionContext)
			throws BusinessLogicException, ServerCommunicationException;

	public boolean isShared(ClientSessionContext clientSessionContext)
			throws BusinessLogicException, ServerCommunicationException;
}
