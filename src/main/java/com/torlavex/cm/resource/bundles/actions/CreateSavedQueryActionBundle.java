package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Provides ResourceBundle-based properties for {@link com.torlavex.cm.ccm_client.actions.CreateSavedQueryAction}.
 * The _ja and _zh bundles use the same keys.
 */
@Version("%full_filespec: CreateSavedQueryActionBundle.java,1:java:BJ#1 %")
public class CreateSavedQueryActionBundle extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() 
	{
		return contents;
	}

	static final Object[][] contents =
	{
			{"Name", "Create..."}, //$NON-NLS-1$
			{"ShortDescription", "Create a saved query"} //$NON-NLS-1$
	};
}
