/*
 * Collects a source plug-in's search key values from the harness properties, read under the same
 * prefix as options, so a key and an option with one name share a property. getKeys runs handleKey
 * on each declared key and returns the map it fills, and handleKey converts and checks each value
 * the way option handling does.
 */
package com.torlavex.cm.migrate.framework;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.migrate.ChoiceKind;
import com.torlavex.cm.migrate.MigrateException;
import com.torlavex.cm.migrate.ValueType;
import com.torlavex.cm.migrate.plugin.MigrateSource;
import com.torlavex.cm.migrate.plugin.SourceKey;

import java.util.HashMap;
import java.util.Map;

@Version("%full_filespec: SearchKeyHandler.java,1:java:BJ#1 %")
public class SearchKeyHandler {
	private Migrate harness;
	private MigrateSource plugin;
	private Map<SourceKey, Object> searchKeys;
	
	public SearchKeyHandler(Migrate harness, MigrateSource plugin) {
		this.harness = harness;
		this.plugin = plugin;
		this.searchKeys = new HashMap<SourceKey, Object>();
	}
	
	/**
	 * Gets search keys.
	 * @return the filter keys and their values
	 * @throws MigrateException if keys are missing or invalid
	 */
	public Map<SourceKey, Object> getKeys() throws MigrateException {
		for (SourceKey key : plugin.searchKeys()) {
			handleKey(key);
		}
		
		return searchKeys;
	}
	
	/*
	 * Handle a search key.
	 */
	private void handleKey(SourceKey key) throws MigrateException {
		ChoiceKind keyChoiceKind = key.choiceKind();
		ValueType keyValueType = key.getType();
		String name = Constants.OPTION_PROPERTY_PREFIX + key.name();
		String value = harness.getProperty(name);
		if (value == null) {
			// Only a key whose choice kind is CHOOSE_ONE must be present; any other missing key is
			// skipped.
			if (keyChoiceKind == ChoiceKind.CHOOSE_ONE) {
				throw new MigrateException("Missing required value for key " + key.displayName());
			}
			
			// Optional key - skip it
			return;
		}
		
		Object realValue;
		
		try {
			// A BOOLEAN key accepts true, t, yes or y, or false, f, no or n, in any case; anything
			// else, such as maybe, fails below.
			switch (keyValueType) {
			case INTEGER:
				realValue = Integer.parseInt(value);
				break;
				
			case BOOLEAN:
				realValue = Parsers.parseBoolean(value);
				break;
				
			case STRING:
				realValue = value;
				break;
				
			case TIME:
				realValue = Parsers.dateValue(value);
				break;
				
			default:
				throw new MigrateException("Test harness does not yet handle keys of type " + keyValueType);
			}
		} catch (IllegalArgumentException e) {
			throw new MigrateException("Unrecognized value " + value + " for key " + key.displayName());
		}
		
		// Check that it's a good enumeration value
		if (keyChoiceKind != ChoiceKind.NOT_ENUMERATED
			&& !key.getValues().contains(realValue)) {
			throw new MigrateException("Illegal value " + value + " for key " + key.displayName());
		}
		
		// Only keep keys that are filters
		if (key.isFilter()) {
			searchKeys.put(key, realValue);
		}
	}
}
