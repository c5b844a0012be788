/*
 * Runs a folder template query through the controlled-object utilities reached via the CmRootImpl
 * singleton, passing this query, the session context and the attribute names. convertList turns
 * the returned list into FolderTemplate elements, and getReturnType reports FolderTemplate, the
 * element type of that list.
 */
package com.torlavex.cm.internal.objectapi.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.ObjectWithAttributesListUtils;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.query.FolderTemplateQuery;
import com.torlavex.cm.objectapi.update.FolderTemplate;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: FolderTemplateQueryImpl.java,BJ#7:java:J#1 %")
public class FolderTemplateQueryImpl extends QueryImpl<ClientSessionContext, FolderTemplate> implements FolderTemplateQuery
{

	private static final long serialVersionUID = 1L;

	/**
	 * Package-private constructor, so code outside this package cannot instantiate the class
	 * directly.
	 */
	FolderTemplateQueryImpl() {
	}

	@Override
	public List<FolderTemplate> execute(ClientSessionContext context, Collection<String> attributeNamesToLoad) throws BusinessLogicException,
			ServerCommunicationException
	{
		return ObjectWithAttributesListUtils.convertList(CmRootImpl.getInstance().controlledObjectUtils().query(context, this, attributeNamesToLoad));
	}


	@Override
	public Class<FolderTemplate> getReturnType()
	{
		return FolderTemplate.class;
	}

}
