/*
 * Japanese-locale override of the unlink action's name and tooltip; it repeats the icon path, so
 * lookups of all three keys are answered here without consulting the parent bundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: RemoveLinkActionBundle_ja.java,2:java:BJ#1 %")
public class RemoveLinkActionBundle_ja extends ListResourceBundle {

	@Override
	protected Object[][] getContents() {
		
		return contents;
	}
	
	static final Object[][] contents = {
		
		{ "Name", "\u30ea\u30f3\u30af\u89e3\u9664" },
		{ "ShortDescription", "2 \u3064\u306e\u30d0\u30fc\u30b8\u30e7\u30f3\u306e\u9593\u306e\u30ea\u30f3\u30af\u3092\u524a\u9664" },
		{ "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/unlink.gif"},
	};
}
