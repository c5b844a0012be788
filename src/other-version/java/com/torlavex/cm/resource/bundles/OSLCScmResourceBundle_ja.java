/*
 * Provides the ja-locale text for the same twenty-four keys as OSLCScmResourceBundle, stored as
 * Unicode escapes so the source stays ASCII. When loaded through ResourceBundle.getBundle with a
 * ja locale, this class gets the base bundle as its parent. Any key missing here therefore falls
 * back to the English label instead of failing.
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: OSLCScmResourceBundle_ja.java,J#2:java:BJ#1 %")
public class OSLCScmResourceBundle_ja extends ListResourceBundle
{
	/**
	 * These constants are redeclared rather than inherited, because this class extends
	 * ListResourceBundle directly, not the base bundle. Their values must stay identical to the
	 * base constants for the keys to line up.
	 */
	public static final String ASSOCIATED_OBJECT = "ASSOCIATED_OBJECT";
	public static final String ASSOCIATED_OBJECT_DOWNLOAD = "ASSOCIATED_OBJECT_DOWNLOAD";
	public static final String ASSOCIATED_OBJECT_TYPE = "ASSOCIATED_OBJECT_TYPE";
	public static final String ASSOCIATED_OBJECT_STATUS = "ASSOCIATED_OBJECT_STATUS";

    // SET THIS TO THE LIST OF STRINGS YOU WANT TO LOCALIZE
    private static final Object [][] CONTENTS = {
	{"displayname", "\u30BF\u30B9\u30AF:"},
	{"task_synopsis", "\u6982\u8981:"},
	{"task_description", "\u8AAC\u660E:"},
	{"release", "\u30EA\u30EA\u30FC\u30B9:"},
	{"priority", "\u512A\u5148\u5EA6:"},
	{"task_subsys", "\u30B5\u30D6\u30B7\u30B9\u30C6\u30E0:"},
	{"platform", "\u30D7\u30E9\u30C3\u30C8\u30D5\u30A9\u30FC\u30E0:"},
	{"resolver", "\u62C5\u5F53\u8005:"},
	{"assigner", "\u5272\u308A\u5F53\u3066\u8005:"},
	{"status", "\u72B6\u614B:"},
	{"est_duration", "\u4E88\u5B9A:"},
	{"actual_duration", "\u5B9F\u7E3E:"},
	{"est_completion_date", "\u5B8C\u4E86\u4E88\u5B9A\u65E5:"},
	{"completion_date", "\u5B8C\u4E86\u65E5\u6642:"},
	{"create_time", "\u4F5C\u6210\u65E5\u6642:"},
	{"modify_time", "\u4FEE\u6B63\u65E5\u6642:"},
	{"assignment_date", "\u5272\u308A\u5F53\u3066:"},
	{"created_in", "\u4F5C\u6210 DB:"},
	{"modifiable_in", "\u4FEE\u6B63\u53EF\u80FD DB:"},
	{"completed_in", "\u5B8C\u4E86 DB:"},
	{ASSOCIATED_OBJECT, "\u95A2\u9023\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8"},
	{ASSOCIATED_OBJECT_DOWNLOAD, "\u30C0\u30A6\u30F3\u30ED\u30FC\u30C9"},
	{ASSOCIATED_OBJECT_TYPE, "\u30BF\u30A4\u30D7"},
	{ASSOCIATED_OBJECT_STATUS, "\u72B6\u6CC1"}
	
    // END OF MATERIAL TO LOCALIZE
    };

    /**
     * Returns the shared static table; its key column must stay in step with
     * OSLCScmResourceBundle, because a key present only in the base shows English text in this
     * locale.
     */
    @Override
	protected Object[][] getContents()
    {
        return CONTENTS;
    }
}
