/*
 * Runs a change request query through the change-request utilities of the CrRootImpl singleton
 * rather than the controlled-object utilities that the other queries use. Unlike those, it passes
 * only its query string rather than the query object itself, along with the context and attribute
 * names. It returns the resulting list directly.
 */
package com.torlavex.cm.internal.objectapi.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.crapi.CrRootImpl;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.query.ChangeRequestQuery;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: ChangeRequestQueryImpl.java,7:java:J#1 %")
public class ChangeRequestQueryImpl extends QueryImpl<ClientSessionContext, ChangeRequest> implements ChangeRequestQuery
{
	private static final long serialVersionUID = 1L;

	@Override
	public List<ChangeRequest> execute(ClientSessionContext context, Collection<String> attributeNamesToLoad) throws BusinessLogicException,
			ServerCommunicationException
	{
		return CrRootImpl.getInstance().changeRequestUtils().queryObjects(context, this.getQueryString(), attributeNamesToLoad);
	}

	@Override
	public Class<ChangeRequest> getReturnType()
	{
		return ChangeRequest.class;
	}

}
