package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the Increase Font action for project history action.
 * 
 */
@Version(value = "%full_filespec: IncreaseHistoryFontSizeActionBundle_ja.java,2:java:BJ#1 %")
public class IncreaseHistoryFontSizeActionBundle_ja extends ListResourceBundle {
	/**
	 * Only Name and ShortDescription are translated. SMALL_ICON_PATH repeats the base path, so a
	 * new icon has to be set in all three bundles.
	 */
	static final Object[][] contents = {
  		{"Name", "履歴のフォントを拡大"},
  		{"ShortDescription", "履歴のフォントを拡大"},
  		{"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/increaseFontSize.gif"},
	};

	/**
	 * Returns the label and icon path.
	 */
	protected Object[][] getContents() {
		return contents;
	}
}
