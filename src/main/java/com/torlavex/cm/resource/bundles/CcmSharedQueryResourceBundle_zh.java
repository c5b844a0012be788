/*
 * Supplies Simplified Chinese display text for shared queries through the standard
 * ListResourceBundle lookup. Each public constant holds the English query name. That same string
 * is the key for the Chinese text in contents, so passing the constant to getString under the zh
 * locale returns the translated name.
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Query related localized strings.
 */
@Version("%full_filespec: CcmSharedQueryResourceBundle_zh.java,3:java:BJ#1 %")
public class CcmSharedQueryResourceBundle_zh extends ListResourceBundle
{
    /**
     * The key is the English text itself, so editing this string changes the lookup key, and any
     * caller that passes the literal instead of the constant would stop finding the entry.
     */
    public static final String MY_ASSIGNED_TASKS = "My Assigned Tasks";
    public static final String MY_ASSIGNED_CHANGE_REQUESTS = "My Assigned Change Requests";
    public static final String MY_PROJECTS = "My Projects";
    public static final String TASKS_I_COMPLETED_THIS_WEEK = "Tasks I Completed This Week";
    public static final String TASKS_I_COMPLETED_LAST_WEEK = "Tasks I Completed Last Week";
    public static final String BASELINES_CREATED_IN_LAST_30_DAYS = "Baselines Created in Last 30 Days";
    public static final String MY_PROJECT_GROUPINGS = "My Project Groupings";
    public static final String BUILD_MANAGEMENT_PROJECT_GROUPINGS = "Build Management Project Groupings";
    public static final String ALL_ACTIVE_RELEASES = "All Active Releases";
    public static final String ALL_RELEASES = "All Releases";
    public static final String ALL_PROCESSES = "All Processes";
    public static final String ALL_OUT_OF_THE_BOX_PROCESSES = "All Out-of-the-Box Processes";
    public static final String ALL_FOLDERS = "All Folders";
    public static final String ALL_MY_FOLDERS = "All My Folders";
    public static final String ALL_BUILD_MANAGEMENT_FOLDERS = "All Build Management Folders";
    public static final String ALL_FOLDER_TEMPLATES = "All Folder Templates";
    public static final String ALL_BUILD_MANAGEMENT_FOLDER_TEMPLATES = "All Build Management Folder Templates";
    public static final String FAVORITE_RELEASES = "Favorite Releases";

    /**
     * ListResourceBundle builds its lookup table from these rows. A key missing here makes
     * getString fall back to a parent bundle, or throw MissingResourceException if no parent has
     * it.
     */
    private static final Object[][] contents =
    {
        {MY_ASSIGNED_TASKS, "我的已分配任务" },
        {MY_ASSIGNED_CHANGE_REQUESTS, "我的已分配变更请求" },
        {MY_PROJECTS, "我的项目" },
        {TASKS_I_COMPLETED_THIS_WEEK, "本周我完成的任务" },
        {TASKS_I_COMPLETED_LAST_WEEK, "上周我完成的任务" },
        {BASELINES_CREATED_IN_LAST_30_DAYS, "前 30 天所创建的基线" },
        {MY_PROJECT_GROUPINGS, "我的项目分组集" },
        {BUILD_MANAGEMENT_PROJECT_GROUPINGS, "构建管理项目分组集" },
        {ALL_ACTIVE_RELEASES, "所有活动的发布标识" },
        {ALL_RELEASES, "所有发布标识" },
        {ALL_PROCESSES, "所有流程" },
        {ALL_OUT_OF_THE_BOX_PROCESSES, "所有开箱即用流程" },
        {ALL_FOLDERS, "所有的文件夹"},
        {ALL_MY_FOLDERS, "所有我的文件夹"},
        {ALL_BUILD_MANAGEMENT_FOLDERS, "所有构建管理文件夹"},
        {ALL_FOLDER_TEMPLATES, "所有文件夹模板"},
        {ALL_BUILD_MANAGEMENT_FOLDER_TEMPLATES, "所有构建管理文件夹模板"},
        {FAVORITE_RELEASES, "收藏夹发布标识"}
    };

    @Override
    protected Object[][] getContents()
    {
        // The check sits inside assert, so it runs only with assertions enabled. Without it, a
        // duplicated key would silently let the later row replace the earlier one.
        assert ResourceUtils.assertThatKeysAreUnique(contents);
        return contents;
    }
}
