package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Provides ResourceBundle-based properties for {@link com.torlavex.cm.ccm_client.actions.CacheMonitorAction}.
 * The _ja and _zh bundles use the same keys.
 */
@Version("%full_filespec: CacheMonitorActionBundle.java,1:java:BJ#1 %")
public class CacheMonitorActionBundle extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() 
	{
		return contents;
	}

	static final Object[][] contents =
	{
			{"Name", "Cache Monitor"}, //$NON-NLS-1$
			{"ShortDescription", "Cache Monitor"} //$NON-NLS-1$
	};
}
