/*
 * Empty bundle for the action that selects project groupings and creates a baseline; getContents
 * returns the same zero-length array on every call.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: SelectProjectGroupingsAndCreateBaselineActionBundle.java,1:java:J#1 %")
public class SelectProjectGroupingsAndCreateBaselineActionBundle extends ListResourceBundle {

    static final Object[][] CONTENTS = {
    };

    @Override
    protected Object[][] getContents() {
	return CONTENTS;
    }
}
