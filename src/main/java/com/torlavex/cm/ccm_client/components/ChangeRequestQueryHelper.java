/*
 * Passes the caller's attribute names plus the change request's minimum attribute names to
 * ClientObjectQuery, with the other arguments unchanged.
 */
package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.ccm_client.util.ErrorSupport;
import com.torlavex.cm.ccm_client.util.query.QueryHelper;
import com.torlavex.cm.util.Factories;

import java.util.Collection;

/**
 * The query helper for change requests.
 */
class ChangeRequestQueryHelper extends ClientObjectQuery
{
	public ChangeRequestQueryHelper(QueryHelper queryHelper, Collection<String> classAttributes, Collection<String> relationshipNames, QueryCallbackInterface callback, ErrorSupport errorSupport)
	{
		super(queryHelper, combine(classAttributes, ClientChangeRequest.getMinimumAttributeNames()), relationshipNames, callback, errorSupport);
	}

	/**
	 * Copies first's elements, then second's, into the collection from Factories.arrayList, so the
	 * minimum names are added without calling addAll on the caller's classAttributes collection.
	 */
	private static <T> Collection<T> combine(Collection<T> first, Collection<T> second)
	{
		Collection<T> result = Factories.<T>arrayList();
		result.addAll(first);
		result.addAll(second);

		return result;
	}
}
