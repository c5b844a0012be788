/*
 * Builds one ControlledObjectWithProperties row per controlled object. It first settles which
 * attribute names to cache, then asks CliUtils for copies of the objects with those attributes
 * cached, then wraps each one and lets a hook add computed properties. Subclasses shape the
 * attribute set through getAdditionalAttributeNames and getPseudoAttributeNames and fill computed
 * values in getAdditionalProperties; the defaults here add nothing.
 */
package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.command.FailedCommandException;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.FetchableByPropertyKey;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.format.PropertyKey;
import com.torlavex.cm.objectapi.ControlledObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Version( "%full_filespec: FetchableListFromControlledObjectFactory.java,10:java:UJ#1 %" )
public class FetchableListFromControlledObjectFactory<C extends ControlledObject>
implements FetchableListFactory<C>
{
	@Override
	@com.torlavex.cm.annotations.SuppressWarnings(value = "NP", justification = "Suppress Findbugs false positive warning")
	public List<? extends FetchableByPropertyKey> getFetchableByPropertyKeyList(List<C> list,
		Map<String, Set<String>> attributesToBeShown,
		ParsedCommand parsedCommand,
		Map<PropertyKey, FormatOptions> formatOptionsMap)
		throws CcmException, FailedCommandException
	{
		// The set is the null-key names plus the hook's extra names, minus pseudo names that the
		// hooks fill in later. Because removal runs last, a name that is both extra and pseudo is
		// still dropped.
		Set<String> attributes      = new HashSet<String>();
		if (attributesToBeShown.get(null ) != null)
			attributes.addAll(attributesToBeShown.get(null));
		attributes.addAll(getAdditionalAttributeNames( attributesToBeShown));
		attributes.removeAll(getPseudoAttributeNames());

		List<ControlledObjectWithProperties> cwpList = new ArrayList<ControlledObjectWithProperties>(list.size());
		
		CliSessionContext cliContext = parsedCommand.getCliContext();

		
		// Rows are built from this returned list, not the input list, so each row sees the
		// attributes cached here.
		List<C>controlledObjectList = CliUtils.getControlledObjectsWithCachedAttributes( 
			parsedCommand, list, attributes);
		
		for (ControlledObject co : controlledObjectList)
		{
			ControlledObjectWithProperties cwp = new ControlledObjectWithProperties(cliContext, 
				co, formatOptionsMap);
			
			// Runs after the row exists so a hook can read cached attributes back through cwp, as
			// the folder factories do for add_tasks_manually.
			getAdditionalProperties(cwp, attributesToBeShown, cliContext);
			cwpList.add(cwp);
		}

		return cwpList;
	}
	
	protected Set<String> getAdditionalAttributeNames( Map<String, Set<String>> attributesToBeShown)
	{
		return Collections.emptySet();
	}
	
	protected Set<String> getPseudoAttributeNames()
	{
		return Collections.emptySet();
		
	}
	
	protected void getAdditionalProperties( ControlledObjectWithProperties cwp, 
		Map<String, Set<String>> attributesToBeShown, CliSessionContext cliContext) throws CcmException
	{
		
	}

}
