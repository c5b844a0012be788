package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Provides ResourceBundle-based properties for {@link com.torlavex.cm.ccm_client.actions.MemoryMonitorAction}.
 * The _ja and _zh bundles use the same keys.
 */
@Version("%full_filespec: MemoryMonitorActionBundle.java,1:java:BJ#1 %")
public class MemoryMonitorActionBundle extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() 
	{
		return contents;
	}

	static final Object[][] contents =
	{
			{"Name", "Memory Monitor"}, //$NON-NLS-1$
			{"ShortDescription", "Show the memory monitor"} //$NON-NLS-1$
	};
}
