/*
 * Japanese label, icon path, tooltip, message and mnemonic for the keep-work-area-change action,
 * looked up by key through the ResourceBundle API.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the KeepWorkAreaChange action.
 */
@Version(value = "%full_filespec: KeepWorkAreaChangeActionBundle_ja.java,2:java:BJ#1 %")
public class KeepWorkAreaChangeActionBundle_ja extends ListResourceBundle {
	/**
	 * MNEMONIC holds a Character, so read it with getObject; getString would throw
	 * ClassCastException.
	 */
	static final Object[][] contents = {
        { "Name", "ワークエリアの変更を保持(K)"},
        { "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/updateDB.gif" },
        { "ShortDescription", "ワークエリアの変更を保持" },
        { "MESSAGE", "ワークエリアの変更でデータベースを更新..." },
        { "MNEMONIC", 'K'}
	};

	/**
	 * Returns the label and icon path.
	 */
	protected Object[][] getContents() {
		return contents;
	}
}
