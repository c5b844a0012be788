/*
 * Chinese-locale counterpart of the membership conflict detection bundle, defining the same four
 * keys with the same mnemonic character and icon path.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: RerunMembershipConflictDetectionActionBundle_zh.java,2:java:BJ#1 %")
public class RerunMembershipConflictDetectionActionBundle_zh extends ListResourceBundle {

	@Override
	protected Object[][] getContents() {
		
		return contents;
	}
	
    /**
     * Entry order has no effect on lookup, since ListResourceBundle indexes the pairs by key.
     */
    static final Object[][] contents = {
		
		{ "Name", "\u91cd\u65b0\u68c0\u6d4b\u6210\u5458\u51b2\u7a81(R)..." },		
		{ "ShortDescription", "\u91cd\u65b0\u68c0\u6d4b\u6210\u5458\u51b2\u7a81" },  
	    { "MNEMONIC", 'R'},
		{ "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/refreshExplorer.gif"},		
	};
}
