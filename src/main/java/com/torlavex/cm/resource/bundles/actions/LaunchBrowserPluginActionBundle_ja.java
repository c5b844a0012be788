/*
 * Japanese strings for the launch-browser action, keyed like the default English bundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the launch browser action.
 * 
 */
@Version(value = "%full_filespec: LaunchBrowserPluginActionBundle_ja.java,2:java:BJ#1 %")
public class LaunchBrowserPluginActionBundle_ja extends ListResourceBundle {
    /**
     * Must keep the English constant's value, or lookups by that key would miss this entry.
     */
    public static final String CANT_FIND_SCRIPT_ENGINE = "CANT_FIND_SCRIPT_ENGINE";
    public static final String NO_EXTENSION_ON_SCRIPT = "NO_EXTENSION_ON_SCRIPT";
    
	/**
	 * Here {1} precedes {0}; placeholders match arguments by index, not text order, so the file
	 * name still fills the file slot.
	 */
	static final Object[][] contents = { 
        { "Name", "ブラウザーの起動..."},
		{ "ShortDescription", "ブラウザーの起動..." },	
		{ CANT_FIND_SCRIPT_ENGINE, "スクリプト・ファイル {1} の {0} スクリプト・エンジンが見つかりません。\n" +
		                           "scripting.dev.java.net にアクセスして、スクリプト・エンジンを入手してください。" },
		{ NO_EXTENSION_ON_SCRIPT, "スクリプト・ファイル {0} には拡張子がありません。これがないと、スクリプト・エンジンを見つけることはできません。\n" +
		                          "scripting.dev.java.net にアクセスして、スクリプト・エンジンを入手してください。" }
	};	
	
	/**
	 * Returns the labels and messages.
	 */
	protected Object[][] getContents() { return contents; }
}
