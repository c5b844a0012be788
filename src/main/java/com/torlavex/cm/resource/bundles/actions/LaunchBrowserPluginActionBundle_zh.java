/*
 * Chinese strings for the launch-browser action, keyed like the default English bundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the launch browser action.
 * 
 */
@Version(value = "%full_filespec: LaunchBrowserPluginActionBundle_zh.java,2:java:BJ#1 %")
public class LaunchBrowserPluginActionBundle_zh extends ListResourceBundle {
    /**
     * Same key value as in the English and Japanese classes, so one constant works for every
     * locale.
     */
    public static final String CANT_FIND_SCRIPT_ENGINE = "CANT_FIND_SCRIPT_ENGINE";
    public static final String NO_EXTENSION_ON_SCRIPT = "NO_EXTENSION_ON_SCRIPT";
    
	/**
	 * As in Japanese, {1} is placed before {0}; the word order changes but the argument indices do
	 * not.
	 */
	static final Object[][] contents = { 
        { "Name", "启动浏览器..."},
		{ "ShortDescription", "启动浏览器..." },	
		{ CANT_FIND_SCRIPT_ENGINE, "无法找到脚本文件 {1} 的 {0} 脚本引擎。\n" +
		                           "转至 scripting.dev.java.net 以查找脚本引擎。" },
		{ NO_EXTENSION_ON_SCRIPT, "脚本文件 {0} 无扩展名。如果无扩展名，那么无法找到脚本引擎。\n" +
		                          "转至 scripting.dev.java.net 以查找脚本引擎。" }
	};	
	
	/**
	 * Returns the labels and messages.
	 */
	protected Object[][] getContents() { return contents; }
}
