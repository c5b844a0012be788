/*
 * Provides the zh-locale text for the same twenty-four task-attribute and associated-object keys
 * as OSLCScmResourceBundle, encoded as Unicode escapes. ResourceBundle.getBundle selects it for zh
 * locales and falls back to the base class for any key missing here. The table is served unchanged
 * through getContents.
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Like the ja variant, this class extends ListResourceBundle directly, so it shares no code with
 * the base bundle and is linked to it only by matching key strings.
 */
@Version("%full_filespec: OSLCScmResourceBundle_zh.java,1_example2:java:J#1 %")
public class OSLCScmResourceBundle_zh extends ListResourceBundle
{
	/**
	 * The values equal the constant names and match the base bundle's constants, so callers may
	 * pass either class's constant to getString.
	 */
	public static final String ASSOCIATED_OBJECT = "ASSOCIATED_OBJECT";
	public static final String ASSOCIATED_OBJECT_DOWNLOAD = "ASSOCIATED_OBJECT_DOWNLOAD";
	public static final String ASSOCIATED_OBJECT_TYPE = "ASSOCIATED_OBJECT_TYPE";
	public static final String ASSOCIATED_OBJECT_STATUS = "ASSOCIATED_OBJECT_STATUS";

    // SET THIS TO THE LIST OF STRINGS YOU WANT TO LOCALIZE
    private static final Object [][] CONTENTS = {
	{"displayname", "\u4EFB\u52A1\uFF1A"},
	{"task_synopsis", "\u7B80\u4ECB\uFF1A"},
	{"task_description", "\u63CF\u8FF0\uFF1A"},
	{"release", "\u53D1\u884C\u7248\uFF1A"},
	{"priority", "\u4F18\u5148\u7EA7\uFF1A"},
	{"task_subsys", "\u5B50\u7CFB\u7EDF\uFF1A"},
	{"platform", "\u5E73\u53F0\uFF1A"},
	{"resolver", "\u89E3\u6790\u5668\uFF1A"},
	{"assigner", "\u5206\u914D\u5668\uFF1A"},
	{"status", "\u72B6\u6001\uFF1A"},
	{"est_duration", "\u4F30\u7B97\uFF1A"},
	{"actual_duration", "\u5B9E\u9645\uFF1A"},
	{"est_completion_date", "\u4F30\u7B97\u7ED3\u675F\u65E5\u671F\uFF1A"},
	{"completion_date", "\u5B8C\u6210\u65E5\u671F\uFF1A"},
	{"create_time", "\u5DF2\u521B\u5EFA\uFF1A"},
	{"modify_time", "\u5DF2\u4FEE\u6539\uFF1A"},
	{"assignment_date", "\u5DF2\u5206\u914D\uFF1A"},
	{"created_in", "\u521B\u5EFA\u4E8E\uFF1A"},
	{"modifiable_in", "\u4FEE\u6539\u4E8E\uFF1A"},
	{"completed_in", "\u5B8C\u6210\u4E8E\uFF1A"},
	{ASSOCIATED_OBJECT, "\u5173\u8054\u5BF9\u8C61"},
	{ASSOCIATED_OBJECT_DOWNLOAD, "\u4E0B\u8F7D"},
	{ASSOCIATED_OBJECT_TYPE, "\u7C7B\u578B"},
	{ASSOCIATED_OBJECT_STATUS, "\u72B6\u6001"}
	
    // END OF MATERIAL TO LOCALIZE
    };

    @Override
	protected Object[][] getContents()
    {
        // The returned array is the static field itself; ListResourceBundle builds its lookup
        // table from it on the first key lookup.
        return CONTENTS;
    }
}
