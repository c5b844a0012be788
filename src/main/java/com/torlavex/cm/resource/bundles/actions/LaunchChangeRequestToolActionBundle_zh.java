package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the launch change request tool action.
 * 
 */
@Version(value = "%full_filespec: LaunchChangeRequestToolActionBundle_zh.java,2:java:BJ#1 %")
public class LaunchChangeRequestToolActionBundle_zh extends ListResourceBundle {
	/**
	 * {0} in Name is filled with the tool name by the caller. The (N) hint must stay in step with
	 * MNEMONIC.
	 */
	static final Object[][] contents = { 
        { "Name", "启动 {0}(N) " },
		{ "ShortDescription", "启动变更请求工具" },	
		{ "MNEMONIC", 'N'}
	};	

	/**
	 * Returns the label, description and mnemonic.
	 */
	protected Object[][] getContents() { return contents; }
}
