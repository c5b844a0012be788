/*
 * Represents one saved query held on the server and forwards each operation to the api_saved_query
 * module. Every call sends this object through JrfcConverter.asCv as its first argument, which
 * identifies the saved query being acted on. rename, share and setQuery change server state, while
 * isShared and getQuery read it again on every call.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.query.Query;
import com.torlavex.cm.objectapi.query.SavedQuery;

@Version("%full_filespec: SavedQueryImpl.java,17:java:J#1 %")
public class SavedQueryImpl extends CmObjectImpl implements SavedQuery
{
	private final static String SAVED_QUERY_MODULE = "api_saved_query";

	public SavedQueryImpl(Object cv)
	{
		super(cv);
	}

	public void rename(ClientSessionContext session, String newName)
	 throws BusinessLogicException, ServerCommunicationException
	{
		AccentCaller.returnVoid(session, SAVED_QUERY_MODULE, 
			"api_rename_saved_query",
			new RFC_Argument[]
				{ JrfcConverter.asCv(this),
				  JrfcConverter.asAccString(newName) });
	}

	public void share(ClientSessionContext session) throws BusinessLogicException,
	 ServerCommunicationException
	{
		AccentCaller.returnVoid(session, SAVED_QUERY_MODULE, 
			"api_share",
			new RFC_Argument[]
				{ JrfcConverter.asCv(this) });
	}

	public boolean isShared(ClientSessionContext session) throws BusinessLogicException,
	 ServerCommunicationException
	{
		return AccentCaller.returnBoolean(session, SAVED_QUERY_MODULE,
			"api_is_shared",
			new RFC_Argument[]
			{JrfcConverter.asCv(this) });
	}

	public Query<?, ?> getQuery(ClientSessionContext session) throws BusinessLogicException,
	 ServerCommunicationException
	{
		// getQuery and setQuery both pass the literal "query" as their second argument, so a query
		// written by setQuery is read back by getQuery under the same key.
		return AccentCaller.returnQuery(session, SAVED_QUERY_MODULE,
				"api_get_query",
				new RFC_Argument[]
				{ JrfcConverter.asCv(this),
				  JrfcConverter.asAccString("query") });
	}

	public void setQuery(ClientSessionContext session, Query<?, ?> query)
	 throws BusinessLogicException, ServerCommunicationException
	{
		// The query object is converted by asAccQuery and sent after this object and the "query"
		// argument.
		AccentCaller.returnVoid(session, SAVED_QUERY_MODULE, 
				"api_set_query",
			new RFC_Argument[]
				{ JrfcConverter.asCv(this),
				  JrfcConverter.asAccString("query"),
				  JrfcConverter.asAccQuery(query) });
	}

	public Query<?, ?> getCachedQuery(ClientSessionContext session)
	 throws BusinessLogicException,
			ServerCommunicationException
	{
		throw new UnsupportedOperationException(
				"SavedQueryImpl.getCachedQuery not yet implemented");
	}

}
