/*
 * Japanese-locale name, description and icon path for a toolbar complete-task action, returned by
 * getContents.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CompleteTaskFromToolbarActionBundle_ja.java,2:java:BJ#1 %")
public class CompleteTaskFromToolbarActionBundle_ja extends ListResourceBundle {

    public CompleteTaskFromToolbarActionBundle_ja() {
        super();
    }

    @Override
    protected Object[][] getContents() {
        return contents;
    }

    /**
     * No MNEMONIC key is defined, so a lookup of it falls through to any parent bundle and throws
     * MissingResourceException if none has it.
     */
    static final Object[][] contents = 
		{ { "Name", "\u5b8c\u4e86" }, 
			{ "ShortDescription", "\u8868\u793a\u3055\u308c\u305f\u30bf\u30b9\u30af\u306e\u5b8c\u4e86" },
			{ "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/completeTask.gif" }, 		};
}
