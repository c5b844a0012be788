/*
 * Chinese counterpart of the membership conflict labels, with the same five keys as the Japanese
 * bundle, so each key that resolves there also resolves for a Chinese locale.
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: MembershipConflictResourceBundle_zh.java,2:java:BJ#1 %")
public class MembershipConflictResourceBundle_zh extends ListResourceBundle {
	public static final String CONFLICT_OTHER = "OTHER";
	public static final String CONFLICT_EXTRA_CHANGES = "EXTRA_CHANGES";
	public static final String CONFLICT_MISSING_CHANGES = "MISSING_CHANGES";
	public static final String CONFLICT_PARALLEL_CHANGES = "PARALLEL_CHANGES";
	public static final String CONFLICT_BAD_TASK = "BAD_TASK";
	private static final Object[][] contents = {
		{CONFLICT_OTHER,			"\u66F4\u591A"},
		{CONFLICT_EXTRA_CHANGES,	"\u591A\u4F59\u7684\u53D8\u66F4"},
		{CONFLICT_MISSING_CHANGES,	"\u4E22\u5931\u7684\u53D8\u66F4"},
		{CONFLICT_PARALLEL_CHANGES,	"\u5E76\u884C\u53D8\u66F4"},
		{CONFLICT_BAD_TASK,			"\u6709\u95EE\u9898\u7684\u4EFB\u52A1"},
	};
	
	@Override
	protected Object[][] getContents() {
		// Uniqueness is checked only when run with -ea; otherwise the array is returned unchecked,
		// and ListResourceBundle keeps the last value for any repeated key.
		assert ResourceUtils.assertThatKeysAreUnique(contents);
		return contents;
	}
}
