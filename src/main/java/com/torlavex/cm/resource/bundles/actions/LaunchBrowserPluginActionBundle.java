/*
 * Default English strings for the launch-browser action: label, tooltip and two script-engine
 * error messages with positional arguments; the Japanese and Chinese bundles supply the same keys.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the launch browser action.
 * 
 */
@Version(value = "%full_filespec: LaunchBrowserPluginActionBundle.java,J#2:java:BJ#1 %")
public class LaunchBrowserPluginActionBundle extends ListResourceBundle {
    /**
     * Public so callers pass this key instead of a literal.
     */
    public static final String CANT_FIND_SCRIPT_ENGINE = "CANT_FIND_SCRIPT_ENGINE";
    public static final String NO_EXTENSION_ON_SCRIPT = "NO_EXTENSION_ON_SCRIPT";
    
	/**
	 * {0} receives the engine name and {1} the script file, so engine js and file run.js give
	 * "Unable to find js script engine for script file run.js."
	 */
	static final Object[][] contents = { 
        { "Name", "Launch Browser..."},
		{ "ShortDescription", "Launch Browser..." },	
		{ CANT_FIND_SCRIPT_ENGINE, "Unable to find {0} script engine for script file {1}.\n" +
		                           "Go to scripting.dev.java.net for script engines." },
		{ NO_EXTENSION_ON_SCRIPT, "The script file {0} does not have an extension.  Without which a script engine can't be found.\n" +
		                          "Go to scripting.dev.java.net for script engines." }
	};	
	
	/**
	 * Returns the labels and messages.
	 */
	protected Object[][] getContents() { return contents; }
}
