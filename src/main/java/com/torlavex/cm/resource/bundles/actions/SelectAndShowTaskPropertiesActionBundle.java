/*
 * Empty bundle for the select and show task properties action; new texts go into CONTENTS as {key,
 * value} rows, with neither part null.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: SelectAndShowTaskPropertiesActionBundle.java,1:java:J#2 %")
public class SelectAndShowTaskPropertiesActionBundle extends ListResourceBundle {

    static final Object[][] CONTENTS = {
    };

    @Override
    protected Object[][] getContents() {
	return CONTENTS;
    }
}
