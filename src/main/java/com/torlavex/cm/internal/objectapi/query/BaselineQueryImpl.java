/*
 * Runs a baseline query by handing itself, the session context and the attribute names to load to
 * the shared controlled-object query utilities reached through the CmRootImpl singleton, then
 * converting the returned list to a list of Baseline objects with convertList. getReturnType names
 * the same Baseline class that execute's list holds.
 */
package com.torlavex.cm.internal.objectapi.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.ObjectWithAttributesListUtils;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.query.BaselineQuery;
import com.torlavex.cm.objectapi.update.Baseline;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: BaselineQueryImpl.java,BJ#8:java:J#1 %")
public class BaselineQueryImpl extends QueryImpl<ClientSessionContext, Baseline> implements BaselineQuery
{
	private static final long serialVersionUID = 1L;

	/**
	 * Package-private, so only code in this package can construct it.
	 */
	BaselineQueryImpl() {
	}

	@Override
	public List<Baseline> execute(ClientSessionContext context, Collection<String> attributeNamesToLoad)
			throws BusinessLogicException, ServerCommunicationException
	{
		return ObjectWithAttributesListUtils.convertList(CmRootImpl.getInstance().controlledObjectUtils().query(context, this, attributeNamesToLoad));
	}

	@Override
	public Class<Baseline> getReturnType()
	{
		return Baseline.class;
	}

}
