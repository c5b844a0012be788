/*
 * Chinese label, icon path, tooltip, message and mnemonic for the keep-work-area-change action.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the KeepWorkAreaChange action.
 */
@Version(value = "%full_filespec: KeepWorkAreaChangeActionBundle_zh.java,2:java:BJ#1 %")
public class KeepWorkAreaChangeActionBundle_zh extends ListResourceBundle {
	/**
	 * Keys must stay identical to the other locale bundles, since lookups go by key, not by
	 * position in this array.
	 */
	static final Object[][] contents = {
        { "Name", "保持工作区的变更(K)"},
        { "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/updateDB.gif" },
        { "ShortDescription", "保持工作区的变更" },
        { "MESSAGE", "使用工作区的变更来更新数据库..." },
        { "MNEMONIC", 'K'}
	};

	/**
	 * Returns the label and icon path.
	 */
	protected Object[][] getContents() {
		return contents;
	}
}
