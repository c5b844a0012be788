/*
 * Empty Chinese bundle for the select and show project action; getKeys lists only keys inherited
 * from its parent bundles.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: SelectAndShowProjectActionBundle_zh.java,2:java:BJ#1 %")
public class SelectAndShowProjectActionBundle_zh extends ListResourceBundle {

    static final Object[][] CONTENTS = {
    };

    @Override
    protected Object[][] getContents() {
	return CONTENTS;
    }
}
