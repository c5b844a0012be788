/*
 * Base bundle with no locale suffix, so ResourceBundle falls back to it when no localized variant
 * exists. Both of its keys return the same English label, and SHORT_DESCRIPTION names the second
 * key.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CopyWAPropertiesToSelectedSubprojectsActionBundle.java,1:java:J#1 %")
public class CopyWAPropertiesToSelectedSubprojectsActionBundle extends ListResourceBundle {    
	protected Object[][] getContents() {
		return contents;
	}
	
	public static final String SHORT_DESCRIPTION = "SHORT_DESCRIPTION";
	static final Object[][] contents = {
		{"Name","Copy these properties to selected subprojects..."},
		{SHORT_DESCRIPTION, "Copy these properties to selected subprojects..." }
	};
}
