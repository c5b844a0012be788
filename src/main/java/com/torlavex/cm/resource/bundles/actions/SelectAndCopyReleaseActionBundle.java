package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: SelectAndCopyReleaseActionBundle.java,1:java:J#1 %")
public class SelectAndCopyReleaseActionBundle extends ListResourceBundle {

    /**
     * The texts of CopyReleaseFromContextActionBundle, the bundle of the action this one extends.
     */
    static final Object[][] CONTENTS = CopyReleaseFromContextActionBundle.contents;

    @Override
    protected Object[][] getContents() {
	return CONTENTS;
    }
}
