package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * The single string resource bundle for
 * <code>SelectProjectsAndCreateBaselineAction</code>.
 */
@Version("%full_filespec: SelectProjectsAndCreateBaselineActionBundle.java,1:java:J#1 %")
public class SelectProjectsAndCreateBaselineActionBundle extends
        ListResourceBundle {

    /**
     * The single set of key-value pairs used by this bundle.
     */
    static final Object CONTENTS[][] = {};

    /** {@inheritDoc} */
    @Override
    protected Object[][] getContents() {
        // The table is empty, so every lookup goes to the parent bundle and throws
        // MissingResourceException if no parent holds the key.
        return CONTENTS;
    }
}
