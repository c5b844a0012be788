/*
 * Runs a query for plain controlled objects. execute passes this query, the session context and
 * the attribute names to the controlled-object utilities from the CmRootImpl singleton, and
 * returns their list as is. It has no convertList step, because the element type is
 * ControlledObject itself.
 */
package com.torlavex.cm.internal.objectapi.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.query.ControlledObjectQuery;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: ControlledObjectQueryImpl.java,BJ#6:java:J#1 %")
public class ControlledObjectQueryImpl extends QueryImpl<ClientSessionContext, ControlledObject> implements ControlledObjectQuery
{
	private static final long serialVersionUID = 1L;

	/**
	 * Package-private, so instances come only from this package.
	 */
	ControlledObjectQueryImpl() {
	}

	@Override
	public List<ControlledObject> execute(ClientSessionContext context, Collection<String> attributeNamesToLoad) throws BusinessLogicException,
			ServerCommunicationException
	{
		return CmRootImpl.getInstance().controlledObjectUtils().query(context, this, attributeNamesToLoad);
	}

	@Override
	public Class<ControlledObject> getReturnType()
	{
		return ControlledObject.class;
	}

}
