package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the Increase Font action for project history action.
 * 
 */
@Version(value = "%full_filespec: IncreaseHistoryFontSizeActionBundle_zh.java,2:java:BJ#1 %")
public class IncreaseHistoryFontSizeActionBundle_zh extends ListResourceBundle {
	/**
	 * SMALL_ICON_PATH is copied from the base bundle. If the icon changes only in the base, this
	 * locale keeps showing the old image.
	 */
	static final Object[][] contents = {
  		{"Name", "增加历史记录字体大小"},
  		{"ShortDescription", "增加历史记录字体大小"},
  		{"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/increaseFontSize.gif"},
	};

	/**
	 * Returns the label and icon path.
	 */
	protected Object[][] getContents() {
		return contents;
	}
}
