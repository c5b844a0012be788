/*
 * Finds the project groupings that use one given object. setInnerQueryType admits six exact
 * classes (Task, Folder, Baseline, VersionedObject, ChangeRequest and Project) and throws
 * IllegalArgumentException for any other. execute throws MalformedQueryException when both a
 * non-blank query string and a single object are set. Otherwise it routes the single object by
 * runtime type to that type's findUseInProjectGroupings, passing the session context and attribute
 * names.
 */
package com.torlavex.cm.internal.objectapi.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.exception.MalformedQueryException;
import com.torlavex.cm.objectapi.query.FinduseInProjectGroupingsQuery;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.Folder;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: FinduseInProjectGroupingsQueryImpl.java,9:java:J#1 %")
public class FinduseInProjectGroupingsQueryImpl extends FinduseQueryImpl<ProjectGrouping> implements FinduseInProjectGroupingsQuery
{

	private static final long serialVersionUID = 1L;

	@Override
	public void setInnerQueryType(Class<?> queryType) throws IllegalArgumentException
	{
		// The == checks match exact Class objects only, so the class of an implementing or
		// subclass type is rejected here even though execute's instanceof tests would handle its
		// instances.
		if (queryType == Task.class || queryType == Folder.class || queryType == Baseline.class || queryType == VersionedObject.class
				|| queryType == ChangeRequest.class || queryType == Project.class)
		{
			this.innerQueryType = queryType;
		}
		else
		{
			throw new IllegalArgumentException();
		}
	}

	@Override
	public List<ProjectGrouping> execute(ClientSessionContext context, Collection<String> attributeNamesToLoad) throws BusinessLogicException,
			ServerCommunicationException
	{
		// If no branch below matches, this null is returned unchanged.
		List<ProjectGrouping> resultList = null;

		// If both a query string and a single found object are specified, this is an error
		if (!StringUtils.isNullOrBlank(this.getQueryString()) && this.singleObjectToFind != null)
		{
			// Thrown before any lookup, so a malformed query never reaches the find-use methods.
			throw new MalformedQueryException(new CcmError(ProductAPIErrors.FINDUSE_INVALID_QUERY));
		}

		if (this.singleObjectToFind != null)
		{
			// Branches are tried in the order Task, Folder, Baseline, VersionedObject,
			// ChangeRequest, Project, and the first match decides. For example, an object that is
			// both a Baseline and a VersionedObject is sent to Baseline's method.
			if (this.singleObjectToFind instanceof Task)
			{
				resultList = ((Task) this.singleObjectToFind).findUseInProjectGroupings(context, attributeNamesToLoad);
			}
			else if (this.singleObjectToFind instanceof Folder)
			{
				throw new UnsupportedOperationException();
			}
			else if (this.singleObjectToFind instanceof Baseline)
			{
				resultList = ((Baseline) this.singleObjectToFind).findUseInProjectGroupings(context, attributeNamesToLoad);
			}
			else if (this.singleObjectToFind instanceof VersionedObject)
			{
				resultList = ((VersionedObject) this.singleObjectToFind).findUseInProjectGroupings(context, attributeNamesToLoad);
			}
			else if (this.singleObjectToFind instanceof ChangeRequest)
			{
				resultList = ((ChangeRequest) this.singleObjectToFind).findUseInProjectGroupings(context, attributeNamesToLoad);
			}
			else if (this.singleObjectToFind instanceof Project)
			{
				resultList = ((Project) this.singleObjectToFind).findUseInProjectGroupings(context, attributeNamesToLoad);
			}

		}
		else
		{
			// TODO: Impliment query string case
			throw new UnsupportedOperationException();
		}

		return resultList;
	}

	/**
	 * Names ProjectGrouping, the element type of the list execute returns.
	 */
	@Override
	public Class<ProjectGrouping> getReturnType()
	{
		return ProjectGrouping.class;
	}

}
