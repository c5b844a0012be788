package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Provides ResourceBundle-based properties for {@link com.torlavex.cm.ccm_client.actions.ShowProcessRulePropertiesAction}.
 * The _ja and _zh bundles use the same keys.
 */
@Version("%full_filespec: ShowProcessRulePropertiesActionBundle.java,1:java:BJ#1 %")
public class ShowProcessRulePropertiesActionBundle extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() 
	{
		return contents;
	}

	static final Object[][] contents =
	{
			{"Name", "Process Rule Properties"}, //$NON-NLS-1$
			{"ShortDescription", "Show the related process rule"} //$NON-NLS-1$
	};
}
