/*
 * Chinese variant of the sync-using-contents action bundle. ResourceBundle.getBundle picks it for
 * Chinese locales, with the default class as parent for any missing key. It repeats the same key
 * constants. Its scope labels end in the mnemonic letter in parentheses, while the action name has
 * no ASCII "(S)" suffix, and the displayed mnemonic indexes are counted against these shorter
 * labels.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: SyncUsingContentsActionBundle_zh.java,2:java:J#1 %")
public class SyncUsingContentsActionBundle_zh extends ListResourceBundle {
	
	public static final String WITH_SUBPROJECTS = "WITH_SUBPROJECTS";
	public static final String WITH_SUBDIRECTORIES = "WITH_SUBDIRECTORIES";
	public static final String MEMBERS_ONLY = "MEMBERS_ONLY";
	public static final String FILE = "FILE";
	public static final String WITH_SUBPROJECTS_MNEMONIC = "WITH_SUBPROJECTS_MNEMONIC";
	public static final String MEMBERS_ONLY_MNEMONIC = "MEMBERS_ONLY_MNEMONIC";
	
	public static final String WITH_SUBDIRECTORIES_MNEMONIC = "WITH_SUBDIRECTORIES_MNEMONIC";
	public static final String FILE_MNEMONIC = "FILE_MNEMONIC";
	/**
	 * Worked example: the subprojects label is six escaped characters followed by "(S)". That puts
	 * '(' at index 6 and 'S' at index 7, which is the value stored below. The subdirectories label
	 * has the same shape and also uses 7.
	 */
	public static final String WITH_SUBPROJECTS_DISPLAYED_MNEMONIC_INDEX = "WITH_SUBPROJECTS_DISPLAYED_MNEMONIC_INDEX";
	public static final String WITH_SUBDIRECTORIES_DISPLAYED_MNEMONIC_INDEX = "WITH_SUBDIRECTORIES_DISPLAYED_MNEMONIC_INDEX";
	public static final String STATIC_WORKAREA = "STATIC_WORKAREA";
	public static final String STATIC_WORKAREA_MNEMONIC = "STATIC_WORKAREA_MNEMONIC";
	public static final String WITH_ALL_PROJECTS = "WITH_ALL_PROJECTS";
	public static final String WITH_ALL_PROJECTS_AND_SUBPROJECTS = "WITH_ALL_PROJECTS_AND_SUBPROJECTS";

	
	@Override
	protected Object[][] getContents() {
		return contents;
	}
	
	/**
	 * The MNEMONIC and index rows box to Character and Integer, so they must be read with
	 * getObject.
	 */
	static final Object[][] contents = {
		{ "Name",				"\u540c\u6b65\u5de5\u4f5c\u533a\uff08\u9488\u5bf9\u5185\u5bb9\uff09"},
		{ "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/sync.gif" },
		{ "ShortDescription",	"\u4f7f\u5de5\u4f5c\u533a\u7684\u53d8\u66f4\u4e0e\u6570\u636e\u5e93\u540c\u6b65\uff08\u9488\u5bf9\u6587\u4ef6\u5185\u5bb9\uff09"	},
		{ "MNEMONIC", 'S' },
	
		{ WITH_SUBPROJECTS, "\u6210\u5458\u53ca\u5b50\u9879\u76ee(S)" },
		{ WITH_SUBPROJECTS_MNEMONIC, 'S' },
		{ WITH_SUBPROJECTS_DISPLAYED_MNEMONIC_INDEX, 7},
		{ MEMBERS_ONLY, "\u4ec5\u6210\u5458(O)" },
		{ MEMBERS_ONLY_MNEMONIC, 'O' },
		{ WITH_SUBDIRECTORIES, "\u6210\u5458\u53ca\u5b50\u76ee\u5f55(S)" },
		{ WITH_SUBDIRECTORIES_MNEMONIC, 'S' },
		{ WITH_SUBDIRECTORIES_DISPLAYED_MNEMONIC_INDEX, 7},
		{ STATIC_WORKAREA, "\u9759\u6001\u5b50\u9879\u76ee(T)" },
		{ STATIC_WORKAREA_MNEMONIC, 'T' },
		{ FILE, "\u6587\u4ef6(F)" },
		{ FILE_MNEMONIC, 'F' },
		{ WITH_ALL_PROJECTS, "\u6240\u6709\u7684\u9879\u76ee" },
		{ WITH_ALL_PROJECTS_AND_SUBPROJECTS, "\u6240\u6709\u7684\u9879\u76ee\u53ca\u5b50\u9879\u76ee" },
	};
	
}
