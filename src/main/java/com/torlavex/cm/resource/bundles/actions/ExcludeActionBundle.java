package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Provides ResourceBundle-based properties for {@link com.torlavex.cm.ccm_client.actions.ExcludeAction}.
 * The _ja and _zh bundles use the same keys.
 */
@Version("%full_filespec: ExcludeActionBundle.java,1:java:BJ#1 %")
public class ExcludeActionBundle extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() 
	{
		return contents;
	}

	static final Object[][] contents =
	{
			{"Name", "Exclude"}, //$NON-NLS-1$
			{"ShortDescription", "Exclude"}, //$NON-NLS-1$
			{"MNEMONIC", 'E'}
	};
}
