package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Provides ResourceBundle-based properties for {@link com.torlavex.cm.ccm_client.actions.ClearMessagesAction}.
 * The _ja and _zh bundles use the same keys.
 */
@Version("%full_filespec: ClearMessagesActionBundle.java,1:java:BJ#1 %")
public class ClearMessagesActionBundle extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() 
	{
		return contents;
	}

	static final Object[][] contents =
	{
			{"Name", "Clear Messages"}, //$NON-NLS-1$
			{"ShortDescription", "Clear the messages"} //$NON-NLS-1$
	};
}
