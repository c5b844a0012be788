/*
 * Wraps objects the caller has already loaded into rows that all share one map of format options;
 * no attribute caching is requested first. Subclasses override getAdditionalProperties to put
 * computed values on each row.
 */
package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.command.FailedCommandException;
import com.torlavex.cm.format.FetchableByPropertyKey;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.format.PropertyKey;
import com.torlavex.cm.objectapi.ControlledObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

@Version( "%full_filespec: FetchableListFromObjectWithAttributesFactory.java,9:java:UJ#1 %" )
public class FetchableListFromObjectWithAttributesFactory <C extends ControlledObject>
{
	private Map<PropertyKey, FormatOptions> relatedObjectsFormatOptionsMap;

	public FetchableListFromObjectWithAttributesFactory(
			Map<PropertyKey, FormatOptions> relatedObjectsFormatOptionsMap)
	{
		this.relatedObjectsFormatOptionsMap = relatedObjectsFormatOptionsMap;
	}

	public FetchableListFromObjectWithAttributesFactory(
			CliSessionContext context) 
	throws FailedCommandException
	{
		// Uses CliUtils' default related-object format options for the session, which may fail
		// with FailedCommandException.
		this(CliUtils.getDefaultRelatedObjectsFormatOptionsMap(context));
	}
	
	public List<FetchableByPropertyKey> getFetchables(Collection<? extends C> attrObjects, CliSessionContext context)
	{
		// Rows come out in the collection's iteration order, one for each object.
		List<FetchableByPropertyKey> result = new ArrayList<FetchableByPropertyKey>(attrObjects.size());
		ControlledObjectWithProperties cwp;
		for (ControlledObject co: attrObjects)
		{
			cwp = new ControlledObjectWithProperties(context, co, relatedObjectsFormatOptionsMap);
			// The cast to C holds because every element comes from a collection of C; the hook
			// runs before the row is added.
			getAdditionalProperties((C) co, cwp);
			result.add(cwp);
		}
		return result;
	}
	protected void getAdditionalProperties(C obj, ControlledObjectWithProperties cwp){};
}
