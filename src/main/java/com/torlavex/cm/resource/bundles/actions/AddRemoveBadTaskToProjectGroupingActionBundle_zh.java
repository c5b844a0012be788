/*
 * Supplies Chinese text for the add/remove bad-task action under the same seven keys as the
 * Japanese bundle. The generic Name is identical to the remove name, and both end in the (D)
 * marker for mnemonic D. The generic ShortDescription equals the add description, so the generic
 * keys mix the two directions here as well.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: AddRemoveBadTaskToProjectGroupingActionBundle_zh.java,3:java:BJ#1 %")
public class AddRemoveBadTaskToProjectGroupingActionBundle_zh extends ListResourceBundle {
	
	/**
	 * Unlike the Japanese bundle, only the remove name keeps the (D) marker; the add name has
	 * none, so a label built from these keys shows the marker in one direction only.
	 */
	public static final String NAME_REMOVE_BAD_TASK = "NAME_REMOVE_BAD_TASK";
	public static final String NAME_ADD_BAD_TASK = "NAME_ADD_BAD_TASK";

	/**
	 * The add description equals the add name. The remove description equals the remove name
	 * without its (D) marker.
	 */
	public static final String SHORT_DESCRIPTION_REMOVE_BAD_TASK = "SHORT_DESCRIPTION_REMOVE_BAD_TASK";
	public static final String SHORT_DESCRIPTION_ADD_BAD_TASK = "SHORT_DESCRIPTION_ADD_BAD_TASK";

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.ResourceBundle#getContents()
	 */
	protected Object[][] getContents() {
		// Returns the shared static table. Any key missing from it falls back to a parent bundle,
		// if one is loaded.
		return contents;
	}

	/** The contents affiliated to the add/remove bad task action **/
	static final Object[][] contents = {
			{ "Name", 
					"\u5C06\u6709\u95EE\u9898\u7684\u4EFB\u52A1\u4ECE\u9879\u76EE\u5206\u7EC4\u96C6\u79FB\u8D70(D)"},
			{ "NAME_REMOVE_BAD_TASK", 
                    "\u5C06\u6709\u95EE\u9898\u7684\u4EFB\u52A1\u4ECE\u9879\u76EE\u5206\u7EC4\u96C6\u79FB\u8D70(D)"},
            { "NAME_ADD_BAD_TASK", 
                    "\u5C06\u6709\u95EE\u9898\u7684\u4EFB\u52A1\u6DFB\u52A0\u5230\u9879\u76EE\u5206\u7EC4\u96C6"},
            { "ShortDescription", 
            		"\u5C06\u6709\u95EE\u9898\u7684\u4EFB\u52A1\u6DFB\u52A0\u5230\u9879\u76EE\u5206\u7EC4\u96C6"},
			{ "SHORT_DESCRIPTION_REMOVE_BAD_TASK", 
					"\u5C06\u6709\u95EE\u9898\u7684\u4EFB\u52A1\u4ECE\u9879\u76EE\u5206\u7EC4\u96C6\u79FB\u8D70"},
            { "SHORT_DESCRIPTION_ADD_BAD_TASK", 
                    "\u5C06\u6709\u95EE\u9898\u7684\u4EFB\u52A1\u6DFB\u52A0\u5230\u9879\u76EE\u5206\u7EC4\u96C6"},
            { "MNEMONIC", Character.valueOf('D')}
	};

}
