/*
 * Stubs ProcessQuery on top of CmObjectAdapter: running the query for a list of Process objects,
 * reading and writing its clauses and query string, and reporting its return type, each throwing
 * UnsupportedOperationException with a message naming the class and method.
 */
package com.torlavex.cm.objectapi.adapters;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.query.ProcessQuery;
import com.torlavex.cm.objectapi.query.QueryClause;

import java.util.Collection;
import java.util.List;

/**
 * Implementation of {@link ProcessQuery} whose methods all throw
 * {@link UnsupportedOperationException}.
 * 
 */
@Version("%full_filespec: ProcessQueryAdapter.java,BJ#3.1.1:java:J#1 %")
public class ProcessQueryAdapter extends CmObjectAdapter implements
		ProcessQuery {

	/**
	 * Process is written fully qualified because the simple name would otherwise resolve to
	 * java.lang.Process, which every Java file imports implicitly.
	 */
	@Override
	public List<com.torlavex.cm.objectapi.update.Process> execute(ClientSessionContext context, Collection<String> queryAttributeNames)
			throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("ProcessQueryAdapter.execute not yet implemented");
	}

	@Override
	public List<QueryClause> getQueryClauses() {
		throw new UnsupportedOperationException("ProcessQueryAdapter.getQueryClauses not yet implemented");
	}

	@Override
	public String getQueryString() {
		throw new UnsupportedOperationException("ProcessQueryAdapter.getQueryString not yet implemented");
	}

	@Override
	public Class<?> getReturnType() {
		throw new UnsupportedOperationException("ProcessQueryAdapter.getReturnType not yet implemented");
	}

	/**
	 * The setter accepts a list of any QueryClause subtype, while getQueryClauses returns
	 * List<QueryClause>, so the list passed in need not have the getter's element type.
	 */
	@Override
	public void setQueryClauses(List<? extends QueryClause> clauses) {
		throw new UnsupportedOperationException("ProcessQueryAdapter.setQueryClauses not yet implemented");
	}

	@Override
	public void setQueryString(String queryString) {
		throw new UnsupportedOperationException("ProcessQueryAdapter.setQueryString not yet implemented");
	}

}
