package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Provides ResourceBundle-based properties for {@link com.torlavex.cm.ccm_client.actions.OptionsAction}.
 * The _ja and _zh bundles use the same keys.
 */
@Version("%full_filespec: OptionsActionBundle.java,1:java:BJ#1 %")
public class OptionsActionBundle extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() 
	{
		return contents;
	}

	static final Object[][] contents =
	{
			{"Name", "Options"}, //$NON-NLS-1$
			{"ShortDescription", "Change the option settings"}, //$NON-NLS-1$
			{"MNEMONIC", 'O'}
	};
}
