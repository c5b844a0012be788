/*
 * Japanese-locale resources for the action that reruns membership conflict detection: a name,
 * tooltip, Character mnemonic and icon path, all served from the static table that getContents
 * returns.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: RerunMembershipConflictDetectionActionBundle_ja.java,2:java:BJ#1 %")
public class RerunMembershipConflictDetectionActionBundle_ja extends ListResourceBundle {

	@Override
	protected Object[][] getContents() {
		
		return contents;
	}
	
    /**
     * No ACCELERATOR key is defined here, so getObject for it throws MissingResourceException
     * unless a parent bundle supplies one.
     */
    static final Object[][] contents = {
		
		{ "Name", "\u30e1\u30f3\u30d0\u30fc\u30b7\u30c3\u30d7\u30fb\u30b3\u30f3\u30d5\u30ea\u30af\u30c8\u691c\u51fa\u306e\u518d\u5b9f\u884c(R)..." },		
		{ "ShortDescription", "\u30e1\u30f3\u30d0\u30fc\u30b7\u30c3\u30d7\u30fb\u30b3\u30f3\u30d5\u30ea\u30af\u30c8\u691c\u51fa\u306e\u518d\u5b9f\u884c" },  
	    { "MNEMONIC", 'R'},
		{ "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/refreshExplorer.gif"},		
	};
}
