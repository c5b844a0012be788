package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Provides ResourceBundle-based properties for {@link com.torlavex.cm.ccm_client.actions.ShowMoreWindowsAction}.
 * The _ja and _zh bundles use the same keys.
 */
@Version("%full_filespec: ShowMoreWindowsActionBundle.java,1:java:BJ#1 %")
public class ShowMoreWindowsActionBundle extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() 
	{
		return contents;
	}

	static final Object[][] contents =
	{
			{"Name", "More Windows..."}, //$NON-NLS-1$
			{"MENU_TEXT", "More Windows..."}, //$NON-NLS-1$
			{"MNEMONIC", 'M'}
	};
}
