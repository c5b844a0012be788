/*
 * Supplies the English texts, icon path and mnemonic for the compare action as a
 * ListResourceBundle, with paired name and tooltip keys for comparing selected objects and for
 * comparing work area and database files.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CompareActionBundle.java,17:java:J#1 %")
public class CompareActionBundle extends ListResourceBundle {
	@Override
	protected Object[][] getContents() {
		// Returns the static array directly; ListResourceBundle builds its key lookup from it the
		// first time a key is requested.
		return contents;
	}
	
	public static final String SHORT_DESCRIPTION_OBJECT = "SHORT_DESCRIPTION_OBJECT";
	public static final String SHORT_DESCRIPTION_CONFLICT = "SHORT_DESCRIPTION_CONFLICT";
	public static final String NAME_OBJECT = "NAME_OBJECT";
	public static final String NAME_CONFLICT = "NAME_CONFLICT";
	
	static final Object[][] contents = {
			{"Name","Compare"},
			{NAME_OBJECT,"Compare"},
			{NAME_CONFLICT,"Compare Work Area and Database Files"},
			{"SMALL_ICON_PATH","/com/torlavex/cm/resource/images/compare.gif"},
			{"ShortDescription","Compare the selected objects"},
			{SHORT_DESCRIPTION_OBJECT,"Compare the selected objects"},
			{SHORT_DESCRIPTION_CONFLICT,"Compare Work Area and Database Files"},
			{"MNEMONIC", 'E'}
	};
}
