package com.torlavex.cm.migrate.framework;

import com.torlavex.cm.annotations.Version;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Parse a list of command line options. This class handles a simple scheme, based on
 * <code>getopts</code>. This handles boolean options and options requiring a value.
 * Options must appear before any non-option arguments.
 */
@Version("%full_filespec: CmdOptions.java,1:java:BJ#1 %")
public class CmdOptions {
	private Map<String, CmdOption> options;
	private List<String> arguments;
	
	/**
	 * Create a collection of command-line options. The return will include all of
	 * the arguments that are <em>not</em> options.
	 * @param args the command-line arguments
	 * @param optionSpec a string of option names, each separated by commas, and
	 * with a colon appended to options that require a value
	 */
	public CmdOptions(String[] args, String optionSpec) throws IllegalArgumentException {
		// The option table must be built before parsing, because parseOptions rejects any name not
		// in it.
		initializeOptions(optionSpec);
		parseOptions(args);
	}
	
	/**
	 * Create a collection of command-line options, and ensure that a particular number
	 * of arguments (non-options) has been passed.
	 * @param args the command-line arguments
	 * @param optionSpec a string of option names, each separated by commas, and
	 * with a colon appended to options that require a value
	 * @param expectedCount the expected number of arguments. If zero or positive, an error
	 * will be issued if the number of arguments is not exactly the same. If negative,
	 * an error will be issued if the number of arguments is not at least that many.
	 */
	public CmdOptions(String[] args, String optionSpec, int expectedCount) {
		// Checked only after parsing, so options and "--" never count as arguments. For example,
		// -2 means "at least two".
		this(args, optionSpec);
		int size = arguments.size();
		if (expectedCount >= 0 && expectedCount != size) {
			throw new IllegalArgumentException("Expected exactly " + expectedCount + " arguments, but received " + size);
		} if (expectedCount < 0 && size < -expectedCount) {
			throw new IllegalArgumentException("Expected at least " + -expectedCount + " arguments, but received " + size);
		}
	}

	/*
	 * Initialize the list of options.
	 */
	private void initializeOptions(String spec) {
		options = new HashMap<String, CmdOption>();
		// Spec example: "d,s:" makes -d a flag and -s an option that takes the next argument as
		// its value. Empty entries, as from ",d", are skipped.
		for (String name : spec.split(",")) {
			// Ignore an empty name
			if (name.length() == 0) continue;
			
			// If this ends in a colon, then it must have a value
			if (name.charAt(name.length() - 1) != ':') {
				CmdOption option = new CmdOption(name);
				options.put(name, option);
			} else {
				String nameWithoutColon = name.substring(0, name.length() - 1);
				CmdOption option = new CmdOption(nameWithoutColon);
				option.requireValue();
				options.put(nameWithoutColon, option);
			}
		}
	}

	/*
	 * Parse the list of options, up until we come to a non-option or "--" or we reach
	 * the end of the command-line arguments. Set up the list of un-matched arguments.
	 */
	private void parseOptions(String[] args) throws IllegalArgumentException {
		int index = 0;
		while (index < args.length) {
			// The index is advanced before any checks, so "--" is consumed and never appears in
			// the arguments.
			String arg = args[index++];
			
			// A dummy "--" ends the options
			if (arg.equals("--")) break;
			
			// If we reach a non-option, reverse index and stop
			if (!arg.startsWith("-")) {
				--index;
				break;
			}
			
			// Strip off the leading '-'
			String name = arg.substring(1);
			if (!options.containsKey(name)) {
				throw new IllegalArgumentException("Unrecognized option " + name);
			}
			
			// Repeating an option keeps only the last value.
			CmdOption option = options.get(name);
			if (!option.needsValue()) {
				option.setValue(null);
			} else if (index < args.length) {
				// The next argument is taken verbatim as the value, even if it starts with '-'.
				option.setValue(args[index++]);
			} else {
				throw new IllegalArgumentException("Missing value for " + name);
			}
		}
		
		// Everything from the first non-option onward is kept, including later strings that look
		// like options.
		arguments = new ArrayList<String>(args.length - index);
		while (index < args.length) {
			arguments.add(args[index++]);
		}
	}
	
	/**
	 * Determine whether an option is provided.
	 * @param name the name of the option to look for
	 * @return <code>true</code> if this option was provided on the command-line, and
	 * <code>false</code> otherwise
	 */
	public boolean provided(String name) {
		// Unknown names return false rather than throwing.
		return options.containsKey(name) && options.get(name).isSet();
	}
	
	/**
	 * Determine whether an option is provided with a value.
	 * @param name the name of the option to look for
	 * @return <code>true</code> if this option was provided on the command-line, and
	 * it has a value, and <code>false</code> otherwise
	 */
	public boolean hasValue(String name) {
		// Flags never have a value, since they are set with null, so this is false for them even
		// when given.
		return provided(name) && options.get(name).getValue() != null;
	}
	
	/**
	 * Get a value for an option as a string.
	 * @param name the name of the option to look for
	 * @param defaultValue the value to return if the option is not provided or has
	 * no associated value
	 * @return the value provided, or the default value
	 */
	public String stringValue(String name, String defaultValue) {
		return hasValue(name) ? options.get(name).getValue() : defaultValue;
	}
	
	/**
	 * Get a value for an option as an integer.
	 * @param name the name of the option to look for
	 * @param defaultValue the value to return if the option is not provided or has
	 * no associated value
	 * @return the value provided, or the default value
	 */
	public int intValue(String name, int defaultValue) {
		// Throws NumberFormatException if the value is not a decimal integer. The default applies
		// only when no value is given.
		return hasValue(name) ? Integer.parseInt(options.get(name).getValue()) : defaultValue;
	}
	
	/**
	 * Get the list of arguments.
	 * @return an array of the strings, without options and any <code>--</code>
	 */
	public String[] getArguments() {
		// Returns a new array on every call, so callers cannot change the stored list.
		return arguments.toArray(new String[arguments.size()]);
	}
	
	/**
	 * Internal class for storing options.
	 */
	public static class CmdOption {
		private static final int UNSET = 0;
		private static final int SET = 1;
		private static final int VALUE_REQD = 2;
		
		private int flags = UNSET;
		private String key;
		private String value;
		
		/**
		 * Create an option.
		 * @param key the name of this option, without a leading '-'
		 */
		public CmdOption(String key) {
			this.key = key;
			this.value = null;
		}
		
		public boolean isSet() {
			return (flags & SET) != 0;
		}
		
		public void requireValue() {
			flags |= VALUE_REQD;
		}
		
		public boolean needsValue() {
			return (flags & VALUE_REQD) != 0;
		}
		
		public String getValue() {
			return value;
		}
		
		/**
		 * Sets SET even for a null value, so a flag counts as provided without having a value.
		 */
		public void setValue(String value) {
			this.value = value;
			flags |= SET;
		}

		/**
		 * Get the name of this option, without a leading '-'
		 * @return the name
		 */
		public String getName() {
			return key;
		}
	}
}
