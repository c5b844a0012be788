/*
 * Finds the projects that use one given object. setInnerQueryType admits exactly Task.class,
 * Folder.class, Project.class or VersionedObject.class, throwing IllegalArgumentException
 * otherwise. execute rejects a query holding both a non-blank query string and a single object. It
 * then casts the object to the first type it matches and calls that type's findUseInProjects with
 * the context and attribute names.
 */
package com.torlavex.cm.internal.objectapi.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.exception.MalformedQueryException;
import com.torlavex.cm.objectapi.query.FinduseInProjectsQuery;
import com.torlavex.cm.objectapi.update.Folder;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: FinduseInProjectsQueryImpl.java,8:java:J#1 %")
public class FinduseInProjectsQueryImpl extends FinduseQueryImpl<Project> implements FinduseInProjectsQuery
{

	private static final long serialVersionUID = 1L;

	@Override
	public void setInnerQueryType(Class<?> queryType) throws IllegalArgumentException
	{
		// Checks compare Class objects by identity, so a subtype's class is rejected even though
		// execute's instanceof tests would accept its instances.
		if (queryType == Task.class || queryType == Folder.class || queryType == Project.class || queryType == VersionedObject.class)
		{
			this.innerQueryType = queryType;
		}
		else
		{
			throw new IllegalArgumentException();
		}
	}

	@Override
	public List<Project> execute(ClientSessionContext context, Collection<String> attributeNamesToLoad) throws BusinessLogicException,
			ServerCommunicationException
	{
		List<Project> resultList = null;

		// If both a query string and a single found object are specified, this is an error
		if (!StringUtils.isNullOrBlank(this.getQueryString()) && this.singleObjectToFind != null)
		{
			// The exception wraps a CcmError built from FINDUSE_INVALID_QUERY.
			throw new MalformedQueryException(new CcmError(ProductAPIErrors.FINDUSE_INVALID_QUERY));
		}

		if (this.singleObjectToFind != null)
		{
			// Project is tested before VersionedObject, so an object that is both goes to
			// Project's findUseInProjects. An object matching no branch leaves resultList null,
			// and execute returns null.
			if (this.singleObjectToFind instanceof Task)
			{
				resultList = ((Task) this.singleObjectToFind).findUseInProjects(context, attributeNamesToLoad);
			}
			else if (this.singleObjectToFind instanceof Folder)
			{
				throw new UnsupportedOperationException();
			}
			else if (this.singleObjectToFind instanceof Project)
			{
				resultList = ((Project) this.singleObjectToFind).findUseInProjects(context, attributeNamesToLoad);
			}
			else if (this.singleObjectToFind instanceof VersionedObject)
			{
				resultList = ((VersionedObject) this.singleObjectToFind).findUseInProjects(context, attributeNamesToLoad);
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
	public Class<Project> getReturnType()
	{
		return Project.class;
	}

}
