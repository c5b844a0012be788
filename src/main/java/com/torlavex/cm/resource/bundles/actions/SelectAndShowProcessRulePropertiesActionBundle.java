/*
 * Empty bundle for the select and show process rule properties action: loadable by name, yet every
 * key comes from parent bundles.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: SelectAndShowProcessRulePropertiesActionBundle.java,1:java:J#1 %")
public class SelectAndShowProcessRulePropertiesActionBundle extends ListResourceBundle {

    static final Object[][] CONTENTS = {
    };

    @Override
    protected Object[][] getContents() {
	return CONTENTS;
    }
}
