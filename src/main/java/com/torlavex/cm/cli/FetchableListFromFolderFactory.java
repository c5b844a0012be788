/*
 * Lists folders with three computed columns, QueryString, ModifiableBy and Mode, which are
 * declared pseudo attributes so the base class does not cache them. Mode depends on the
 * add_tasks_manually attribute, so getAdditionalAttributeNames asks for it to be cached whenever
 * Mode is shown, and getAdditionalProperties reads it back from the row. Each of the other columns
 * is fetched from the folder with the client session context, and only when requested.
 */
package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.format.PropertyKey;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.query.TaskQuery;
import com.torlavex.cm.objectapi.update.Folder;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@Version( "%full_filespec: FetchableListFromFolderFactory.java,BJ#11:java:UJ#1 %" )
public class FetchableListFromFolderFactory
extends FetchableListFromControlledObjectFactory<ControlledObject>
{

	@Override
	protected Set<String> getPseudoAttributeNames()
	{
		// The base class strips these names from the attribute set before caching.
		return new HashSet<String>( Arrays.asList("QueryString", "ModifiableBy", "Mode" ) );
	}

	@com.torlavex.cm.annotations.SuppressWarnings(value = "NP", justification = "Suppress Findbugs false positive warning. The map is always a HashMap so a null key is safe.")
	private Set<String> getPropertyNames( Map<String, Set<String>> attributesToBeShown)
	{
		// Falls back to an empty set so callers can call contains without a null check.
		return attributesToBeShown.get(null ) == null ? Collections.<String>emptySet() : attributesToBeShown.get(null);
	}


	@Override
	protected Set<String> getAdditionalAttributeNames( Map<String, Set<String>> attributesToBeShown )
	{
		// Only Mode needs an extra cached attribute; asking for it here makes it readable on the
		// row later.
		return getPropertyNames(attributesToBeShown).contains("Mode") 
			? new HashSet<String>(Arrays.asList("add_tasks_manually"))
			: Collections.<String>emptySet();
	}

	@Override
	protected void getAdditionalProperties( ControlledObjectWithProperties cwp,
		Map<String, Set<String>> attributesToBeShown, CliSessionContext cliContext ) throws CcmException
	{
		Set<String> propertyNames = getPropertyNames(attributesToBeShown);
		// Assumes every listed object is a Folder; any other type throws ClassCastException here.
		Folder folder = (Folder) cwp.getControlledObject();

		if (propertyNames != null)
		{
			if (propertyNames.contains("QueryString"))
			{
				TaskQuery tq = folder.getTaskQuery( cliContext.getClientSessionContext() );
				// A folder without a task query gets no QueryString property at all.
				if (tq != null)
					cwp.addProperty( new PropertyKey(null, "QueryString"), tq.getQueryString());
			}

			
			if (propertyNames.contains("ModifiableBy"))
			{
				Folder.ModifiableByMode mode = folder.getModifiableByMode(cliContext.getClientSessionContext());
				// The mode enum is turned into display text by CliUtils before it is stored.
				cwp.addProperty( new PropertyKey(null,"ModifiableBy"), CliUtils.getFolderModifiableModeDisplayValue(mode));
			}
			
			if (propertyNames.contains("Mode"))
			{
				Object v = null;
				try
				{
					// A key built from the name alone reads the add_tasks_manually value cached
					// earlier.
					v = cwp.getProperty(new PropertyKey( "add_tasks_manually" ));
				}
				catch (PropertyFetchException ex)
				{
					//ignore this exeption
				}
				
				// Defaults to manual when the value is absent, not a Boolean, or failed to fetch;
				// only a cached false selects the query-based label.
				boolean manual = true;
				if (v instanceof Boolean)
					manual = (Boolean) v;
				
				cwp.addProperty( new PropertyKey(null, "Mode"), CliUtils.getResource(manual ? "FOLDER_OR_FOLDER_TEMPLATE_SHOW_MANUAL" :  "FOLDER_OR_FOLDER_TEMPLATE_SHOW_QUERY_BASED")); //$NON-NLS-1$
			}
		}
	}

}
