package com.torlavex.cm.internal.objectapi.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.query.FinduseQuery;

/**
 * Shared state for find-use queries. It holds the inner type, which each subclass checks in
 * setInnerQueryType, and the single object whose uses are looked up.
 */
@Version("%full_filespec: FinduseQueryImpl.java,BJ#6:java:J#1 %")
public abstract class FinduseQueryImpl<T extends ControlledObject> extends QueryImpl<ClientSessionContext, T> implements FinduseQuery<T>
{

	private static final long serialVersionUID = 1L;
	
	/**
	 * The type of the "inner" query (for nested generic)
	 * For example Find Tasks in Baselines would be Baseline<Task> 
	 */
	protected Class<?> innerQueryType;
	/**
	 * When set, execute looks up the uses of this object. It must not be combined with a non-blank
	 * query string.
	 */
	protected ControlledObject singleObjectToFind;

	@Override
	public Class<?> getInnerQueryType()
	{
		return this.innerQueryType;
	}

	/**
	 * Takes the object as given. Passing null clears it.
	 */
	@Override
	public void setSingleObjectToFind(ControlledObject object)
	{
		this.singleObjectToFind = object;
	}

}
