package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Japanese variant for ja locales. Any key missing here is taken from the base bundle of the same
 * name.
 */
@Version("%full_filespec: SelectionMonitorActionBundle_ja.java,2:java:BJ#1 %")
public class SelectionMonitorActionBundle_ja extends ListResourceBundle {

    /**
     * Returns the contents of the resource.
     * 
     * @return the contents of the resource
     */
    @Override
    protected Object[][] getContents() {
        return contents;
    }
    
    /** The single set of key-value pairs used by this bundle. */
    static final Object contents[][] = {
        { "Name", "選択モニター" },
        { "ShortDescription", "選択モニターの表示" }
    };
}
