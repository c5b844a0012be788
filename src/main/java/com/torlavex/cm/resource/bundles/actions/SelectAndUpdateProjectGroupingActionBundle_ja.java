/*
 * Japanese variant of the select and update project grouping bundle; it is empty, so all its keys
 * come from parent bundles.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: SelectAndUpdateProjectGroupingActionBundle_ja.java,2:java:BJ#1 %")
public class SelectAndUpdateProjectGroupingActionBundle_ja extends ListResourceBundle {

    static final Object[][] CONTENTS = {
    };

    @Override
    protected Object[][] getContents() {
	return CONTENTS;
    }
}
