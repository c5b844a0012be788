/*
 * Runs a query for DCM database definitions along the same path as the other typed queries. The
 * controlled-object utilities from the CmRootImpl singleton run this query with the given context
 * and attribute names, and convertList turns the result into a list of DcmDatabaseDefinition.
 * getReturnType reports that element class.
 */
package com.torlavex.cm.internal.objectapi.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.ObjectWithAttributesListUtils;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseDefinition;
import com.torlavex.cm.objectapi.query.DcmDatabaseDefinitionQuery;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: DcmDatabaseDefinitionQueryImpl.java,1:java:BJ#1 %")
public class DcmDatabaseDefinitionQueryImpl extends QueryImpl<ClientSessionContext, DcmDatabaseDefinition> implements DcmDatabaseDefinitionQuery
{

	private static final long serialVersionUID = 1L;

	DcmDatabaseDefinitionQueryImpl() {
	}

	@Override
	public List<DcmDatabaseDefinition> execute(ClientSessionContext context, Collection<String> attributeNamesToLoad)
			throws BusinessLogicException, ServerCommunicationException
	{
		// Exceptions from the query, whether business-logic or communication failures, propagate
		// to the caller unchanged, since nothing here catches them.
		return ObjectWithAttributesListUtils.convertList(CmRootImpl.getInstance().controlledObjectUtils().query(context, this, attributeNamesToLoad));
	}

	@Override
	public Class<DcmDatabaseDefinition> getReturnType()
	{
		return DcmDatabaseDefinition.class;
	}

}
