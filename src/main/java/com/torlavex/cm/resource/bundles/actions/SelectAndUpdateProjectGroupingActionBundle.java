/*
 * Empty bundle for the select and update project grouping action; it defines no keys, so its own
 * handleGetObject returns null for every key.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: SelectAndUpdateProjectGroupingActionBundle.java,1:java:J#1 %")
public class SelectAndUpdateProjectGroupingActionBundle extends ListResourceBundle {

    static final Object[][] CONTENTS = {
    };

    @Override
    protected Object[][] getContents() {
	return CONTENTS;
    }
}
