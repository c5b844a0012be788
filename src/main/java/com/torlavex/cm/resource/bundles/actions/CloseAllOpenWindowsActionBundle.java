package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Provides ResourceBundle-based properties for {@link com.torlavex.cm.ccm_client.actions.CloseAllOpenWindowsAction}.
 * The _ja and _zh bundles use the same keys.
 */
@Version("%full_filespec: CloseAllOpenWindowsActionBundle.java,1:java:BJ#1 %")
public class CloseAllOpenWindowsActionBundle extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() 
	{
		return contents;
	}

	static final Object[][] contents =
	{
			{"Name", "Close All"}, //$NON-NLS-1$
			{"MENU_TEXT", "Close All"}, //$NON-NLS-1$
			{"MNEMONIC", 'A'}
	};
}
