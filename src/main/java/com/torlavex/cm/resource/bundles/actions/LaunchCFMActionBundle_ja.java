package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the LaunchCFM action.
 */
@Version(value = "%full_filespec: LaunchCFMActionBundle_ja.java,2:java:BJ#1 %")
public class LaunchCFMActionBundle_ja extends ListResourceBundle {
	/**
	 * Name carries the (R) hint for the mnemonic. MNEMONIC is a Character and must stay the same
	 * letter as that hint.
	 */
	static final Object[][] contents = {
        { "Name", "サポート依頼の提出(R)"},
        { "ShortDescription", "お客様フィードバック・ツールを使用してサポート依頼を送信" },
        { "MNEMONIC", 'R'}
	};

	/**
	 * Returns the label, description and mnemonic.
	 */
	protected Object[][] getContents() {
		return contents;
	}
}
