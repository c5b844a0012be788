package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Provides ResourceBundle-based properties for {@link com.torlavex.cm.ccm_client.actions.SetLoggingLevelAction}.
 * The _ja and _zh bundles use the same keys.
 */
@Version("%full_filespec: SetLoggingLevelActionBundle.java,1:java:BJ#1 %")
public class SetLoggingLevelActionBundle extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() 
	{
		return contents;
	}

	static final Object[][] contents =
	{
			{"Name", "Set Logging Level"}, //$NON-NLS-1$
			{"ShortDescription", "Sets the logging level"} //$NON-NLS-1$
	};
}
