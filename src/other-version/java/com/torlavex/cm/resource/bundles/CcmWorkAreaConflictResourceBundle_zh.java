/*
 * Supplies the zh-locale text for work-area synchronization conflict messages, keyed by public
 * String constants whose values equal their own names. Callers can therefore pass either a
 * constant or the same literal to a ResourceBundle lookup. ResourceBundle.getBundle picks this
 * class by its _zh suffix and reads the key/value table through getContents. Before returning the
 * table, getContents runs a key-uniqueness check, but only when assertions are enabled.
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Declared final, so no subclass can override the table; the Version annotation carries a
 * source-control file specification string.
 */
@Version("%full_filespec: CcmWorkAreaConflictResourceBundle_zh.java,J#4:java:BJ#1 %")
public final class CcmWorkAreaConflictResourceBundle_zh extends ListResourceBundle
{
	/**
	 * Each message needs both a constant here and a matching row in CONTENTS; otherwise getString
	 * with that key throws MissingResourceException, unless a parent bundle supplies it.
	 */
	public static final String SYNC_HEADING_ONE = "SYNC_HEADING_ONE";
	public static final String SYNC_HEADING_TWO = "SYNC_HEADING_TWO";
	/**
	 * The SYNC_LABEL text contains a {0} placeholder, so it must be run through MessageFormat with
	 * one argument rather than shown raw.
	 */
	public static final String SYNC_LABEL = "SYNC_LABEL";
	/**
	 * Its value is a MessageFormat choice pattern: a count of 0 selects the 0# branch, 1 selects
	 * 1#, and any count of 2 or more selects 2#, which echoes the number, so formatting with 7
	 * yields the third branch with 7 inserted.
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
	public static final String WORK_AREA_CHANGE_TO_STATIC_OBJECT_BUT_CONTENTS_SAME = "WORK_AREA_CHANGE_TO_STATIC_OBJECT_BUT_CONTENTS_SAME";

    //Fields
    private static final Object [][] CONTENTS = {
    	{SYNC_HEADING_ONE, "\u6587\u4EF6"},
    	{SYNC_HEADING_TWO, "\u51B2\u7A81"},
    	{SYNC_LABEL, "{0} \u7684\u5DE5\u4F5C\u533A\u51B2\u7A81"},
    	{SYNC_CONFLICTS, "\u540C\u6B65\u5DE5\u4F5C\u533A\u8FD4\u56DE\u4E86 {0,choice,0#0 \u4E2A\u51B2\u7A81|1#1 \u4E2A\u51B2\u7A81|2#{0} \u4E2A\u51B2\u7A81}"},
    	{DATABASE_CHANGE_TO_WORKING_OBJECT, "\u68C0\u51FA\u7684\u6587\u4EF6\u53D1\u751F\u6570\u636E\u5E93\u53D8\u66F4"},
    	{WORK_AREA_CHANGE_TO_WORKING_OBJECT, "\u68C0\u51FA\u7684\u6587\u4EF6\u53D1\u751F\u5DE5\u4F5C\u533A\u53D8\u66F4"},
    	{UNCONTROLLED_FILE_IN_WORK_AREA, "\u6587\u4EF6\u5DF2\u6DFB\u52A0\u5230\u5DE5\u4F5C\u533A"},
    	{UNCONTROLLED_DIR_IN_WORK_AREA, "\u76EE\u5F55\u5DF2\u6DFB\u52A0\u5230\u5DE5\u4F5C\u533A"},
    	{DATABASE_CHANGE_TO_STATIC_OBJECT, "\u68C0\u5165\u7684\u6587\u4EF6\u53D1\u751F\u6570\u636E\u5E93\u53D8\u66F4"},
    	{WORK_AREA_CHANGE_TO_STATIC_OBJECT, "\u68C0\u5165\u7684\u6587\u4EF6\u53D1\u751F\u5DE5\u4F5C\u533A\u53D8\u66F4"},
    	{CHANGE_TO_MULTIPLE_OBJECTS, "\u6587\u4EF6\u5728\u591A\u4E2A\u4F4D\u7F6E\u53D1\u751F\u53D8\u66F4"},
    	{FILE_MISSING_FROM_WORK_AREA, "\u6587\u4EF6\u5DF2\u4ECE\u5DE5\u4F5C\u533A\u79FB\u51FA"},
    	{DIR_MISSING_FROM_WORK_AREA, "\u76EE\u5F55\u5DF2\u4ECE\u5DE5\u4F5C\u533A\u79FB\u51FA"},
    	{CONFLICT_ERROR, "\u9519\u8BEF\u6587\u4EF6"},
    	{WORK_AREA_CHANGE_TO_STATIC_OBJECT_BUT_CONTENTS_SAME, "\u5DE5\u4F5C\u533A\u7684\u68C0\u5165\u6587\u4EF6\u53D1\u751F\u4E86\u53D8\u66F4\uFF0C\u4F46\u662F\u6587\u4EF6\u5185\u5BB9\u76F8\u540C"}
    };

    /**
     * Hands back the shared static array itself; ListResourceBundle builds its lookup map from it
     * on first use, where a repeated key would let the later row win silently.
     */
    @Override
	protected Object[][] getContents()
    {
    	// The uniqueness check runs only when the JVM has assertions enabled, so it guards
    	// development runs without adding cost to lookups in production.
    	assert ResourceUtils.assertThatKeysAreUnique(CONTENTS);
    	
        return CONTENTS;
    }
}
