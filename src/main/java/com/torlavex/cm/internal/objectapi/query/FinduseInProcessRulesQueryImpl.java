/*
 * Finds the process rules that use a given folder, folder template or baseline. setInnerQueryType
 * admits exactly Folder.class, FolderTemplate.class or Baseline.class and throws
 * IllegalArgumentException for any other class. execute refuses a query that sets both a non-blank
 * query string and a single object. It then casts the object to its matching type and delegates to
 * that type's findUseInProcessRules with the context and attribute names.
 */
package com.torlavex.cm.internal.objectapi.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.exception.MalformedQueryException;
import com.torlavex.cm.objectapi.query.FinduseInProcessRulesQuery;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.FolderTemplate;
import com.torlavex.cm.objectapi.update.ProcessRule;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: FinduseInProcessRulesQueryImpl.java,11:java:J#1 %")
public class FinduseInProcessRulesQueryImpl extends FinduseQueryImpl<ProcessRule> implements FinduseInProcessRulesQuery
{

	private static final long serialVersionUID = 1L;

	@Override
	public void setInnerQueryType(Class<?> queryType) throws IllegalArgumentException
	{
		if (queryType == Folder.class || queryType == FolderTemplate.class || queryType == Baseline.class)
		{
			this.innerQueryType = queryType;
		}
		else
		{
			throw new IllegalArgumentException();
		}
	}

	@Override
	public List<ProcessRule> execute(ClientSessionContext context, Collection<String> attributeNamesToLoad) throws BusinessLogicException,
			ServerCommunicationException
	{
		// Stays null unless one of the three instanceof branches below matches, so an object of
		// another type makes execute return null.
		List<ProcessRule> resultList = null;

		// If both a query string and a single found object are specified, this is an error
		if (!StringUtils.isNullOrBlank(this.getQueryString()) && this.singleObjectToFind != null)
		{
			// The MalformedQueryException wraps a CcmError built from the FINDUSE_INVALID_QUERY
			// code, and it is thrown before any findUseInProcessRules method is called.
			throw new MalformedQueryException(new CcmError(ProductAPIErrors.FINDUSE_INVALID_QUERY));
		}

		if (this.singleObjectToFind != null)
		{
			// Folder is tested before FolderTemplate and Baseline, so an object matching more than
			// one of these types uses the Folder method.
			if (this.singleObjectToFind instanceof Folder)
			{
				resultList = ((Folder) this.singleObjectToFind).findUseInProcessRules(context, attributeNamesToLoad);
			}
			else if (this.singleObjectToFind instanceof FolderTemplate)
			{
				resultList = ((FolderTemplate) this.singleObjectToFind).findUseInProcessRules(context, attributeNamesToLoad);
			}
			else if (this.singleObjectToFind instanceof Baseline)
			{
				resultList = ((Baseline) this.singleObjectToFind).findUseInProcessRules(context, attributeNamesToLoad);
			}
		}
		else
		{
			// TODO: Impliment query string case
			throw new UnsupportedOperationException();
		}

		return resultList;
	}

	@Override
	public Class<ProcessRule> getReturnType()
	{
		return ProcessRule.class;
	}

}
