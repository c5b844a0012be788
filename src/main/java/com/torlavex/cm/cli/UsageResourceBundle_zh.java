/*
 * Supplies Chinese-language texts for usage entries of the command-line interface, keyed by short
 * identifiers such as "attr_show" or "task_create". It plugs into the standard Java ResourceBundle
 * lookup: ResourceBundle.getBundle with the same base name and a locale whose language is "zh"
 * resolves to this class, because the "_zh" suffix matches that language. Lookups then go through
 * getContents, which hands the runtime the single static key/value table below. Keys missing from
 * this table fall through to the parent bundle that getBundle links in, normally the base-name
 * bundle. If no bundle in that chain has the key, MissingResourceException is thrown.
 */
package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * The annotation only carries a fixed string; no code in this class reads it, and it has no effect
 * on bundle lookup.
 */
@Version("%full_filespec: UsageResourceBundle_zh.java,J#5:java:BJ#1 %")
public class UsageResourceBundle_zh extends ListResourceBundle {
   /**
    * ListResourceBundle calls this the first time the bundle is asked for a key or for its key
    * set, and builds its internal lookup from the pairs it gets back. Row index 0 of each pair is
    * the key and index 1 is the value. The runtime needs a public no-argument constructor to
    * create the bundle by reflection; the implicit one from the public class meets that. Example:
    * for a bundle resolved with Locale.CHINESE, getString("dcm_init") walks to the { "dcm_init",
    * ... } row and returns its second element.
    */
   @Override
   protected Object[][] getContents() {
      // Returns the shared static table itself rather than building a new one on each call, so
      // every instance of this bundle sees the same rows. Each key and each value in it must be
      // non-null, since ListResourceBundle rejects null entries with NullPointerException when it
      // loads them.
      return CONTENTS;
   }

   /**
    * Each inner array holds exactly two elements: a String key naming a usage entry and its
    * Unicode-escaped Chinese text. Keys must match the ones the base and sibling bundles use,
    * because lookup is by exact, case-sensitive key string, and a key spelled differently here
    * simply falls back to the parent bundle. Row order has no effect on lookup, so rows can be
    * added anywhere. Distinct keys may share the same text: for example, "alias_show_all" and
    * "alias_show_one" carry identical escapes. So do "set_show_option" and "set_show_options".
    * Values that embed plain ASCII words, such as "DCM", "RFC" or "CLI", keep them verbatim inside
    * the escaped text.
    */
   static private final Object CONTENTS[][]= {
         { "alias_set_one", "\u8bbe\u7f6e\u522b\u540d" },
         { "alias_show_all", "\u663e\u793a\u522b\u540d" },
         { "alias_show_one", "\u663e\u793a\u522b\u540d" },
         { "archive_fix", "\u4fee\u6b63\u5bf9\u8c61\u7684\u5f52\u6863" },
         { "attr_copy", "\u590d\u5236\u5c5e\u6027" },
         { "attr_create", "\u521b\u5efa\u5c5e\u6027" },
         { "attr_delete", "\u5220\u9664\u5c5e\u6027" },
         { "attr_list", "\u5217\u51fa\u5c5e\u6027" },
         { "attr_modify", "\u4fee\u6539\u5c5e\u6027" },
         { "attr_show", "\u663e\u793a\u5c5e\u6027" },
         { "baseline_compare", "\u6bd4\u8f83\u57fa\u7ebf" },
         {
               "baseline_component_task",
               "\u9488\u5bf9\u57fa\u7ebf\u521b\u5efa\u7ec4\u4ef6\u4efb\u52a1" },
         { "baseline_create", "\u521b\u5efa\u6216\u9884\u89c8\u57fa\u7ebf" },
         { "baseline_delete", "\u5220\u9664\u57fa\u7ebf" },
         { "baseline_list", "\u5217\u51fa\u57fa\u7ebf" },
         { "baseline_mark_for_deletion", "\u6807\u8bb0\u57fa\u7ebf\u4ee5\u5220\u9664" },
         { "baseline_modify", "\u4fee\u6539\u57fa\u7ebf" },
         { "baseline_publish", "\u516c\u5e03\u57fa\u7ebf" },
         { "baseline_release", "\u53d1\u5e03\u57fa\u7ebf" },
         { "baseline_restore", "\u6062\u590d\u5220\u9664\u7684\u57fa\u7ebf" },
         {
               "baseline_show_assoc_objects",
               "\u663e\u793a\u57fa\u7ebf\u7684\u9879\u76ee\u3001\u5bf9\u8c61\u3001\u4efb\u52a1\u3001\u7ec4\u4ef6\u4efb\u52a1\u6216\u53d8\u66f4\u8bf7\u6c42" },
         { "baseline_show_info", "\u663e\u793a\u57fa\u7ebf\u4fe1\u606f" },
         { "baseline_show_property", "\u663e\u793a\u57fa\u7ebf\u7279\u6027" },
         { "bill_of_materials", "\u663e\u793a\u7269\u6599\u6e05\u5355" },
         {
               "cache_server_check",
               "\u68c0\u67e5\u9ad8\u901f\u7f13\u5b58\u670d\u52a1\u5668\u5b58\u50a8\u5e93\u4e2d\u7684\u5bf9\u8c61" },
         { "candidates", "\u663e\u793a\u5019\u9009\u9879" },
         { "cat", "\u663e\u793a\u6e90\u5185\u5bb9" },
         {
               "controlling_database",
               "\u8bbe\u7f6e\u5bf9\u8c61\u7684\u63a7\u5236\u6570\u636e\u5e93" },
         { "change_type", "\u66f4\u6539\u5bf9\u8c61\u7c7b\u578b" },
         { "checkin_task", "\u68c0\u5165\u4efb\u52a1" },
         { "checkin_object", "\u68c0\u5165\u5bf9\u8c61" },
         { "checkin_project", "\u68c0\u5165\u9879\u76ee" },
         { "checkout_object", "\u68c0\u51fa\u5bf9\u8c61" },
         { "checkout_project", "\u590d\u5236\u6216\u68c0\u51fa\u9879\u76ee" },
         { "checkpoint_object", "\u8bbe\u7f6e\u5bf9\u8c61\u68c0\u67e5\u70b9" },
         { "checkpoint_project", "\u8bbe\u7f6e\u9879\u76ee\u68c0\u67e5\u70b9" },
         {
               "clean_cache",
               "\u4ece\u6570\u636e\u5e93\u9ad8\u901f\u7f13\u5b58\u6e05\u9664\u5bf9\u8c61" },
         { "cmdhistory_clear", "\u6e05\u9664\u547d\u4ee4\u5386\u53f2\u8bb0\u5f55" },
         {
               "cmdhistory_set_maxsize",
               "\u8bbe\u7f6e\u547d\u4ee4\u5386\u53f2\u8bb0\u5f55\u6700\u5927\u5927\u5c0f" },
         { "cmdhistory_show", "\u663e\u793a\u547d\u4ee4\u5386\u53f2\u8bb0\u5f55" },
         {
               "conflict_object",
               "\u663e\u793a\u9879\u76ee\u7684\u5bf9\u8c61\u51b2\u7a81" },
         { "conflict_task", "\u663e\u793a\u9879\u76ee\u7684\u4efb\u52a1\u51b2\u7a81" },
         {
               "copy_to_file_system",
               "\u5c06\u9879\u76ee\u590d\u5236\u5230\u6587\u4ef6\u7cfb\u7edf" },
         { "create_object", "\u521b\u5efa\u5bf9\u8c61" },
         { "create_project", "\u521b\u5efa\u9876\u7ea7\u9879\u76ee" },
         {
               "create_project_from_dir",
               "\u4f7f\u7528\u73b0\u6709\u76ee\u5f55\u4f5c\u4e3a\u6839\u76ee\u5f55\u6765\u521b\u5efa\u9879\u76ee" },
         {
               "crtool_current",
               "\u663e\u793a\u4f1a\u8bdd\u7684\u7f3a\u7701\u53d8\u66f4\u8bf7\u6c42\u5de5\u5177" },
         { "crtool_list", "\u5217\u51fa\u53d8\u66f4\u8bf7\u6c42\u5de5\u5177" },
         { "crtool_init", "\u521b\u5efa\u53d8\u66f4\u8bf7\u6c42\u5de5\u5177" },
         { "crtool_modify", "\u4fee\u6539\u53d8\u66f4\u8bf7\u6c42\u5de5\u5177" },
         { "dcm_add", "\u5c06\u5bf9\u8c61\u6dfb\u52a0\u5230\u4f20\u8f93\u96c6" },
         {
               "dcm_change_dbid",
               "\u66f4\u6539\u6570\u636e\u5e93\u6807\u8bc6\u800c\u4e0d\u66f4\u65b0\u5bf9\u8c61" },
         {
               "dcm_change_dbid_other",
               "\u66f4\u6539\u5728\u5176\u4ed6\u6570\u636e\u5e93\u4e2d\u6240\u521b\u5efa\u5bf9\u8c61\u7684\u6570\u636e\u5e93\u6807\u8bc6" },
         {
               "dcm_change_dbid_update",
               "\u66f4\u6539\u6570\u636e\u5e93\u6807\u8bc6\u5e76\u66f4\u65b0\u53d7\u5f71\u54cd\u7684\u5bf9\u8c61" },
         {
               "dcm_change_delimiter",
               "\u66f4\u6539 DCM \u5b9a\u754c\u7b26\u5e76\u66f4\u65b0\u53d7\u5f71\u54cd\u7684\u5bf9\u8c61" },
         { "dcm_create_dbdef", "\u521b\u5efa\u6570\u636e\u5e93\u5b9a\u4e49" },
         { "dcm_create_tset", "\u521b\u5efa\u4f20\u8f93\u96c6" },
         { "dcm_delete_dbdef", "\u5220\u9664\u6570\u636e\u5e93\u5b9a\u4e49" },
         { "dcm_delete_package", "\u5220\u9664\u7a0b\u5e8f\u5305" },
         { "dcm_delete_tset", "\u5220\u9664\u4f20\u8f93\u96c6" },
         { "dcm_generate", "\u751f\u6210\u7a0b\u5e8f\u5305" },
         {
               "dcm_generate_preview",
               "\u751f\u6210\u7a0b\u5e8f\u5305\u7684\u9884\u89c8" },
         {
               "dcm_init",
               "\u521d\u59cb\u5316 DCM \u6570\u636e\u5e93" },
         {
               "dcm_mark_uptodate",
               "\u5c06\u6570\u636e\u5e93\u6807\u8bb0\u4e3a\u6700\u65b0" },
         {
               "dcm_modify_dbdef",
               "\u4fee\u6539\u6570\u636e\u5e93\u5b9a\u4e49" },
         {
               "dcm_modify_settings",
               "\u4fee\u6539\u8bbe\u7f6e" },
         { "dcm_modify_tset", "\u4fee\u6539\u4f20\u8f93\u96c6" },
         { "dcm_receive", "\u63a5\u6536\u7a0b\u5e8f\u5305" },
         {
               "dcm_recompute",
               "\u91cd\u65b0\u8ba1\u7b97\u4f20\u8f93\u96c6\u7684\u6210\u5458" },
         {
               "dcm_recompute_crs",
               "\u91cd\u65b0\u8ba1\u7b97\u4f20\u8f93\u96c6\u7684\u95f4\u63a5\u53d8\u66f4\u8bf7\u6c42\u6210\u5458" },
         {
               "dcm_recompute_releases",
               "\u91cd\u65b0\u8ba1\u7b97\u4f20\u8f93\u96c6\u7684\u95f4\u63a5\u53d1\u5e03\u6210\u5458" },
         {
               "dcm_reinit",
               "\u91cd\u65b0\u521d\u59cb\u5316 DCM \u6570\u636e\u5e93" },
         { "dcm_remove", "\u4ece\u4f20\u8f93\u96c6\u9664\u53bb\u5bf9\u8c61" },
         {
               "dcm_show_an_event",
               "\u663e\u793a\u6307\u5b9a\u7684 DCM \u4e8b\u4ef6" },
         {
               "dcm_show_current_dbid",
               "\u663e\u793a\u5f53\u524d DCM \u6570\u636e\u5e93\u6807\u8bc6" },
         {
               "dcm_show_dbdef_info",
               "\u663e\u793a\u6570\u636e\u5e93\u5b9a\u4e49\u7684\u4fe1\u606f" },
         { "dcm_show_dbids", "\u663e\u793a\u6570\u636e\u5e93\u6807\u8bc6" },
         { "dcm_show_delimiter", "\u663e\u793a DCM \u5b9a\u754c\u7b26" },
         {
               "dcm_show_event_summary",
               "\u663e\u793a DCM \u4e8b\u4ef6\u6458\u8981" },
         {
               "dcm_show_last_gen_times",
               "\u663e\u793a\u4e0a\u6b21\u751f\u6210\u65f6\u95f4" },
         { "dcm_show_members", "\u663e\u793a\u4f20\u8f93\u96c6\u7684\u6210\u5458" },
         { "dcm_show_packages", "\u663e\u793a\u7a0b\u5e8f\u5305" },
         { "dcm_show_properties", "\u663e\u793a DCM \u7279\u6027" },
         { "dcm_show_receive_lock", "\u663e\u793a\u63a5\u6536\u9501\u5b9a" },
         { "dcm_show_settings", "\u663e\u793a\u8bbe\u7f6e" },
         {
               "dcm_show_tset_info",
               "\u663e\u793a\u4f20\u8f93\u96c6\u7684\u4fe1\u606f" },
         { "dcm_show_tsets", "\u663e\u793a\u4f20\u8f93\u96c6" },
         { "dcm_transfer", "\u4f20\u8f93\u751f\u6210\u7684\u7a0b\u5e8f\u5305" },
         { "delete", "\u4ece\u6570\u636e\u5e93\u5220\u9664\u5bf9\u8c61" },
         {
               "delimiter_show",
               "\u663e\u793a\u7248\u672c\u5b9a\u754c\u7b26" },
         {
               "delimiter_set",
               "\u8bbe\u7f6e\u7248\u672c\u5b9a\u754c\u7b26" },
         { "diff_object", "\u6bd4\u8f83\u5bf9\u8c61" },
         { "diff_project", "\u6bd4\u8f83\u9879\u76ee" },
         { "dir", "\u5217\u51fa\u6587\u4ef6" },
         { "dumpheap", "\u8f6c\u50a8\u5806" },
         { "edit", "\u7f16\u8f91\u6587\u4ef6" },
         { "export", "\u5bfc\u51fa\u5bf9\u8c61" },
         {
               "finduse_baseline",
               "\u67e5\u627e\u4f7f\u7528\u57fa\u7ebf\u7684\u4f4d\u7f6e" },
         {
               "finduse_change_request",
               "\u67e5\u627e\u4f7f\u7528\u53d8\u66f4\u8bf7\u6c42\u7684\u4f4d\u7f6e" },
         {
               "finduse_folder",
               "\u67e5\u627e\u4f7f\u7528\u6587\u4ef6\u5939\u7684\u4f4d\u7f6e" },
         {
               "finduse_folder_template",
               "\u67e5\u627e\u4f7f\u7528\u6587\u4ef6\u5939\u6a21\u677f\u7684\u4f4d\u7f6e" },
         {
               "finduse_object",
               "\u67e5\u627e\u4f7f\u7528\u5bf9\u8c61\u7684\u4f4d\u7f6e" },
         {
               "finduse_project",
               "\u67e5\u627e\u4f7f\u7528\u9879\u76ee\u7684\u4f4d\u7f6e" },
         {
               "finduse_query",
               "\u67e5\u627e\u4f7f\u7528\u67e5\u8be2\u6240\u53d1\u73b0\u5bf9\u8c61\u7684\u4f4d\u7f6e" },
         {
               "finduse_task",
               "\u67e5\u627e\u4f7f\u7528\u4efb\u52a1\u7684\u4f4d\u7f6e" },
         { "folder_compare", "\u6bd4\u8f83\u6587\u4ef6\u5939" },
         { "folder_copy", "\u590d\u5236\u6587\u4ef6\u5939" },
         { "folder_create", "\u521b\u5efa\u6587\u4ef6\u5939" },
         { "folder_delete", "\u5220\u9664\u6587\u4ef6\u5939" },
         {
               "folder_finduse",
               "\u67e5\u627e\u4f7f\u7528\u6587\u4ef6\u5939\u7684\u4f4d\u7f6e" },
         { "folder_list", "\u5217\u51fa\u6587\u4ef6\u5939" },
         { "folder_modify", "\u4fee\u6539\u6587\u4ef6\u5939" },
         {
               "folder_show_assoc_objects",
               "\u663e\u793a\u6587\u4ef6\u5939\u7684\u5173\u8054\u4efb\u52a1\u6216\u5bf9\u8c61" },
         { "folder_show_info", "\u663e\u793a\u6587\u4ef6\u5939\u4fe1\u606f" },
         {
               "folder_show_property",
               "\u663e\u793a\u6587\u4ef6\u5939\u7279\u6027" },
         {
               "folder_template_cdb",
               "\u8bbe\u7f6e\u6587\u4ef6\u5939\u6a21\u677f\u7684\u63a7\u5236\u6570\u636e\u5e93" },
         {
               "folder_template_create",
               "\u521b\u5efa\u6587\u4ef6\u5939\u6a21\u677f" },
         {
               "folder_template_delete",
               "\u5220\u9664\u6587\u4ef6\u5939\u6a21\u677f" },
         {
               "folder_template_finduse",
               "\u67e5\u627e\u4f7f\u7528\u6587\u4ef6\u5939\u6a21\u677f\u7684\u4f4d\u7f6e" },
         {
               "folder_template_list",
               "\u5217\u51fa\u6587\u4ef6\u5939\u6a21\u677f" },
         {
               "folder_template_modify",
               "\u4fee\u6539\u6587\u4ef6\u5939\u6a21\u677f" },
         {
               "folder_template_show_info",
               "\u663e\u793a\u6587\u4ef6\u5939\u6a21\u677f\u7684\u4fe1\u606f" },
         {
               "folder_template_show_prop",
               "\u663e\u793a\u6587\u4ef6\u5939\u6a21\u677f\u7684\u7279\u6027" },
         {
               "fs_check_specified_object",
               "\u68c0\u67e5\u6570\u636e\u5e93\u6587\u4ef6\u7cfb\u7edf\u4e2d\u7684\u6307\u5b9a\u5bf9\u8c61" },
         {
               "fs_check_all_object_or_type",
               "\u68c0\u67e5\u6570\u636e\u5e93\u6587\u4ef6\u7cfb\u7edf\u4e2d\u7684\u6240\u6709\u5bf9\u8c61\u6216\u6307\u5b9a\u7c7b\u578b\u7684\u5bf9\u8c61" },
         { "get_debug_logs", "\u83b7\u53d6\u8c03\u8bd5\u65e5\u5fd7" },
         { "groups_assign", "\u5c06\u7ec4\u5206\u914d\u7ed9\u5bf9\u8c61" },
         { "groups_create", "\u521b\u5efa\u7528\u6237\u7ec4" },
         { "groups_list", "\u5217\u51fa\u7528\u6237\u7ec4" },
         { "groups_modify", "\u4fee\u6539\u7528\u6237\u7ec4" },
         {
               "groups_show",
               "\u663e\u793a\u7ec4\u7684\u7528\u6237\u6210\u5458" },
         { "groups_unassign", "\u4ece\u5bf9\u8c61\u53d6\u6d88\u5206\u914d\u7ec4" },
         { "help", "\u663e\u793a\u5e2e\u52a9" },
         {
               "history",
               "\u663e\u793a\u5bf9\u8c61\u7684\u5386\u53f2\u8bb0\u5f55" },
         { "import", "\u5bfc\u5165\u5bf9\u8c61\u3002" },
         { "ln", "\u521b\u5efa\u7b26\u53f7\u94fe\u63a5" },
         { "make", "\u521b\u5efa" },
         { "merge", "\u5408\u5e76\u6587\u4ef6\u6216\u76ee\u5f55" },
         {
               "metadata_check",
               "\u6267\u884c\u5143\u6570\u636e\u5b8c\u6574\u6027\u68c0\u67e5" },
         {
               "migrate_preview_full",
               "\u9884\u89c8\u6765\u81ea\u5e73\u9762\u6587\u4ef6\u7cfb\u7edf\u7684\u5b8c\u6574\u8fc1\u79fb" },
         {
               "migrate_preview_incremental",
               "\u9884\u89c8\u6765\u81ea\u5e73\u9762\u6587\u4ef6\u7cfb\u7edf\u7684\u9012\u589e\u8fc1\u79fb" },
         {
               "migrate_full",
               "\u4ece\u5e73\u9762\u6587\u4ef6\u7cfb\u7edf\u6267\u884c\u5b8c\u6574\u8fc1\u79fb" },
         {
               "migrate_incremental",
               "\u4ece\u5e73\u9762\u6587\u4ef6\u7cfb\u7edf\u6267\u884c\u9012\u589e\u8fc1\u79fb" },
         { "move_project", "\u91cd\u547d\u540d\u9879\u76ee" },
         { "move_object", "\u91cd\u547d\u540d\u6216\u9664\u53bb\u5bf9\u8c61" },
         {
               "pg_add_task",
               "\u5c06\u4efb\u52a1\u6dfb\u52a0\u5230\u9879\u76ee\u5206\u7ec4\u96c6\u7684\u66f4\u65b0\u7279\u6027" },
         {
               "pg_compare_project",
               "\u6bd4\u8f83\u4e24\u4e2a\u9879\u76ee\u5206\u7ec4\u96c6\u7684\u9879\u76ee" },
         {
               "pg_compare_project_baseline",
               "\u5c06\u9879\u76ee\u5206\u7ec4\u96c6\u7684\u9879\u76ee\u4e0e\u57fa\u7ebf\u9879\u76ee\u8fdb\u884c\u6bd4\u8f83" },
         {
               "pg_compare_task",
               "\u6bd4\u8f83\u4e24\u4e2a\u9879\u76ee\u5206\u7ec4\u96c6\u7684\u4efb\u52a1" },
         {
               "pg_compare_task_baseline",
               "\u5c06\u9879\u76ee\u5206\u7ec4\u96c6\u7684\u4efb\u52a1\u4e0e\u57fa\u7ebf\u4efb\u52a1\u8fdb\u884c\u6bd4\u8f83" },
         {
               "pg_copy_task",
               "\u5c06\u4efb\u52a1\u4ece\u4e00\u4e2a\u9879\u76ee\u5206\u7ec4\u96c6\u590d\u5236\u5230\u53e6\u4e00\u4e2a" },
         { "pg_delete", "\u5220\u9664\u9879\u76ee\u5206\u7ec4\u96c6\u548c\u6210\u5458" },
         { "pg_list", "\u5217\u51fa\u9879\u76ee\u5206\u7ec4\u96c6" },
         {
               "pg_preview_update",
               "\u9884\u89c8\u9879\u76ee\u5206\u7ec4\u96c6\u7684\u66f4\u65b0\u57fa\u7ebf\u548c\u4efb\u52a1" },
         {
               "pg_remove_task",
               "\u4ece\u9879\u76ee\u5206\u7ec4\u96c6\u7684\u66f4\u65b0\u7279\u6027\u4e2d\u9664\u53bb\u4efb\u52a1" },
         {
               "pg_update",
               "\u66f4\u65b0\u9879\u76ee\u5206\u7ec4\u96c6\u7684\u57fa\u7ebf\u3001\u4efb\u52a1\u548c\u57fa\u7ebf\u9879\u76ee" },
         {
               "pg_set_auto_update",
               "\u8bbe\u7f6e\u9879\u76ee\u5206\u7ec4\u96c6\u7684\u81ea\u52a8\u66f4\u65b0\u65b9\u5f0f" },
         {
               "pg_set_custom_baseline",
               "\u8bbe\u7f6e\u9879\u76ee\u5206\u7ec4\u96c6\u7684\u5b9a\u5236\u57fa\u7ebf" },
         {
               "pg_show_assoc_objects",
               "\u663e\u793a\u9879\u76ee\u5206\u7ec4\u96c6\u7684\u5173\u8054\u9879\u76ee\u3001\u57fa\u7ebf\u3001\u6587\u4ef6\u5939\u3001\u4efb\u52a1\u6216\u5bf9\u8c61" },
         {
               "pg_show_info",
               "\u663e\u793a\u9879\u76ee\u5206\u7ec4\u96c6\u7684\u4fe1\u606f" },
         {
               "pg_show_property",
               "\u663e\u793a\u9879\u76ee\u5206\u7ec4\u96c6\u7684\u7279\u6027" },
         {
               "process_cdb",
               "\u8bbe\u7f6e\u6d41\u7a0b\u7684\u63a7\u5236\u6570\u636e\u5e93" },
         {
               "process_copy_existing",
               "\u5c06\u6d41\u7a0b\u590d\u5236\u5230\u73b0\u6709\u6d41\u7a0b" },
         { "process_copy_new", "\u5c06\u6d41\u7a0b\u590d\u5236\u5230\u65b0\u6d41\u7a0b" },
         { "process_create", "\u521b\u5efa\u6d41\u7a0b" },
         { "process_delete", "\u5220\u9664\u6d41\u7a0b" },
         { "process_list", "\u5217\u51fa\u6d41\u7a0b" },
         { "process_modify", "\u4fee\u6539\u6d41\u7a0b" },
         {
               "process_rule_add",
               "\u5c06\u6587\u4ef6\u5939\u548c\u6587\u4ef6\u5939\u6a21\u677f\u6dfb\u52a0\u5230\u6d41\u7a0b\u89c4\u5219" },
         {
               "process_rule_cdb",
               "\u8bbe\u7f6e\u6d41\u7a0b\u89c4\u5219\u7684\u63a7\u5236\u6570\u636e\u5e93" },
         { "process_rule_compare", "\u6bd4\u8f83\u6d41\u7a0b\u89c4\u5219" },
         { "process_rule_copy", "\u590d\u5236\u6d41\u7a0b\u89c4\u5219" },
         { "process_rule_delete", "\u5220\u9664\u6d41\u7a0b\u89c4\u5219" },
         { "process_rule_list", "\u5217\u51fa\u6d41\u7a0b\u89c4\u5219" },
         { "process_rule_modify", "\u4fee\u6539\u6d41\u7a0b\u89c4\u5219" },
         {
               "process_rule_remove",
               "\u4ece\u6d41\u7a0b\u89c4\u5219\u4e2d\u9664\u53bb\u6587\u4ef6\u5939\u548c\u6587\u4ef6\u5939\u6a21\u677f" },
         {
               "process_rule_show_assoc_obj",
               "\u663e\u793a\u6d41\u7a0b\u89c4\u5219\u7684\u57fa\u7ebf\u9879\u76ee\u3001\u6587\u4ef6\u5939\u3001\u6587\u4ef6\u5939\u6a21\u677f\u6216\u6210\u5458" },
         {
               "process_rule_show_info",
               "\u663e\u793a\u6d41\u7a0b\u89c4\u5219\u7684\u4fe1\u606f" },
         {
               "process_rule_show_property",
               "\u663e\u793a\u6d41\u7a0b\u89c4\u5219\u7684\u7279\u6027" },
         { "process_show_info", "\u663e\u793a\u6d41\u7a0b\u7684\u4fe1\u606f" },
         { "process_show_process_rules", "\u663e\u793a\u6d41\u7a0b\u7684\u89c4\u5219" },
         { "process_show_property", "\u663e\u793a\u6d41\u7a0b\u7684\u7279\u6027" },
         { "product_info_all","\u663e\u793a\u6240\u6709\u4ea7\u54c1\u7248\u672c\u4fe1\u606f" },
         {"product_info_one", "\u663e\u793a\u6307\u5b9a\u7684\u4ea7\u54c1\u7248\u672c\u4fe1\u606f"},
         {
               "project",
               "\u6807\u8bc6\u4e0e\u5f53\u524d\u76ee\u5f55\u6216\u5de5\u4f5c\u533a\u8def\u5f84\u76f8\u5173\u8054\u7684\u9879\u76ee" },
         { "project_purpose_create", "\u521b\u5efa\u9879\u76ee\u76ee\u7684" },
         { "project_purpose_delete", "\u5220\u9664\u9879\u76ee\u76ee\u7684" },
         { "project_purpose_modify", "\u4fee\u6539\u9879\u76ee\u76ee\u7684" },
         { "project_purpose_show", "\u663e\u793a\u9879\u76ee\u76ee\u7684" },
         { "properties", "\u663e\u793a\u7279\u6027" },
         {
               "properties_format",
               "\u663e\u793a\u5177\u6709\u6307\u5b9a\u683c\u5f0f\u7684\u7279\u6027" },
         {
               "query",
               "\u67e5\u8be2\u5bf9\u8c61\u6216\u663e\u793a\u67e5\u8be2\u9009\u62e9\u96c6" },
         { "reconcile_show", "\u663e\u793a\u5de5\u4f5c\u533a\u51b2\u7a81" },
         {
               "reconcile_update_db",
               "\u4f7f\u6570\u636e\u5e93\u4e0e\u5de5\u4f5c\u533a\u7684\u53d8\u66f4\u540c\u6b65" },
         {
               "reconcile_update_wa",
               "\u4f7f\u5de5\u4f5c\u533a\u4e0e\u6570\u636e\u5e93\u7684\u53d8\u66f4\u540c\u6b65" },
         { "reconfigure_dir", "\u66f4\u65b0\u76ee\u5f55\u6210\u5458" },
         {
               "reconfigure_pg",
               "\u66f4\u65b0\u9879\u76ee\u5206\u7ec4\u96c6\u7684\u6210\u5458" },
         { "reconfigure_project", "\u66f4\u65b0\u9879\u76ee\u6210\u5458" },
         {
               "relate_create",
               "\u521b\u5efa\u5bf9\u8c61\u4e4b\u95f4\u7684\u5173\u7cfb" },
         {
               "relate_show",
               "\u663e\u793a\u5bf9\u8c61\u4e4b\u95f4\u7684\u5173\u7cfb" },
         {
               "release_cdb",
               "\u8bbe\u7f6e\u53d1\u5e03\u6807\u8bc6\u7684\u63a7\u5236\u6570\u636e\u5e93" },
         { "release_create", "\u521b\u5efa\u53d1\u5e03\u6807\u8bc6" },
         { "release_delete", "\u5220\u9664\u53d1\u5e03\u6807\u8bc6" },
         { "release_list", "\u5217\u51fa\u53d1\u5e03\u6807\u8bc6" },
         { "release_modify", "\u4fee\u6539\u53d1\u5e03\u6807\u8bc6" },
         { "release_rename", "\u91cd\u547d\u540d\u53d1\u5e03\u6807\u8bc6" },
         {
               "release_show_info",
               "\u663e\u793a\u53d1\u5e03\u6807\u8bc6\u7684\u4fe1\u606f" },
         {
               "release_show_property",
               "\u663e\u793a\u53d1\u5e03\u6807\u8bc6\u7684\u7279\u6027" },
         {
               "release_show_process_rules",
               "\u663e\u793a\u53d1\u5e03\u6807\u8bc6\u7684\u6d41\u7a0b\u89c4\u5219" },
         { "rfc_dump_off", "\u5173\u95ed RFC \u8f6c\u50a8" },
         { "rfc_dump_on", "\u5f00\u542f RFC \u8f6c\u50a8" },
         {
               "select_add",
               "\u5c06\u6307\u5b9a\u7684\u5bf9\u8c61\u6dfb\u52a0\u5230\u5f53\u524d\u9009\u62e9\u96c6" },
         {
               "select_clear_current",
               "\u6e05\u9664\u5f53\u524d\u9009\u62e9\u96c6" },
         {
               "select_clear_stack",
               "\u6e05\u9664\u9009\u62e9\u96c6\u5806\u6808" },
         {
               "select_count_current",
               "\u7edf\u8ba1\u5f53\u524d\u67e5\u8be2\u9009\u62e9\u96c6\u4e2d\u7684\u5bf9\u8c61\u6570\u91cf" },
         {
               "select_count_stack",
               "\u7edf\u8ba1\u9009\u62e9\u96c6\u5806\u6808\u4e2d\u7684\u9009\u62e9\u96c6\u6570\u91cf" },
         {
               "select_intersection",
               "\u5c06\u5f53\u524d\u9009\u62e9\u96c6\u8bbe\u7f6e\u4e3a\u5176\u5148\u524d\u5bf9\u8c61\u548c\u51fa\u6808\u9009\u62e9\u96c6\u7684\u4ea4\u96c6" },
         {
               "select_merge",
               "\u5408\u5e76\u51fa\u6808\u9009\u62e9\u96c6\u548c\u5f53\u524d\u9009\u62e9\u96c6" },
         {
               "select_not_in_stack",
               "\u5c06\u5f53\u524d\u9009\u62e9\u96c6\u8bbe\u7f6e\u4e3a\u5176\u5148\u524d\u5bf9\u8c61\u548c\u51fa\u6808\u9009\u62e9\u96c6\u4e4b\u95f4\u7684\u5dee\u96c6" },
         {
               "select_only_in_stack",
               "\u5c06\u5f53\u524d\u9009\u62e9\u96c6\u8bbe\u7f6e\u4e3a\u51fa\u6808\u9009\u62e9\u96c6\u548c\u5148\u524d\u9009\u62e9\u96c6\u4e4b\u95f4\u7684\u5dee\u96c6" },
         {
               "select_push",
               "\u5c06\u5f53\u524d\u9009\u62e9\u96c6\u63a8\u9001\u5230\u9009\u62e9\u96c6\u5806\u6808" },
         {
               "select_pop",
               "\u4f7f\u6765\u81ea\u9009\u62e9\u96c6\u5806\u6808\u7684\u6700\u540e\u4e00\u4e2a\u63a8\u9001\u7684\u9009\u62e9\u96c6\u51fa\u6808" },
         {
               "select_remove",
               "\u4ece\u5f53\u524d\u9009\u62e9\u96c6\u9664\u53bb\u6307\u5b9a\u7684\u5bf9\u8c61" },
         {
               "select_set",
               "\u5c06\u5f53\u524d\u9009\u62e9\u96c6\u8bbe\u7f6e\u4e3a\u6307\u5b9a\u7684\u5bf9\u8c61" },
         {
               "select_show_current",
               "\u663e\u793a\u5f53\u524d\u9009\u62e9\u96c6" },
         {
               "select_show_stack",
               "\u663e\u793a\u9009\u62e9\u96c6\u5806\u6808\u4e0a\u7684\u9009\u62e9\u96c6" },
         {
               "select_symdiff",
               "\u5c06\u5f53\u524d\u9009\u62e9\u96c6\u8bbe\u7f6e\u4e3a\u5176\u5148\u524d\u5bf9\u8c61\u548c\u51fa\u6808\u9009\u62e9\u96c6\u4e4b\u95f4\u7684\u5bf9\u79f0\u5dee" },
         {
               "select_unique",
               "\u66f4\u65b0\u9009\u62e9\u96c6\uff0c\u4f7f\u5176\u4ece\u672a\u591a\u6b21\u5305\u542b\u76f8\u540c\u5bf9\u8c61" },
         {
               "set_password_default",
               "\u8bbe\u7f6e\u7f3a\u7701\u5bc6\u7801" },
         {
               "set_password_specific",
               "\u8bbe\u7f6e\u7279\u5b9a\u670d\u52a1\u5668\u7684\u7f3a\u7701\u5bc6\u7801" },
         { "set_option", "\u8bbe\u7f6e\u9009\u9879" },
         { "set_show_option", "\u663e\u793a\u9009\u9879" },
         { "set_show_options", "\u663e\u793a\u9009\u9879" },
         { "show_projects", "\u663e\u793a\u9879\u76ee" },
         {
               "show_relative_path",
               "\u663e\u793a\u5bf9\u8c61\u7684\u76f8\u5bf9\u8def\u5f84" },
         { "show_servers", "\u663e\u793a\u670d\u52a1\u5668" },
         { "show_types", "\u663e\u793a\u7c7b\u578b" },
         {
               "show_mapping_auto_rules",
               "\u663e\u793a\u7c7b\u578b\u5b9a\u4e49\u7684\u6620\u5c04\u89c4\u5219" },
         {
               "soad_delete",
               "\u4f7f\u7528\u4f5c\u7528\u57df\u8fdb\u884c\u5220\u9664" },
         {
               "soad_delete_from_preview",
               "\u4f7f\u7528\u9884\u89c8\u5bf9\u8c61\u5217\u8868\u8fdb\u884c\u5220\u9664" },
         {
               "soad_preview",
               "\u4e3a\u5220\u9664\u64cd\u4f5c\u521b\u5efa\u9884\u89c8\u5bf9\u8c61\u5217\u8868" },
         { "soad_scope_create", "\u521b\u5efa\u4f5c\u7528\u57df" },
         { "soad_scope_modify", "\u4fee\u6539\u4f5c\u7528\u57df" },
         { "soad_scope_delete", "\u5220\u9664\u4f5c\u7528\u57df" },
         { "soad_scope_list", "\u5217\u51fa\u4f5c\u7528\u57df" },
         { "soad_scope_list_exclusion", "\u5217\u51fa\u6392\u9664\u89c4\u5219" },
         { "soad_scope_list_expansion", "\u5217\u51fa\u6269\u5c55\u89c4\u5219" },
         { "soad_scope_show", "\u663e\u793a\u4f5c\u7528\u57df" },
         { "start", "\u542f\u52a8 CLI \u4f1a\u8bdd" },
         { "status", "\u663e\u793a\u4f1a\u8bdd" },
         { "stop", "\u505c\u6b62 CLI \u4f1a\u8bdd" },
         { "sync", "\u91cd\u65b0\u5199\u5165\u5de5\u4f5c\u533a" },
         { "task_assign", "\u6307\u5b9a\u4efb\u52a1" },
         {
               "task_associate",
               "\u5c06\u4efb\u52a1\u4e0e\u5bf9\u8c61\u3001\u4efb\u52a1\u6216\u53d8\u66f4\u8bf7\u6c42\u76f8\u5173\u8054" },
         { "task_complete", "\u5b8c\u6210\u4efb\u52a1" },
         { "task_copy", "\u590d\u5236\u4efb\u52a1" },
         { "task_create", "\u521b\u5efa\u4efb\u52a1" },
         { "task_current", "\u8bbe\u7f6e\u6216\u6e05\u9664\u5f53\u524d\u4efb\u52a1" },
         {
               "task_disassociate",
               "\u65ad\u5f00\u4efb\u52a1\u4e0e\u5bf9\u8c61\u3001\u4efb\u52a1\u6216\u53d8\u66f4\u8bf7\u6c42\u7684\u5173\u8054" },
         { "task_fix", "\u521b\u5efa\u4fee\u6b63\u4efb\u52a1" },
         { "task_modify", "\u4fee\u6539\u4efb\u52a1" },
         { "task_query", "\u67e5\u8be2\u4efb\u52a1" },
         {
               "task_show_assoc_objects",
               "\u9488\u5bf9\u4efb\u52a1\u663e\u793a\u5173\u8054\u5bf9\u8c61\u3001\u53d8\u66f4\u8bf7\u6c42\u3001\u4fee\u6b63\u4efb\u52a1\u4ee5\u53ca\u6309\u4efb\u52a1\u4fee\u6b63" },
         { "task_show_info", "\u663e\u793a\u4efb\u52a1\u4fe1\u606f" },
         { "task_show_parallels", "\u663e\u793a\u4efb\u52a1\u5e76\u884c" },
         { "task_show_property", "\u663e\u793a\u4efb\u52a1\u7279\u6027" },
         {
               "task_transition",
               "\u5c06\u4efb\u52a1\u8f6c\u6362\u4e3a\u5176\u4ed6\u72b6\u6001" },
         { "trace_off", "\u5173\u95ed\u8ddf\u8e2a" },
         { "trace_on", "\u5f00\u542f\u8ddf\u8e2a" },
         { "typedef_create", "\u521b\u5efa\u7c7b\u578b" },
         { "typedef_modify", "\u4fee\u6539\u7c7b\u578b" },
         { "typedef_list", "\u5217\u51fa\u7c7b\u578b" },
         { "typedef_show_property", "\u663e\u793a\u7c7b\u578b\u7279\u6027" },
         { "typedef_show_info", "\u663e\u793a\u7c7b\u578b\u4fe1\u606f" },
         { "typedef_import", "\u5bfc\u5165\u7c7b\u578b" },
         { "typedef_export", "\u5bfc\u51fa\u7c7b\u578b" },
         { "unalias", "\u9664\u53bb\u522b\u540d" },
         {
               "undo_reconfigure_dir",
               "\u8fd8\u539f\u76ee\u5f55\u66f4\u65b0" },
         {
               "undo_reconfigure_pg",
               "\u8fd8\u539f\u9879\u76ee\u5206\u7ec4\u96c6\u66f4\u65b0" },
         {
               "undo_reconfigure_project",
               "\u8fd8\u539f\u9879\u76ee\u66f4\u65b0" },
         {
               "unrelate",
               "\u5220\u9664\u4e24\u4e2a\u5bf9\u8c61\u4e4b\u95f4\u7684\u5173\u7cfb" },
         { "unset", "\u53d6\u6d88\u8bbe\u7f6e\u9009\u9879" },
         { "unuse_object", "\u4ece\u9879\u76ee\u4e2d\u9664\u53bb\u5bf9\u8c61" },
         {
               "unuse_project",
               "\u4ece\u6307\u5b9a\u7684\u76ee\u5f55\u4e2d\u9664\u53bb\u9879\u76ee" },
         {
               "unuse_project_current",
               "\u4ece\u5f53\u524d\u76ee\u5f55\u4e2d\u9664\u53bb\u9879\u76ee" },
         {
               "update_urls_in_change",
               "\u66f4\u65b0 Rational Change \u4e2d\u7684\u96c6\u6210\u670d\u52a1\u5668 URL" },
         {
               "update_urls_in_rtc",
               "\u66f4\u65b0 Rational Team Concert \u4e2d\u7684\u96c6\u6210\u670d\u52a1\u5668 URL" },
         {
               "use_current",
               "\u4f7f\u7528\u4e0d\u540c\u7684\u7248\u672c\u6216\u5c06\u5bf9\u8c61\u6dfb\u52a0\u5230\u5f53\u524d\u76ee\u5f55" },
         {
               "use_project_current",
               "\u5c06\u9879\u76ee\u6dfb\u52a0\u5230\u5f53\u524d\u76ee\u5f55" },
         {
               "use_specific_dir",
               "\u4f7f\u7528\u4e0d\u540c\u7684\u7248\u672c\u6216\u5c06\u5bf9\u8c61\u6dfb\u52a0\u5230\u6307\u5b9a\u7684\u76ee\u5f55" },
         { "users_add", "\u6dfb\u52a0\u7528\u6237" },
         {
               "users_export",
               "\u5bfc\u51fa\u5173\u4e8e\u7528\u6237\u7684\u4fe1\u606f" },
         { "users_import", "\u5bfc\u5165\u5173\u4e8e\u7528\u6237\u7684\u4fe1\u606f" },
         { "users_list", "\u5217\u51fa\u7528\u6237" },
         { "users_modify", "\u4fee\u6539\u7528\u6237" },
         { "users_remove", "\u9664\u53bb\u7528\u6237" },
         { "users_show", "\u663e\u793a\u7528\u6237" },
         { "view", "\u67e5\u770b\u6587\u4ef6" },
         {
               "wa_dbpath_show",
               "\u663e\u793a\u79fb\u52a8\u6570\u636e\u5e93\u540e\u5177\u6709\u5e9f\u5f03\u7684\u6570\u636e\u5e93\u8def\u5f84\u7684\u9879\u76ee" },
         {
               "wa_dbpath_update",
               "\u66f4\u65b0\u79fb\u52a8\u6570\u636e\u5e93\u540e\u5177\u6709\u5e9f\u5f03\u7684\u6570\u636e\u5e93\u8def\u5f84\u7684\u9879\u76ee" },
         {
               "wa_find",
               "\u663e\u793a\u590d\u5236\u6570\u636e\u5e93\u540e\u5177\u6709\u5e9f\u5f03\u7684\u5de5\u4f5c\u533a\u8def\u5f84\u7684\u9879\u76ee" },
         {
               "wa_find_replace",
               "\u66f4\u65b0\u590d\u5236\u6570\u636e\u5e93\u540e\u5177\u6709\u5e9f\u5f03\u7684\u5de5\u4f5c\u533a\u8def\u5f84\u7684\u9879\u76ee" },
         { "wa_modify", "\u4fee\u6539\u5de5\u4f5c\u533a\u7279\u6027" },
         { "wa_show", "\u663e\u793a\u5de5\u4f5c\u533a\u7279\u6027" } };
}
