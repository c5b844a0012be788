package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Provides ResourceBundle-based properties for {@link com.torlavex.cm.ccm_client.actions.LaunchCFMAction}.
 * The _ja and _zh bundles use the same keys.
 */
@Version("%full_filespec: LaunchCFMActionBundle.java,1:java:BJ#1 %")
public class LaunchCFMActionBundle extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() 
	{
		return contents;
	}

	static final Object[][] contents =
	{
			{"Name", "Submit Support Request"}, //$NON-NLS-1$
			{"ShortDescription", "Send a support request with the customer feedback tool"}, //$NON-NLS-1$
			{"MNEMONIC", 'R'}
	};
}
