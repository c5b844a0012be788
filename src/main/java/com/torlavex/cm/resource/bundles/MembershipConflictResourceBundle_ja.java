/*
 * Holds the Japanese labels for membership conflict kinds, which ResourceBundle selects for
 * Japanese locales and reads through getContents on the first lookup.
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: MembershipConflictResourceBundle_ja.java,2:java:BJ#1 %")
public class MembershipConflictResourceBundle_ja extends ListResourceBundle {
	/**
	 * The constant names carry a CONFLICT_ prefix that their values lack, so lookups must pass the
	 * constant or its bare value, such as OTHER, never the constant's name.
	 */
	public static final String CONFLICT_OTHER = "OTHER";
	public static final String CONFLICT_EXTRA_CHANGES = "EXTRA_CHANGES";
	public static final String CONFLICT_MISSING_CHANGES = "MISSING_CHANGES";
	public static final String CONFLICT_PARALLEL_CHANGES = "PARALLEL_CHANGES";
	public static final String CONFLICT_BAD_TASK = "BAD_TASK";
	
	
	private static final Object[][] contents = {
		{CONFLICT_OTHER,			"\u4ed6"},
		{CONFLICT_EXTRA_CHANGES,	"\u4f59\u5206\u306a\u5909\u66f4"},
		{CONFLICT_MISSING_CHANGES,	"\u6b20\u843d\u3057\u305f\u5909\u66f4"},
		{CONFLICT_PARALLEL_CHANGES,	"\u30d1\u30e9\u30ec\u30eb\u5909\u66f4"},
		{CONFLICT_BAD_TASK,			"\u554f\u984c\u30bf\u30b9\u30af"},
	};
	
	@Override
	protected Object[][] getContents() {
		assert ResourceUtils.assertThatKeysAreUnique(contents);
		return contents;
	}
}
