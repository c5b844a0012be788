/*
 * Chinese bundle for the select and show task properties action holding no entries; lookups under
 * Chinese locales continue to its parent bundles.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: SelectAndShowTaskPropertiesActionBundle_zh.java,2:java:BJ#1 %")
public class SelectAndShowTaskPropertiesActionBundle_zh extends ListResourceBundle {

    static final Object[][] CONTENTS = {
    };

    @Override
    protected Object[][] getContents() {
	return CONTENTS;
    }
}
