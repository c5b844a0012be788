/*
 * Empty bundle for the select and update project action; ListResourceBundle reads this array once,
 * when it first builds its lookup table.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: SelectAndUpdateProjectActionBundle.java,1:java:J#1 %")
public class SelectAndUpdateProjectActionBundle extends ListResourceBundle {

    static final Object[][] CONTENTS = {
    };

    @Override
    protected Object[][] getContents() {
	return CONTENTS;
    }
}
