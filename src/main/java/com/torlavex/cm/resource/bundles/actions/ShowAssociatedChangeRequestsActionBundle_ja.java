package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Japanese variant. The (C) in Name matches the MNEMONIC letter, and absent keys fall back to the
 * base bundle.
 */
@Version("%full_filespec: ShowAssociatedChangeRequestsActionBundle_ja.java,2:java:BJ#1 %")
public class ShowAssociatedChangeRequestsActionBundle_ja extends
        ListResourceBundle {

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
    static final Object contents[][] = { { "Name", "変更依頼プロパティー(C)" },
            { "ShortDescription", "関連変更依頼を表示" }, { "MNEMONIC", 'C' } };
}
