package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the memory monitor action.
 */
@Version(value = "%full_filespec: MemoryMonitorActionBundle_ja.java,2:java:BJ#1 %")
public class MemoryMonitorActionBundle_ja extends ListResourceBundle {
	/**
	 * Only Name and ShortDescription are defined. Any other key falls back to a parent bundle, or
	 * throws MissingResourceException if none has it.
	 */
	static final Object[][] contents = {
		{"Name", "メモリー・モニター"},
		{"ShortDescription", "メモリー・モニターを表示"},
	};

	/**
	 * Returns the label and description.
	 */
	protected Object[][] getContents() {
		return contents;
	}
}
