/*
 * Chinese texts for the rerun work area conflict detection action; ResourceBundle.getBundle picks
 * this class for Chinese locales and falls back to parent bundles for keys absent here.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: RerunWorkAreaConflictDetectionActionBundle_zh.java,2:java:BJ#1 %")
public class RerunWorkAreaConflictDetectionActionBundle_zh extends
							 ListResourceBundle {

    static final Object[][] contents = {
	{ "Name", "重新运行工作区冲突检测(R)..." },
	{ "ShortDescription", "重新运行工作区冲突检测" },
	{ "MNEMONIC", 'R' },
	{ "SMALL_ICON_PATH", //$NON-NLS-1$ //$NON-NLS-2$
	 "/com/torlavex/cm/resource/images/refreshExplorer.gif" }
    };
    
    @Override
    protected Object[][] getContents() {
        return contents;
    }
}
