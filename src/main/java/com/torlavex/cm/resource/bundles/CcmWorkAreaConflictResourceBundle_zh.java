/*
 * Supplies the Chinese-locale text for reporting work-area synchronisation conflicts, which
 * ResourceBundle picks when the requested locale is Chinese. Callers look up strings by the public
 * key constants, and ListResourceBundle builds its lookup map from the pairs that getContents
 * returns on the first lookup.
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CcmWorkAreaConflictResourceBundle_zh.java,2:java:BJ#1 %")
public final class CcmWorkAreaConflictResourceBundle_zh extends ListResourceBundle {
	/**
	 * Each constant's value equals its name, and getString throws MissingResourceException for a
	 * key found in no bundle of the chain, so changing a value here alone breaks lookups.
	 */
	public static final String SYNC_HEADING_ONE = "SYNC_HEADING_ONE";
	public static final String SYNC_HEADING_TWO = "SYNC_HEADING_TWO";
	public static final String SYNC_LABEL = "SYNC_LABEL";
	/**
	 * Its value uses a MessageFormat choice on argument {0}, which picks the branch with the
	 * largest limit not above the number: 0 and 1 get fixed text, while 5 falls to the 2# branch,
	 * whose nested {0} prints 5.
	 */
	public static final String SYNC_CONFLICTS = "SYNC_CONFLICTS";
	public static final String DATABASE_CHANGE_TO_WORKING_OBJECT = "DATABASE_CHANGE_TO_WORKING_OBJECT";
	public static final String WORK_AREA_CHANGE_TO_WORKING_OBJECT = "WORK_AREA_CHANGE_TO_WORKING_OBJECT";
	public static final String UNCONTROLLED_FILE_IN_WORK_AREA = "UNCONTROLLED_FILE_IN_WORK_AREA";
	public static final String UNCONTROLLED_DIR_IN_WORK_AREA = "UNCONTROLLED_DIR_IN_WORK_AREA";
	public static final String DATABASE_CHANGE_TO_STATIC_OBJECT = "DATABASE_CHANGE_TO_STATIC_OBJECT";
	public static final String WORK_AREA_CHANGE_TO_STATIC_OBJECT = "WORK_AREA_CHANGE_TO_STATIC_OBJECT";	
	public static final String CHANGE_TO_MULTIPLE_OBJECTS = "CHANGE_TO_MULTIPLE_OBJECTS";
	public static final String FILE_MISSING_FROM_WORK_AREA = "FILE_MISSING_FROM_WORK_AREA";
	public static final String DIR_MISSING_FROM_WORK_AREA = "DIR_MISSING_FROM_WORK_AREA";
	public static final String CONFLICT_ERROR = "CONFLICT_ERROR";
	
	/**
	 * Values holding {0} are MessageFormat patterns: getString returns the raw pattern, and the
	 * caller must format it with the argument.
	 */
	private static final Object[][] CONTENTS = {
		{SYNC_HEADING_ONE,				"\u6587\u4EF6" },
		{SYNC_HEADING_TWO,				"\u51B2\u7A81" },
		{SYNC_LABEL,					"{0} \u7684\u5DE5\u4F5C\u533A\u51B2\u7A81" },
		{SYNC_CONFLICTS,			    "\u540C\u6B65\u5DE5\u4F5C\u533A\u8FD4\u56DE\u4E86 {0,choice,0#0 \u4E2A\u51B2\u7A81|1#1 \u4E2A\u51B2\u7A81|2#{0} \u4E2A\u51B2\u7A81}" },
		{DATABASE_CHANGE_TO_WORKING_OBJECT,		"\u6570\u636E\u5E93\u5BF9\u68C0\u51FA\u6587\u4EF6\u7684\u53D8\u66F4" },
		{WORK_AREA_CHANGE_TO_WORKING_OBJECT,	"\u5DE5\u4F5C\u533A\u5BF9\u68C0\u51FA\u6587\u4EF6\u7684\u53D8\u66F4" },
		{UNCONTROLLED_FILE_IN_WORK_AREA,		"\u6dfb\u52a0\u5230\u5de5\u4f5c\u533a\u7684\u6587\u4ef6"},
		{UNCONTROLLED_DIR_IN_WORK_AREA,			"\u6dfb\u52a0\u5230\u5de5\u4f5c\u533a\u7684\u76ee\u5f55"},
		{DATABASE_CHANGE_TO_STATIC_OBJECT,		"\u6570\u636E\u5E93\u5BF9\u68C0\u5165\u6587\u4EF6\u7684\u53D8\u66F4" },
		{WORK_AREA_CHANGE_TO_STATIC_OBJECT,		"\u5DE5\u4F5C\u533A\u5BF9\u68C0\u5165\u6587\u4EF6\u7684\u53D8\u66F4" },		
		{CHANGE_TO_MULTIPLE_OBJECTS,			"\u5728\u591A\u4E2A\u4F4D\u7F6E\u53D1\u751F\u53D8\u66F4\u7684\u6587\u4EF6" },
		{FILE_MISSING_FROM_WORK_AREA,			"\u4ece\u5de5\u4f5c\u533a\u79fb\u8d70\u7684\u6587\u4ef6"},
		{DIR_MISSING_FROM_WORK_AREA,			"\u4ece\u5de5\u4f5c\u533a\u79fb\u8d70\u7684\u76ee\u5f55"},
		{CONFLICT_ERROR,						"\u9519\u8bef\u6587\u4ef6"}
	};
	
	@Override
	protected Object[][] getContents() {
		// The key check runs only when assertions are enabled, and a false result then raises
		// AssertionError before any text is returned.
		assert ResourceUtils.assertThatKeysAreUnique(CONTENTS);

		return CONTENTS;
	}
}
