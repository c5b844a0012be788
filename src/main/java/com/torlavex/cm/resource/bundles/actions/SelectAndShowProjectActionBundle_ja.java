/*
 * Empty Japanese bundle for the select and show project action; Japanese locale lookups pass
 * through it to parent bundles.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: SelectAndShowProjectActionBundle_ja.java,2:java:BJ#1 %")
public class SelectAndShowProjectActionBundle_ja extends ListResourceBundle {

    static final Object[][] CONTENTS = {
    };

    @Override
    protected Object[][] getContents() {
	return CONTENTS;
    }
}
