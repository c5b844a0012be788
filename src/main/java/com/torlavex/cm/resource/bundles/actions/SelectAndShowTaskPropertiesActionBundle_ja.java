/*
 * Japanese bundle for the select and show task properties action with no entries, so Japanese
 * lookups reach only parent bundles.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: SelectAndShowTaskPropertiesActionBundle_ja.java,2:java:BJ#1 %")
public class SelectAndShowTaskPropertiesActionBundle_ja extends ListResourceBundle {

    static final Object[][] CONTENTS = {
    };

    @Override
    protected Object[][] getContents() {
	return CONTENTS;
    }
}
