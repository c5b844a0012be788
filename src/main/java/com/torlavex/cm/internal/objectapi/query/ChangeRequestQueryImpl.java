/*
 * Runs this query's stored query string against the change-request service and returns the
 * matching ChangeRequest objects as a list. execute passes three things to the change-request
 * utilities reached through CrRootFactory: the session, the query string held by the QueryImpl
 * superclass, and the caller's arguments. getReturnType reports ChangeRequest as the element type.
 */
package com.torlavex.cm.internal.objectapi.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.crapi.CrRootFactory;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.query.ChangeRequestQuery;
import com.torlavex.cm.util.Factories;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: ChangeRequestQueryImpl.java,10:java:J#1 %")
public class ChangeRequestQueryImpl extends QueryImpl<ClientSessionContext, ChangeRequest> implements ChangeRequestQuery {

	private static final long serialVersionUID = 1L;

	public List<ChangeRequest> execute(ClientSessionContext sessionContext, Collection<String> queryArgs)
			throws BusinessLogicException, ServerCommunicationException {
	    // The query string comes from the inherited getQueryString, so it must be set on this
	    // object before execute is called.
	    return Factories.arrayList(CrRootFactory.getCrRoot().changeRequestUtils().queryObjects(sessionContext, getQueryString(), queryArgs));
	}

	public Class<ChangeRequest> getReturnType() {
		return ChangeRequest.class;
	}

}
