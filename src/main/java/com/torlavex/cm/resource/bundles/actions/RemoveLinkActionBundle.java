/*
 * Default, locale-neutral bundle for the unlink action: ResourceBundle.getBundle falls back to it
 * when no closer locale match is found, and it becomes the parent of the _ja and _zh variants.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: RemoveLinkActionBundle.java,2:java:J#1 %")
public class RemoveLinkActionBundle extends ListResourceBundle {

	@Override
	protected Object[][] getContents() {
		
		return contents;
	}
	
	static final Object[][] contents = {
		
		{ "Name", "Unlink" },
		{ "ShortDescription", "Delete the link between two versions" },
		{ "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/unlink.gif"},
	};
}
