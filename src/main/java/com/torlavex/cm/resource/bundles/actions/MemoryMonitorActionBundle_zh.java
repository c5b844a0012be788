package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the memory monitor action.
 */
@Version(value = "%full_filespec: MemoryMonitorActionBundle_zh.java,2:java:BJ#1 %")
public class MemoryMonitorActionBundle_zh extends ListResourceBundle {
	/**
	 * Only two keys are defined here. Other lookups go to a parent bundle or end in
	 * MissingResourceException.
	 */
	static final Object[][] contents = {
		{"Name", "内存监控器"},
		{"ShortDescription", "显示内存监控器"},
	};

	/**
	 * Returns the label and description.
	 */
	protected Object[][] getContents() {
		return contents;
	}
}
