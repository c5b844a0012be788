package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Provides ResourceBundle-based properties for {@link com.torlavex.cm.ccm_client.actions.ShowFolderTemplatePropertiesAction}.
 * The _ja and _zh bundles use the same keys.
 */
@Version("%full_filespec: ShowFolderTemplatePropertiesActionBundle.java,1:java:BJ#1 %")
public class ShowFolderTemplatePropertiesActionBundle extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() 
	{
		return contents;
	}

	static final Object[][] contents =
	{
			{"Name", "Folder Template Properties"}, //$NON-NLS-1$
			{"ShortDescription", "Show the related folder template properties"} //$NON-NLS-1$
	};
}
