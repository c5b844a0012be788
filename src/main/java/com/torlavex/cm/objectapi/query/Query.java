package com.torlavex.cm.objectapi.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;

import java.util.Collection;
import java.util.List;

/**
 * Used to perform simple queries. A query returns a list of ControlledObject
 * instances. Attributes are retrieved according to the specified Collection of
 * request names.
 * 
 * @version "%full_filespec: Query.java,J#15:java:UJ#1 %"
 */
@Version("%full_filespec: Query.java,J#15:java:UJ#1 %")
public interface Query<C extends ClientSessionContext, T extends ControlledObject> {
	public String getQueryString();

	public void setQueryString(String queryString);

	public List<QueryClause> getQueryClauses();

	/**
	 * Accepts a list of any QueryClause subtype, but getQueryClauses hands back a
	 * List<QueryClause>.
	 */
	public void setQueryClauses(List<? extends QueryClause> queryClauses);

	public Class<?> getReturnType();

	/**
	 * Runs against the given session. Only the attributes named in cmObjectAttributesToReturn are
	 * retrieved for each returned object.
	 */
	public List<T> execute(C clientSessionContext,
			Collection<String> cmObjectAttributesToReturn)
			throws BusinessLogicException, ServerCommunicationException;
}
