/*
 * Answers where one object, set through setSingleObjectToFind, is used in baselines.
 * setInnerQueryType accepts only the Task, VersionedObject, Project and ChangeRequest classes and
 * rejects any other with IllegalArgumentException. execute first rejects a query that holds both a
 * non-blank query string and a single object. It then dispatches on the object's runtime type to
 * that type's own findUseInBaselines method, passing the context and attribute names through.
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
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.exception.MalformedQueryException;
import com.torlavex.cm.objectapi.query.FinduseInBaselinesQuery;
import com.torlavex.cm.objectapi.update.Baseline;

import java.util.Collection;
import java.util.List;

@Version("%full_filespec: FinduseInBaselinesQueryImpl.java,9:java:J#1 %")
public class FinduseInBaselinesQueryImpl extends FinduseQueryImpl<Baseline> implements FinduseInBaselinesQuery
{

	private static final long serialVersionUID = 1L;

	@Override
	public void setInnerQueryType(Class<?> queryType) throws IllegalArgumentException
	{
		// Classes are compared by identity, not assignability, so the class of a subtype of an
		// accepted type is rejected; only the exact Class objects listed are stored.
		if (queryType == Task.class || queryType == VersionedObject.class || queryType == Project.class || queryType == ChangeRequest.class)
		{
			this.innerQueryType = queryType;
		}
		else
		{
			throw new IllegalArgumentException();
		}
	}

	@Override
	public List<Baseline> execute(ClientSessionContext context, Collection<String> attributeNamesToLoad) throws BusinessLogicException,
			ServerCommunicationException
	{
		List<Baseline> resultList = null;

		// If both a query string and a single found object are specified, this is an error
		if (!StringUtils.isNullOrBlank(this.getQueryString()) && this.singleObjectToFind != null)
		{
			throw new MalformedQueryException(new CcmError(ProductAPIErrors.FINDUSE_INVALID_QUERY));
		}

		if (this.singleObjectToFind != null)
		{
			// The first matching instanceof branch wins, so an object that is both a Task and a
			// VersionedObject goes to Task's method. An object of none of the four types leaves
			// resultList null, and null is what execute returns.
			if (this.singleObjectToFind instanceof Task)
			{
				resultList = ((Task) this.singleObjectToFind).findUseInBaselines(context, attributeNamesToLoad);
			}
			else if (this.singleObjectToFind instanceof VersionedObject)
			{
				resultList = ((VersionedObject) this.singleObjectToFind).findUseInBaselines(context, attributeNamesToLoad);
			}
			else if (this.singleObjectToFind instanceof Project)
			{
				resultList = ((Project) this.singleObjectToFind).findUseInBaselines(context, attributeNamesToLoad);
			}
			else if (this.singleObjectToFind instanceof ChangeRequest)
			{
				resultList = ((ChangeRequest) this.singleObjectToFind).findUseInBaselines(context, attributeNamesToLoad);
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
	public Class<Baseline> getReturnType()
	{
		return Baseline.class;
	}

}
