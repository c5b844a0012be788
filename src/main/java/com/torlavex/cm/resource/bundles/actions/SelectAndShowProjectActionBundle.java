/*
 * Empty base bundle for the select and show project action; any lookup not met by a parent throws
 * MissingResourceException.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: SelectAndShowProjectActionBundle.java,1:java:J#1 %")
public class SelectAndShowProjectActionBundle extends ListResourceBundle {

    static final Object[][] CONTENTS = {
    };

    @Override
    protected Object[][] getContents() {
	return CONTENTS;
    }
}
