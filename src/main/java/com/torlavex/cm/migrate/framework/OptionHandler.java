/*
 * Fills in a source plug-in's options from the harness properties. handle walks each option the
 * plug-in declares, and handleOption reads the property named by the option prefix plus the option
 * name, converts it to the option's value type, checks it against the allowed values when
 * enumerated, and stores it. The collected map goes to the plug-in once all options have passed.
 */
package com.torlavex.cm.migrate.framework;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.migrate.ChoiceKind;
import com.torlavex.cm.migrate.MigrateException;
import com.torlavex.cm.migrate.OptionType;
import com.torlavex.cm.migrate.ValueType;
import com.torlavex.cm.migrate.plugin.MigrateSource;
import com.torlavex.cm.migrate.plugin.SourceOption;

import java.util.HashMap;
import java.util.Map;

@Version("%full_filespec: OptionHandler.java,1:java:BJ#1 %")
public class OptionHandler {
	private Migrate harness;
	private MigrateSource plugin;
	private Map<SourceOption, Object> options;
	
	public OptionHandler(Migrate harness, MigrateSource plugin) {
		this.harness = harness;
		this.plugin = plugin;
		this.options = new HashMap<SourceOption, Object>();
	}
	
	/**
	 * Handles options.
	 * @throws MigrateException if an option is missing or is invalid
	 */
	public void handle() throws MigrateException {
		for (SourceOption option : plugin.getOptions()) {
			handleOption(option);
		}
		
		// Reached only if no option threw, so one bad option leaves the plug-in's options unset;
		// absent optional options are simply missing from the map.
		plugin.setOptions(options);
	}
	
	/*
	 * Handle an option.
	 */
	private void handleOption(SourceOption option) throws MigrateException {
		OptionType optionType = option.optionType();
		ChoiceKind optionChoiceKind = option.choiceKind();
		ValueType optionValueType = option.getType();
		String key = Constants.OPTION_PROPERTY_PREFIX + option.name();
		String value = harness.getProperty(key);
		if (value == null) {
			if (optionType == OptionType.MANDATORY) {
				throw new MigrateException("Missing required value for option " + option.displayName());
			}
			
			// Optional argument - skip it
			return;
		}
		
		Object realValue;
		
		try {
			switch (optionValueType) {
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
				throw new MigrateException("Test harness does not yet handle options of type " + optionValueType);
			}
		} catch (IllegalArgumentException e) {
			throw new MigrateException("Unrecognized value " + value + " for option " + option.displayName());
		}
		
		// Check that it's a good enumeration value
		if (optionChoiceKind != ChoiceKind.NOT_ENUMERATED
			&& !option.getValues().contains(realValue)) {
			throw new MigrateException("Illegal value " + value + " for option " + option.displayName());
		}
		
		options.put(option, realValue);
	}
}
