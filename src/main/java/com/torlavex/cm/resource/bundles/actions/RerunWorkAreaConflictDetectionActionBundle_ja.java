/*
 * Japanese key/value texts for the rerun work area conflict detection action, served through
 * ListResourceBundle and backed by parent bundles for any key absent here.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: RerunWorkAreaConflictDetectionActionBundle_ja.java,2:java:BJ#1 %")
public class RerunWorkAreaConflictDetectionActionBundle_ja extends
							 ListResourceBundle {

    /**
     * MNEMONIC holds a boxed Character, not a String, so read it with getObject, because getString
     * throws ClassCastException.
     */
    static final Object[][] contents = {
	{ "Name", "ワークエリア・コンフリクト検出の再実行(R)..." },
	{ "ShortDescription", "ワークエリア・コンフリクト検出の再実行" },
	{ "MNEMONIC", 'R' },
	{ "SMALL_ICON_PATH", //$NON-NLS-1$ //$NON-NLS-2$
	 "/com/torlavex/cm/resource/images/refreshExplorer.gif" }
    };
    
    @Override
    protected Object[][] getContents() {
        return contents;
    }
}
