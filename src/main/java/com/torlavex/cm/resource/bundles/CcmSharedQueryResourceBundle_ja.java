/*
 * Maps English shared-query names to Japanese display text: each key is the English name, which is
 * also exposed as a public constant. getContents returns the static table and first checks key
 * uniqueness when assertions are enabled. The rows use string literals rather than the constants,
 * so a name changed in one place must be changed in the other for lookups by constant to succeed.
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CcmSharedQueryResourceBundle_ja.java,3:java:BJ#1 %")
public class CcmSharedQueryResourceBundle_ja extends ListResourceBundle
{
    /**
     * The constant values double as lookup keys, so any edit here must be matched in the contents
     * row with the same text.
     */
    public static final String MY_ASSIGNED_TASKS = "My Assigned Tasks"; //$NON-NLS-1$

    public static final String MY_ASSIGNED_CHANGE_REQUESTS = "My Assigned Change Requests"; //$NON-NLS-1$

    public static final String MY_PROJECTS = "My Projects"; //$NON-NLS-1$

    public static final String TASKS_I_COMPLETED_THIS_WEEK = "Tasks I Completed This Week"; //$NON-NLS-1$

    public static final String TASKS_I_COMPLETED_LAST_WEEK = "Tasks I Completed Last Week"; //$NON-NLS-1$

    /**
     * The 30 is part of the key text itself, and the Japanese value also contains 30.
     */
    public static final String BASELINES_CREATED_IN_LAST_30_DAYS = "Baselines Created in Last 30 Days"; //$NON-NLS-1$

    public static final String MY_PROJECT_GROUPINGS = "My Project Groupings"; //$NON-NLS-1$ 

    public static final String BUILD_MANAGEMENT_PROJECT_GROUPINGS = "Build Management Project Groupings"; //$NON-NLS-1$ 

    public static final String ALL_ACTIVE_RELEASES = "All Active Releases"; //$NON-NLS-1$

    public static final String ALL_RELEASES = "All Releases"; //$NON-NLS-1$

    public static final String ALL_PROCESSES = "All Processes"; //$NON-NLS-1$

    /**
     * Hyphens and capitals belong to the key, and keys are case-sensitive, so "All Out-of-the-box
     * Processes" would not be found.
     */
    public static final String ALL_OUT_OF_THE_BOX_PROCESSES = "All Out-of-the-Box Processes"; //$NON-NLS-1$

    public static final String ALL_FOLDERS = "All Folders"; //$NON-NLS-1$

    public static final String ALL_MY_FOLDERS = "All My Folders"; //$NON-NLS-1$

    public static final String ALL_BUILD_MANAGEMENT_FOLDERS = "All Build Management Folders"; //$NON-NLS-1$

    public static final String ALL_FOLDER_TEMPLATES = "All Folder Templates"; //$NON-NLS-1$

    public static final String ALL_BUILD_MANAGEMENT_FOLDER_TEMPLATES = "All Build Management Folder Templates"; //$NON-NLS-1$

    public static final String FAVORITE_RELEASES = "Favorite Releases"; //$NON-NLS-1$

    /**
     * Eighteen rows, one per constant above and in the same order; every key is typed out as a
     * literal.
     */
    private static final Object[][] contents =
    {
        { "My Assigned Tasks",          				"\u81ea\u5206\u306B\u5272\u308A\u5F53\u3066\u3089\u308C\u305F\u30BF\u30B9\u30AF" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "My Assigned Change Requests",    			"\u81ea\u5206\u306B\u5272\u308A\u5F53\u3066\u3089\u308C\u305F\u5909\u66F4\u4F9D\u983C" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "My Projects",        						"\u81ea\u5206\u306E\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "Tasks I Completed This Week",    			"\u81ea\u5206\u304C\u4ECA\u9031\u5B8C\u4E86\u3057\u305F\u30BF\u30B9\u30AF" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "Tasks I Completed Last Week",    			"\u81ea\u5206\u304C\u5148\u9031\u5B8C\u4E86\u3057\u305F\u30BF\u30B9\u30AF" }, //$NON-NLS-1$ //$NON-NLS-2$
	    { "Baselines Created in Last 30 Days",      	"\u904E\u53BB 30 \u65E5\u3067\u4F5C\u6210\u3055\u308C\u305F\u30D9\u30FC\u30B9\u30E9\u30A4\u30F3" }, //$NON-NLS-1$ //$NON-NLS-2$
	    { "My Project Groupings",      					"\u81ea\u5206\u306E\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u30FB\u30B0\u30EB\u30FC\u30D4\u30F3\u30B0" }, //$NON-NLS-1$ //$NON-NLS-2$
	    { "Build Management Project Groupings", 		"\u30D3\u30EB\u30C9\u7BA1\u7406\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u30FB\u30B0\u30EB\u30FC\u30D4\u30F3\u30B0" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "All Active Releases",          				"\u3059\u3079\u3066\u306E\u30A2\u30AF\u30C6\u30A3\u30D6\u30FB\u30EA\u30EA\u30FC\u30B9" }, //$NON-NLS-1$ //$NON-NLS-2$
	    { "All Releases",           					"\u3059\u3079\u3066\u306E\u30EA\u30EA\u30FC\u30B9" }, //$NON-NLS-1$ //$NON-NLS-2$
	    { "All Processes",           					"\u3059\u3079\u3066\u306E\u30D7\u30ED\u30BB\u30B9" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "All Out-of-the-Box Processes",              "\u3059\u3079\u3066\u306E\u30B5\u30F3\u30D7\u30EB\u30FB\u30D7\u30ED\u30BB\u30B9" }, //$NON-NLS-1$ //$NON-NLS-2$
	    { "All Folders",           						"\u3059\u3079\u3066\u306E\u30D5\u30A9\u30EB\u30C0\u30FC" }, //$NON-NLS-1$ //$NON-NLS-2$
	    { "All My Folders",           					"\u3059\u3079\u3066\u306E\u81EA\u5206\u306E\u30D5\u30A9\u30EB\u30C0\u30FC" }, //$NON-NLS-1$ //$NON-NLS-2$
	    { "All Build Management Folders",   			"\u3059\u3079\u3066\u306E\u30D3\u30EB\u30C9\u7BA1\u7406\u30D5\u30A9\u30EB\u30C0\u30FC" }, //$NON-NLS-1$ //$NON-NLS-2$
	    { "All Folder Templates",           			"\u3059\u3079\u3066\u306E\u30D5\u30A9\u30EB\u30C0\u30FC\u30FB\u30C6\u30F3\u30D7\u30EC\u30FC\u30C8" }, //$NON-NLS-1$ //$NON-NLS-2$
	    { "All Build Management Folder Templates",		"\u3059\u3079\u3066\u306E\u30D3\u30EB\u30C9\u7BA1\u7406\u30D5\u30A9\u30EB\u30C0\u30FC\u30FB\u30C6\u30F3\u30D7\u30EC\u30FC\u30C8" }, //$NON-NLS-1$ //$NON-NLS-2$
	    { "Favorite Releases",							"\u304A\u6C17\u306B\u5165\u308A\u306E\u30EA\u30EA\u30FC\u30B9" }, //$NON-NLS-1$ //$NON-NLS-2$
    };

    /**
     * This method sits after the table here, which makes no difference because the static field is
     * set when the class initializes.
     */
    @Override
    protected Object[][] getContents()
    {
        // Checked only when assertions are enabled; a false result throws AssertionError.
        assert ResourceUtils.assertThatKeysAreUnique (contents);
        // The shared array itself is returned, not a copy.
        return contents;
    }
}
