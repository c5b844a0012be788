/*
 * No entries for the select and show project grouping properties action; getContents returns a
 * zero-length array, so handleGetObject finds nothing here.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: SelectAndShowProjectGroupingPropertiesActionBundle.java,1:java:J#1 %")
public class SelectAndShowProjectGroupingPropertiesActionBundle extends ListResourceBundle {

    static final Object[][] CONTENTS = {
    };

    @Override
    protected Object[][] getContents() {
	return CONTENTS;
    }
}
