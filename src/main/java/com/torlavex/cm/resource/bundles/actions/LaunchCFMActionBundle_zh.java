package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the LaunchCFM action.
 */
@Version(value = "%full_filespec: LaunchCFMActionBundle_zh.java,2:java:BJ#1 %")
public class LaunchCFMActionBundle_zh extends ListResourceBundle {
	/**
	 * The (R) in Name mirrors the MNEMONIC Character. Change both together so the label matches
	 * the actual keyboard shortcut.
	 */
	static final Object[][] contents = {
        { "Name", "提交支持请求(R)"},
        { "ShortDescription", "提交支持使用“客户反馈”工具的请求。" },
        { "MNEMONIC", 'R'}
	};

	/**
	 * Returns the label, description and mnemonic.
	 */
	protected Object[][] getContents() {
		return contents;
	}
}
