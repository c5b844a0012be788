/*
 * Runs a folder query. execute has the controlled-object utilities from the CmRootImpl singleton
 * run this query with the session context and attribute names, then convertList turns the result
 * into a list of Folder. getReturnType gives the matching Folder class.
 */
package com.torlavex.cm.internal.objectapi.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.ObjectWithAttributesListUtils;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.query.FolderQuery;
import com.torlavex.cm.objectapi.update.Folder;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: FolderQueryImpl.java,BJ#9:java:J#1 %")
public class FolderQueryImpl extends QueryImpl<ClientSessionContext, Folder> implements FolderQuery
{

	private static final long serialVersionUID = 1L;

	/**
	 * Package-private, so only classes in this package can create folder queries.
	 */
	FolderQueryImpl() {
	}

	@Override
	public List<Folder> execute(ClientSessionContext context, Collection<String> attributeNamesToLoad) throws BusinessLogicException,
			ServerCommunicationException
	{
		return ObjectWithAttributesListUtils.convertList(CmRootImpl.getInstance().controlledObjectUtils().query(context, this, attributeNamesToLoad));
	}


	@Override
	public Class<Folder> getReturnType()
	{
		return Folder.class;
	}

}
