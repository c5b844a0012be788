package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Provides ResourceBundle-based properties for {@link com.torlavex.cm.ccm_client.actions.SaveMessagesAction}.
 * The _ja and _zh bundles use the same keys.
 */
@Version("%full_filespec: SaveMessagesActionBundle.java,1:java:BJ#1 %")
public class SaveMessagesActionBundle extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() 
	{
		return contents;
	}

	static final Object[][] contents =
	{
			{"Name", "Save Messages"}, //$NON-NLS-1$
			{"ShortDescription", "Save the messages to a file"} //$NON-NLS-1$
	};
}
