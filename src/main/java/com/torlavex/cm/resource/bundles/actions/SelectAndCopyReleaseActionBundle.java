package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: SelectAndCopyReleaseActionBundle.java,1:java:J#1 %")
public class SelectAndCopyReleaseActionBundle extends ListResourceBundle {

    /**
     * Empty. getBundle still finds this class, but every key lookup relies on the parent chain.
     */
    static final Object[][] CONTENTS = {
    };

    @Override
    protected Object[][] getContents() {
	return CONTENTS;
    }
}
