package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * This is the Japanese-locale ("_ja") member of the UsageResourceBundle family.
 * ResourceBundle.getBundle finds it by class name, by adding the locale suffix to the base name
 * com.torlavex.cm.cli.UsageResourceBundle. Renaming the class or moving its package therefore
 * stops it from being found for that locale, and lookups fall back to the other candidate bundles.
 * getBundle creates the class by reflection through its public no-argument constructor, which is
 * the implicit default one here. The class must stay public, and any added constructor must leave
 * a no-argument one in place. The annotation below names this file by its file name in a fixed
 * string, so that string does not follow a rename of the class on its own.
 */
@Version("%full_filespec: UsageResourceBundle_ja.java,2:java:BJ#1 %")
public class UsageResourceBundle_ja extends ListResourceBundle
{
  private static final Object[][] CONTENTS =
  {
      { "alias_set_one", "\u5225\u540D\u306E\u8A2D\u5B9A" },                                   // Set alias
      { "alias_show_all", "\u5225\u540D\u306E\u8868\u793A" },                                   // Show aliases
      { "alias_show_one", "\u5225\u540D\u306E\u8868\u793A" },                                   // Show alias
      { "archive_fix", "\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306E\u30A2\u30FC\u30AB\u30A4\u30D6\u306E\u4FEE\u6B63" }, // Fix object archive
      { "attr_copy", "\u5C5E\u6027\u306E\u30B3\u30D4\u30FC" },                                  // Copy attributes
      { "attr_create", "\u5C5E\u6027\u306E\u4F5C\u6210" },                                      // Create attributes
      { "attr_delete", "\u5C5E\u6027\u306E\u524A\u9664" },                                      // Delete attributes
      { "attr_list", "\u5C5E\u6027\u306E\u30EA\u30B9\u30C8\u8868\u793A" },                      // List attributes
      { "attr_modify", "\u5C5E\u6027\u306E\u5909\u66F4" },                                      // Modify attributes
      { "attr_show", "\u5C5E\u6027\u306E\u8868\u793A" },                                        // Show attributes
      { "baseline_compare", "\u30D9\u30FC\u30B9\u30E9\u30A4\u30F3\u306E\u6BD4\u8F03" },          // Compare baselines
      { "baseline_component_task", "\u30D9\u30FC\u30B9\u30E9\u30A4\u30F3\u306E\u30B3\u30F3\u30DD\u30FC\u30CD\u30F3\u30C8\u30FB\u30BF\u30B9\u30AF\u306E\u4F5C\u6210" }, // Baseline component tasks
      { "baseline_create", "\u30D9\u30FC\u30B9\u30E9\u30A4\u30F3\u306E\u4F5C\u6210\u307E\u305F\u306F\u30D7\u30EC\u30D3\u30E5\u30FC" }, // Preview and Create a baseline
      { "baseline_delete", "\u30D9\u30FC\u30B9\u30E9\u30A4\u30F3\u306E\u524A\u9664" },          // Delete baselines
      { "baseline_list", "\u30D9\u30FC\u30B9\u30E9\u30A4\u30F3\u306E\u30EA\u30B9\u30C8\u8868\u793A" }, // List baselines
      { "baseline_mark_for_deletion", "\u30D9\u30FC\u30B9\u30E9\u30A4\u30F3\u3092\u524A\u9664\u5BFE\u8C61\u3068\u3057\u3066\u30DE\u30FC\u30AF\u4ED8\u3051" }, // Mark baselines for deletion
      { "baseline_modify", "\u30D9\u30FC\u30B9\u30E9\u30A4\u30F3\u306E\u5909\u66F4" },         // Modify baseline
      { "baseline_publish", "\u30D9\u30FC\u30B9\u30E9\u30A4\u30F3\u306E\u516C\u958B" },         // Publish baseline
      { "baseline_release", "\u30D9\u30FC\u30B9\u30E9\u30A4\u30F3\u306E\u30EA\u30EA\u30FC\u30B9" }, // Release baselines
      { "baseline_restore", "\u524A\u9664\u3055\u308C\u305F\u30D9\u30FC\u30B9\u30E9\u30A4\u30F3\u306E\u5FA9\u5143" }, // Restore a baseline
      { "baseline_show_assoc_objects", "\u30D9\u30FC\u30B9\u30E9\u30A4\u30F3\u306E\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u3001\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u3001\u30BF\u30B9\u30AF\u3001\u30B3\u30F3\u30DD\u30FC\u30CD\u30F3\u30C8\u30FB\u30BF\u30B9\u30AF\u3001\u307E\u305F\u306F\u5909\u66F4\u4F9D\u983C\u306E\u8868\u793A" }, // Show baseline's project, object, task, component task, or change request
      { "baseline_show_info", "\u30D9\u30FC\u30B9\u30E9\u30A4\u30F3\u306E\u60C5\u5831\u306E\u8868\u793A" },                   // Show baseline information
      { "baseline_show_property", "\u30D9\u30FC\u30B9\u30E9\u30A4\u30F3\u306E\u30D7\u30ED\u30D1\u30C6\u30A3\u30FC\u306E\u8868\u793A" }, // Show baseline property
      { "bill_of_materials", "\u90E8\u54C1\u8868\u306E\u8868\u793A" },                         // Show BOM (Bill of Materials)
      { "candidates", "\u5019\u88DC\u306E\u8868\u793A" },                                      // Show candidates
      { "cat", "\u30BD\u30FC\u30B9\u5185\u5BB9\u306E\u8868\u793A" },                           // Show a file
      { "controlling_database", "\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306E\u7BA1\u7406\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u306E\u8A2D\u5B9A" }, // Configure object's CDB
      { "change_type", "\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306E\u30BF\u30A4\u30D7\u306E\u5909\u66F4" }, // Change types of objects
      { "checkin_task", "\u30BF\u30B9\u30AF\u306E\u30C1\u30A7\u30C3\u30AF\u30A4\u30F3" },      // Check in task
      { "checkin_object", "\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306E\u30C1\u30A7\u30C3\u30AF\u30A4\u30F3" }, // Check in object
      { "checkin_project", "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u306E\u30C1\u30A7\u30C3\u30AF\u30A4\u30F3" }, // Check in project
      { "checkout_object", "\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306E\u30C1\u30A7\u30C3\u30AF\u30A2\u30A6\u30C8" }, // Check out object
      { "checkout_project", "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u306E\u30B3\u30D4\u30FC\u307E\u305F\u306F\u30C1\u30A7\u30C3\u30AF\u30A2\u30A6\u30C8" }, // Copy project or check out project
      { "checkpoint_object", "\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306B\u30C1\u30A7\u30C3\u30AF\u30DD\u30A4\u30F3\u30C8\u3092\u6307\u5B9A" }, // Name checkpoint for an object
      { "checkpoint_project", "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u306B\u30C1\u30A7\u30C3\u30AF\u30DD\u30A4\u30F3\u30C8\u3092\u6307\u5B9A" }, // Name checkpoint for a project
      { "clean_cache", "\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u30FB\u30AD\u30E3\u30C3\u30B7\u30E5\u304B\u3089\u306E\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306E\u30AF\u30EA\u30FC\u30CB\u30F3\u30B0" }, // Clear objects from database cache
      { "cmdhistory_clear", "\u30B3\u30DE\u30F3\u30C9\u5C65\u6B74\u306E\u30AF\u30EA\u30A2" }, // Clear the command history
      { "cmdhistory_set_maxsize", "\u30B3\u30DE\u30F3\u30C9\u5C65\u6B74\u306E\u6700\u5927\u30B5\u30A4\u30BA\u306E\u8A2D\u5B9A" }, // Set max command history size
      { "cmdhistory_show", "\u30B3\u30DE\u30F3\u30C9\u5C65\u6B74\u306E\u8868\u793A" },         // Show the command history
      { "conflict_object", "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u306E\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u30FB\u30B3\u30F3\u30D5\u30EA\u30AF\u30C8\u306E\u8868\u793A" }, // Show project object conflicts
      { "conflict_task", "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u306E\u30BF\u30B9\u30AF\u30FB\u30B3\u30F3\u30D5\u30EA\u30AF\u30C8\u306E\u8868\u793A" }, // Show Conflicts on the Tasks in a project
      { "copy_to_file_system", "\u30D5\u30A1\u30A4\u30EB\u30FB\u30B7\u30B9\u30C6\u30E0\u3078\u306E\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u306E\u30B3\u30D4\u30FC" }, // Copy a project to the file system
      { "create_object", "\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306E\u4F5C\u6210" },          // Create an object in the database
      { "create_project", "\u6700\u4E0A\u4F4D\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u306E\u4F5C\u6210" }, // Create a top-level project
      { "create_project_from_dir", "\u65E2\u5B58\u306E\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u30FC\u3092\u30EB\u30FC\u30C8\u30FB\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u30FC\u3068\u3057\u3066\u4F7F\u7528\u3057\u3066\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u3092\u4F5C\u6210" }, // Create a project using an existing directory as the project directory.
      { "dcm_add", "\u8EE2\u9001\u30BB\u30C3\u30C8\u3078\u306E\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306E\u8FFD\u52A0" }, // Add objects to transfer sets
      { "dcm_change_dbid", "\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306E\u66F4\u65B0\u3092\u4F34\u308F\u306A\u3044\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9 ID \u306E\u5909\u66F4" }, // Change the database IDs of objects without updating them
      { "dcm_change_dbid_other", "\u5225\u306E\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u306B\u4F5C\u6210\u3055\u308C\u305F\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306E\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9 ID \u306E\u5909\u66F4" }, // Change the database IDs of objects that were created on a different database
      { "dcm_change_dbid_update", "\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9 ID \u306E\u5909\u66F4\u304A\u3088\u3073\u5F71\u97FF\u3092\u53D7\u3051\u308B\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306E\u66F4\u65B0" }, // Update changed and impacted objects after a database ID change
      { "dcm_change_delimiter", "DCM \u533A\u5207\u308A\u6587\u5B57\u306E\u5909\u66F4\u304A\u3088\u3073\u5F71\u97FF\u3092\u53D7\u3051\u308B\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306E\u66F4\u65B0" }, // Update changed and impacted objects after a delimiter change
      { "dcm_create_dbdef", "\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u5B9A\u7FA9\u306E\u4F5C\u6210" }, // Create a database definition
      { "dcm_create_tset", "\u8EE2\u9001\u30BB\u30C3\u30C8\u306E\u4F5C\u6210" },                 // Create a transfer set
      { "dcm_delete_dbdef", "\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u5B9A\u7FA9\u306E\u524A\u9664" }, // Delete database definitions
      { "dcm_delete_package", "\u30D1\u30C3\u30B1\u30FC\u30B8\u306E\u524A\u9664" },             // Delete packages
      { "dcm_delete_tset", "\u8EE2\u9001\u30BB\u30C3\u30C8\u306E\u524A\u9664" },                // Delete transfer sets
      { "dcm_generate", "\u30D1\u30C3\u30B1\u30FC\u30B8\u306E\u751F\u6210" },                   // Generate packages
      { "dcm_init", "\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u3092 DCM \u7528\u306B\u521D\u671F\u5316" }, // Initialize a database for DCM
      { "dcm_mark_uptodate", "\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u3092\u6700\u65B0\u3068\u3057\u3066\u30DE\u30FC\u30AF\u4ED8\u3051" }, // Mark a database definition up to date
      { "dcm_modify_dbdef", "\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u5B9A\u7FA9\u306E\u5909\u66F4" }, // Modify a database definition
      { "dcm_modify_settings", "\u8A2D\u5B9A\u306E\u5909\u66F4" },                             // Modify settings
      { "dcm_modify_tset", "\u8EE2\u9001\u30BB\u30C3\u30C8\u306E\u5909\u66F4" },                // Modify a transfer set
      { "dcm_receive", "\u30D1\u30C3\u30B1\u30FC\u30B8\u306E\u53D7\u4FE1" },                   // Receive packages
      { "dcm_recompute", "\u8EE2\u9001\u30BB\u30C3\u30C8\u306E\u30E1\u30F3\u30D0\u30FC\u306E\u518D\u8A08\u7B97" }, // Recompute the members of transfer sets.
      { "dcm_recompute_crs", "\u8EE2\u9001\u30BB\u30C3\u30C8\u306E\u9593\u63A5\u5909\u66F4\u4F9D\u983C\u30E1\u30F3\u30D0\u30FC\u306E\u518D\u8A08\u7B97" }, // Recompute implied change requests for a transfer set
      { "dcm_recompute_releases", "\u8EE2\u9001\u30BB\u30C3\u30C8\u306E\u9593\u63A5\u30EA\u30EA\u30FC\u30B9\u30FB\u30E1\u30F3\u30D0\u30FC\u306E\u518D\u8A08\u7B97" }, // Recompute implied releases for a transfer set
      { "dcm_reinit", "\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u3092 DCM \u7528\u306B\u518D\u521D\u671F\u5316" }, // Reinitialize a database for DCM
      { "dcm_remove", "\u8EE2\u9001\u30BB\u30C3\u30C8\u304B\u3089\u306E\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306E\u524A\u9664" }, // Remove objects from a transfer set
      { "dcm_show_an_event", "\u6307\u5B9A\u3055\u308C\u305F DCM \u30A4\u30D9\u30F3\u30C8\u306E\u8868\u793A" }, // Show a given DCM event
      { "dcm_show_current_dbid", "\u73FE\u5728\u306E DCM \u30C7\u30FC\u30BF\u30D9\u30FC\u30B9 ID \u306E\u8868\u793A" }, // Show current DCM database ID
      { "dcm_show_dbdef_info", "\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u5B9A\u7FA9\u306E\u60C5\u5831\u306E\u8868\u793A" }, // Show database definition information
      { "dcm_show_dbids", "\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9 ID \u306E\u8868\u793A" },      // Show database IDs
      { "dcm_show_delimiter", "DCM \u533A\u5207\u308A\u6587\u5B57\u306E\u8868\u793A" },        // Show DCM delimiter
      { "dcm_show_event_summary", "DCM \u30A4\u30D9\u30F3\u30C8\u306E\u8981\u7D04\u306E\u8868\u793A" }, // Show DCM event summary
      { "dcm_show_last_gen_times", "\u6700\u7D42\u751F\u6210\u6642\u523B\u306E\u8868\u793A" },  // Show last generation times
      { "dcm_show_members", "\u8EE2\u9001\u30BB\u30C3\u30C8\u306E\u30E1\u30F3\u30D0\u30FC\u306E\u8868\u793A" }, // Show the members of a transfer set
      { "dcm_show_packages", "\u30D1\u30C3\u30B1\u30FC\u30B8\u306E\u8868\u793A" },              // Show packages
      { "dcm_show_properties", "DCM \u30D7\u30ED\u30D1\u30C6\u30A3\u30FC\u306E\u8868\u793A" },  // Show DCM properties
      { "dcm_show_receive_lock", "\u53D7\u3051\u53D6\u308A\u30ED\u30C3\u30AF\u306E\u8868\u793A" }, // Show receive lock
      { "dcm_show_settings", "\u8A2D\u5B9A\u306E\u8868\u793A" },                               // Show settings
      { "dcm_show_tset_info", "\u8EE2\u9001\u30BB\u30C3\u30C8\u306E\u60C5\u5831\u306E\u8868\u793A" }, // Show transfer set information
      { "dcm_show_tsets", "\u8EE2\u9001\u30BB\u30C3\u30C8\u306E\u8868\u793A" },                 // Show the transfer sets.
      { "dcm_transfer", "\u751F\u6210\u3055\u308C\u305F\u30D1\u30C3\u30B1\u30FC\u30B8\u306E\u8EE2\u9001" }, // Transfer generated packages
      { "delete", "\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u304B\u3089\u306E\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306E\u524A\u9664" }, // Delete objects from database
      { "delimiter_show", "\u30D0\u30FC\u30B8\u30E7\u30F3\u533A\u5207\u308A\u6587\u5B57\u306E\u8868\u793A" }, // Show the version delimiter
      { "delimiter_set", "\u30D0\u30FC\u30B8\u30E7\u30F3\u533A\u5207\u308A\u6587\u5B57\u306E\u8A2D\u5B9A" }, // Set the version delimiter
      { "diff_object", "\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306E\u6BD4\u8F03" },              // Difference objects
      { "diff_project", "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u306E\u6BD4\u8F03" },             // Difference projects
      { "dir", "\u30D5\u30A1\u30A4\u30EB\u306E\u30EA\u30B9\u30C8\u8868\u793A" },               // Show a directory listing for files
      { "dumpheap", "\u30D2\u30FC\u30D7\u306E\u30C0\u30F3\u30D7" },                            // Dump the heap
      { "edit", "\u30D5\u30A1\u30A4\u30EB\u306E\u7DE8\u96C6" },                                 // Edit a file
      { "export", "\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306E\u30A8\u30AF\u30B9\u30DD\u30FC\u30C8" }, // Export objects
      { "finduse_baseline", "\u30D9\u30FC\u30B9\u30E9\u30A4\u30F3\u306E\u4F7F\u7528\u7B87\u6240\u306E\u691C\u7D22" }, // Find use of baselines
      { "finduse_change_request", "\u5909\u66F4\u4F9D\u983C\u306E\u4F7F\u7528\u7B87\u6240\u306E\u691C\u7D22" }, // Find use of change requests
      { "finduse_folder", "\u30D5\u30A9\u30EB\u30C0\u30FC\u306E\u4F7F\u7528\u7B87\u6240\u306E\u691C\u7D22" }, // Find use of folders
      { "finduse_folder_template", "\u30D5\u30A9\u30EB\u30C0\u30FC\u30FB\u30C6\u30F3\u30D7\u30EC\u30FC\u30C8\u306E\u4F7F\u7528\u7B87\u6240\u306E\u691C\u7D22" }, // Find use of folder templates
      { "finduse_object", "\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306E\u4F7F\u7528\u7B87\u6240\u306E\u691C\u7D22" }, // Find use of objects in other objects
      { "finduse_project", "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u306E\u4F7F\u7528\u7B87\u6240\u306E\u691C\u7D22" }, // Find use of projects
      { "finduse_query", "\u30AF\u30A8\u30EA\u30FC\u3067\u898B\u3064\u304B\u3063\u305F\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306E\u4F7F\u7528\u7B87\u6240\u306E\u691C\u7D22" }, // Find use of objects found by a query
      { "finduse_task", "\u30BF\u30B9\u30AF\u306E\u4F7F\u7528\u7B87\u6240\u306E\u691C\u7D22" },  // Find use of tasks
      { "folder_compare", "\u30D5\u30A9\u30EB\u30C0\u30FC\u306E\u6BD4\u8F03" },                 // Compare two folders
      { "folder_copy", "\u30D5\u30A9\u30EB\u30C0\u30FC\u306E\u30B3\u30D4\u30FC" },              // Copy a folder
      { "folder_create", "\u30D5\u30A9\u30EB\u30C0\u30FC\u306E\u4F5C\u6210" },                  // Create a folder
      { "folder_delete", "\u30D5\u30A9\u30EB\u30C0\u30FC\u306E\u524A\u9664" },                  // Delete a folder
      { "folder_finduse", "\u30D5\u30A9\u30EB\u30C0\u30FC\u306E\u4F7F\u7528\u7B87\u6240\u306E\u691C\u7D22" }, // Find use of folders
      { "folder_list", "\u30D5\u30A9\u30EB\u30C0\u30FC\u306E\u30EA\u30B9\u30C8\u8868\u793A" },    // List a folder
      { "folder_modify", "\u30D5\u30A9\u30EB\u30C0\u30FC\u306E\u5909\u66F4" },                  // Modify a folder
      { "folder_show_assoc_objects", "\u30D5\u30A9\u30EB\u30C0\u30FC\u306E\u95A2\u9023\u30BF\u30B9\u30AF\u307E\u305F\u306F\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306E\u8868\u793A" }, // Show folder's associated tasks or objects
      { "folder_show_info", "\u30D5\u30A9\u30EB\u30C0\u30FC\u306E\u60C5\u5831\u306E\u8868\u793A" }, // Show a folder's information
      { "folder_show_property", "\u30D5\u30A9\u30EB\u30C0\u30FC\u306E\u30D7\u30ED\u30D1\u30C6\u30A3\u30FC\u306E\u8868\u793A" }, // Show a folder's properties
      { "folder_template_cdb", "\u30D5\u30A9\u30EB\u30C0\u30FC\u30FB\u30C6\u30F3\u30D7\u30EC\u30FC\u30C8\u306E\u7BA1\u7406\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u306E\u8A2D\u5B9A" }, // Configure the CDB for folder templates
      { "folder_template_create", "\u30D5\u30A9\u30EB\u30C0\u30FC\u30FB\u30C6\u30F3\u30D7\u30EC\u30FC\u30C8\u306E\u4F5C\u6210" }, // Create a folder template
      { "folder_template_delete", "\u30D5\u30A9\u30EB\u30C0\u30FC\u30FB\u30C6\u30F3\u30D7\u30EC\u30FC\u30C8\u306E\u524A\u9664" }, // Delete a folder template
      { "folder_template_finduse", "\u30D5\u30A9\u30EB\u30C0\u30FC\u30FB\u30C6\u30F3\u30D7\u30EC\u30FC\u30C8\u306E\u4F7F\u7528\u7B87\u6240\u306E\u691C\u7D22" }, // Find use of folder templates
      { "folder_template_list", "\u30D5\u30A9\u30EB\u30C0\u30FC\u30FB\u30C6\u30F3\u30D7\u30EC\u30FC\u30C8\u306E\u30EA\u30B9\u30C8\u8868\u793A" }, // List a folder template
      { "folder_template_modify", "\u30D5\u30A9\u30EB\u30C0\u30FC\u30FB\u30C6\u30F3\u30D7\u30EC\u30FC\u30C8\u306E\u5909\u66F4" }, // Modify a folder template
      { "folder_template_show_info", "\u30D5\u30A9\u30EB\u30C0\u30FC\u30FB\u30C6\u30F3\u30D7\u30EC\u30FC\u30C8\u306E\u60C5\u5831\u306E\u8868\u793A" }, // Show a folder template information
      { "folder_template_show_prop", "\u30D5\u30A9\u30EB\u30C0\u30FC\u30FB\u30C6\u30F3\u30D7\u30EC\u30FC\u30C8\u306E\u30D7\u30ED\u30D1\u30C6\u30A3\u30FC\u306E\u8868\u793A" }, // Show folder template properties
      { "fs_check_specified_object", "\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u30FB\u30D5\u30A1\u30A4\u30EB\u30FB\u30B7\u30B9\u30C6\u30E0\u3067\u306E\u6307\u5B9A\u3055\u308C\u305F\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306E\u30C1\u30A7\u30C3\u30AF" }, // Check specified objects in database/file system
      { "fs_check_all_object_or_type", "\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u30FB\u30D5\u30A1\u30A4\u30EB\u30FB\u30B7\u30B9\u30C6\u30E0\u3067\u306E\u3059\u3079\u3066\u306E\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u307E\u305F\u306F\u6307\u5B9A\u3055\u308C\u305F\u30BF\u30A4\u30D7\u306E\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306E\u30C1\u30A7\u30C3\u30AF" }, // Check all object or the specified type in database/file system
      { "get_debug_logs", "\u30C7\u30D0\u30C3\u30B0\u30FB\u30ED\u30B0\u306E\u53D6\u5F97" },    // Get debug log(s)
      { "groups_assign", "\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u3078\u306E\u30B0\u30EB\u30FC\u30D7\u306E\u5272\u308A\u5F53\u3066" }, // Assign groups to objects
      { "groups_create", "\u30E6\u30FC\u30B6\u30FC\u30FB\u30B0\u30EB\u30FC\u30D7\u306E\u4F5C\u6210" }, // Create user groups
      { "groups_list", "\u30E6\u30FC\u30B6\u30FC\u30FB\u30B0\u30EB\u30FC\u30D7\u306E\u30EA\u30B9\u30C8\u8868\u793A" }, // List user groups
      { "groups_modify", "\u30E6\u30FC\u30B6\u30FC\u30FB\u30B0\u30EB\u30FC\u30D7\u306E\u5909\u66F4" }, // Modify user groups
      { "groups_show", "\u30B0\u30EB\u30FC\u30D7\u306E\u30E6\u30FC\u30B6\u30FC\u30FB\u30E1\u30F3\u30D0\u30FC\u306E\u8868\u793A" }, // Show user members of groups.
      { "groups_unassign", "\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u304B\u3089\u306E\u30B0\u30EB\u30FC\u30D7\u306E\u5272\u308A\u5F53\u3066\u89E3\u9664" }, // Unassign groups from objects
      { "help", "\u30D8\u30EB\u30D7\u306E\u8868\u793A" },                                     // Give help
      { "history", "\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306E\u5C65\u6B74\u306E\u8868\u793A" }, // Show object's history
      { "import", "オブジェクトをインポートしています。" },  // Import objects
      { "ln", "\u30B7\u30F3\u30DC\u30EA\u30C3\u30AF\u30FB\u30EA\u30F3\u30AF\u306E\u4F5C\u6210" }, // Create a symbolic link
      { "make", "Make" },                                                                   // Make
      { "merge", "\u30D5\u30A1\u30A4\u30EB\u307E\u305F\u306F\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u30FC\u306E\u30DE\u30FC\u30B8" }, // Merge files or directories
      { "metadata_check", "\u30E1\u30BF\u30C7\u30FC\u30BF\u6574\u5408\u6027\u30C1\u30A7\u30C3\u30AF\u306E\u5B9F\u884C" }, // Run metadata check
      { "migrate_preview_full", "\u30D7\u30EC\u30FC\u30F3\u30FB\u30D5\u30A1\u30A4\u30EB\u30FB\u30B7\u30B9\u30C6\u30E0\u304B\u3089\u306E\u5B8C\u5168\u79FB\u884C\u306E\u30D7\u30EC\u30D3\u30E5\u30FC" }, // Preview a full migration from a plain file system
      { "migrate_preview_incremental", "\u30D7\u30EC\u30FC\u30F3\u30FB\u30D5\u30A1\u30A4\u30EB\u30FB\u30B7\u30B9\u30C6\u30E0\u304B\u3089\u306E\u5897\u5206\u79FB\u884C\u306E\u30D7\u30EC\u30D3\u30E5\u30FC" }, // Preview an incremental migration from a plain file system
      { "migrate_full", "\u30D7\u30EC\u30FC\u30F3\u30FB\u30D5\u30A1\u30A4\u30EB\u30FB\u30B7\u30B9\u30C6\u30E0\u304B\u3089\u306E\u5B8C\u5168\u79FB\u884C\u306E\u5B9F\u884C" }, // Perform a full migration from a plain file system
      { "migrate_incremental", "\u30D7\u30EC\u30FC\u30F3\u30FB\u30D5\u30A1\u30A4\u30EB\u30FB\u30B7\u30B9\u30C6\u30E0\u304B\u3089\u306E\u5897\u5206\u79FB\u884C\u306E\u5B9F\u884C" }, // Performs an incremental migration from a plain file system
      { "move_project", "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u306E\u540D\u524D\u5909\u66F4" }, // Renames a project.
      { "move_object", "\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306E\u540D\u524D\u5909\u66F4\u307E\u305F\u306F\u79FB\u52D5" },  // Renames or moves an object.
      { "pg_add_task", "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u30FB\u30B0\u30EB\u30FC\u30D4\u30F3\u30B0\u306E\u66F4\u65B0\u30D7\u30ED\u30D1\u30C6\u30A3\u30FC\u3078\u306E\u30BF\u30B9\u30AF\u306E\u8FFD\u52A0" }, // Add tasks to a project-grouping's update properties
      { "pg_compare_project", "2 \u3064\u306E\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u30FB\u30B0\u30EB\u30FC\u30D4\u30F3\u30B0\u306E\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u306E\u6BD4\u8F03" }, // Compare projects from two project-groupings
      { "pg_compare_project_baseline", "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u30FB\u30B0\u30EB\u30FC\u30D4\u30F3\u30B0\u306E\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u3068\u30D9\u30FC\u30B9\u30E9\u30A4\u30F3\u306E\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u306E\u6BD4\u8F03" }, // Compare projects from a project-grouping and a baseline's project
      { "pg_compare_task", "2 \u3064\u306E\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u30FB\u30B0\u30EB\u30FC\u30D4\u30F3\u30B0\u306E\u30BF\u30B9\u30AF\u306E\u6BD4\u8F03" }, // Compare tasks from two project-groupings
      { "pg_compare_task_baseline", "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u30FB\u30B0\u30EB\u30FC\u30D4\u30F3\u30B0\u306E\u30BF\u30B9\u30AF\u3068\u30D9\u30FC\u30B9\u30E9\u30A4\u30F3\u306E\u30BF\u30B9\u30AF\u306E\u6BD4\u8F03" }, // Compare tasks from a project-grouping and a baseline's task
      { "pg_copy_task", "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u30FB\u30B0\u30EB\u30FC\u30D4\u30F3\u30B0\u9593\u306E\u30BF\u30B9\u30AF\u306E\u30B3\u30D4\u30FC" }, // Copy Tasks between project-groupings
      { "pg_delete", "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u30FB\u30B0\u30EB\u30FC\u30D4\u30F3\u30B0\u3068\u30E1\u30F3\u30D0\u30FC\u306E\u524A\u9664" },  // Delete project-groupings and their members
      { "pg_list", "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u30FB\u30B0\u30EB\u30FC\u30D4\u30F3\u30B0\u306E\u30EA\u30B9\u30C8\u8868\u793A" }, // List project-groupings
      { "pg_preview_update", "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u30FB\u30B0\u30EB\u30FC\u30D4\u30F3\u30B0\u306E\u30D9\u30FC\u30B9\u30E9\u30A4\u30F3\u3068\u30BF\u30B9\u30AF\u306E\u66F4\u65B0\u306E\u30D7\u30EC\u30D3\u30E5\u30FC" }, // Preview the update of a project-grouping's baselines and tasks
      { "pg_remove_task", "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u30FB\u30B0\u30EB\u30FC\u30D4\u30F3\u30B0\u306E\u66F4\u65B0\u30D7\u30ED\u30D1\u30C6\u30A3\u30FC\u304B\u3089\u306E\u30BF\u30B9\u30AF\u306E\u524A\u9664" }, // Remove tasks from a project-grouping's update properties
      { "pg_update", "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u30FB\u30B0\u30EB\u30FC\u30D4\u30F3\u30B0\u306E\u30D9\u30FC\u30B9\u30E9\u30A4\u30F3\u3068\u30BF\u30B9\u30AF\u306E\u66F4\u65B0" }, // Update selected baselines and tasks in a project-grouping
      { "pg_set_auto_update", "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u30FB\u30B0\u30EB\u30FC\u30D4\u30F3\u30B0\u306E\u81EA\u52D5\u66F4\u65B0\u30E2\u30FC\u30C9\u306E\u8A2D\u5B9A" }, // Set auto-update mode of project-groupings
      { "pg_set_custom_baseline", "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u30FB\u30B0\u30EB\u30FC\u30D4\u30F3\u30B0\u306E\u30AB\u30B9\u30BF\u30E0\u30FB\u30D9\u30FC\u30B9\u30E9\u30A4\u30F3\u306E\u8A2D\u5B9A" }, // Set custom baseline for project-groupings
      { "pg_show_assoc_objects", "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u30FB\u30B0\u30EB\u30FC\u30D4\u30F3\u30B0\u306E\u95A2\u9023\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u3001\u30D9\u30FC\u30B9\u30E9\u30A4\u30F3\u3001\u30D5\u30A9\u30EB\u30C0\u30FC\u3001\u30BF\u30B9\u30AF\u3001\u307E\u305F\u306F\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306E\u8868\u793A" }, // Show project grouping's associated projects, baselines, folders, tasks, or objects
      { "pg_show_info", "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u30FB\u30B0\u30EB\u30FC\u30D4\u30F3\u30B0\u306E\u60C5\u5831\u306E\u8868\u793A" }, // Show project-grouping information
      { "pg_show_property", "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u30FB\u30B0\u30EB\u30FC\u30D4\u30F3\u30B0\u306E\u30D7\u30ED\u30D1\u30C6\u30A3\u30FC\u306E\u8868\u793A" }, // Show project-grouping properties
      { "process_cdb", "\u30D7\u30ED\u30BB\u30B9\u306E\u7BA1\u7406\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u306E\u8A2D\u5B9A" }, // Configure CDB for process
      { "process_copy_existing", "\u65E2\u5B58\u306E\u30D7\u30ED\u30BB\u30B9\u3078\u306E\u30D7\u30ED\u30BB\u30B9\u306E\u30B3\u30D4\u30FC" }, // Copy a process to an existing process
      { "process_copy_new", "\u65B0\u898F\u30D7\u30ED\u30BB\u30B9\u3078\u306E\u30D7\u30ED\u30BB\u30B9\u306E\u30B3\u30D4\u30FC" }, // Copy a process to a new process
      { "process_create", "\u30D7\u30ED\u30BB\u30B9\u306E\u4F5C\u6210" },                         // Create a process
      { "process_delete", "\u30D7\u30ED\u30BB\u30B9\u306E\u524A\u9664" },                         // Delete a process
      { "process_list", "\u30D7\u30ED\u30BB\u30B9\u306E\u30EA\u30B9\u30C8\u8868\u793A" },         // List a process
      { "process_modify", "\u30D7\u30ED\u30BB\u30B9\u306E\u5909\u66F4" },                         // Modify a process
      { "process_rule_add", "\u30D7\u30ED\u30BB\u30B9\u30FB\u30EB\u30FC\u30EB\u3078\u306E\u30D5\u30A9\u30EB\u30C0\u30FC\u3068\u30D5\u30A9\u30EB\u30C0\u30FC\u30FB\u30C6\u30F3\u30D7\u30EC\u30FC\u30C8\u306E\u8FFD\u52A0" }, // Add folders and folder templates to a process rule
      { "process_rule_cdb", "\u30D7\u30ED\u30BB\u30B9\u30FB\u30EB\u30FC\u30EB\u306E\u7BA1\u7406\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u306E\u8A2D\u5B9A" }, // Configure process rule's CDB
      { "process_rule_compare", "\u30D7\u30ED\u30BB\u30B9\u30FB\u30EB\u30FC\u30EB\u306E\u6BD4\u8F03" },                     // Compares process rules of two processes
      { "process_rule_copy", "\u30D7\u30ED\u30BB\u30B9\u30FB\u30EB\u30FC\u30EB\u306E\u30B3\u30D4\u30FC" },                   // Copy process rules between two processes
      { "process_rule_delete", "\u30D7\u30ED\u30BB\u30B9\u30FB\u30EB\u30FC\u30EB\u306E\u524A\u9664" },                     // Delete process rules
      { "process_rule_list", "\u30D7\u30ED\u30BB\u30B9\u30FB\u30EB\u30FC\u30EB\u306E\u30EA\u30B9\u30C8\u8868\u793A" },         // List a process rule
      { "process_rule_modify", "\u30D7\u30ED\u30BB\u30B9\u30FB\u30EB\u30FC\u30EB\u306E\u5909\u66F4" },                     // Modifies a process rule
      { "process_rule_remove", "\u30D7\u30ED\u30BB\u30B9\u30FB\u30EB\u30FC\u30EB\u304B\u3089\u306E\u30D5\u30A9\u30EB\u30C0\u30FC\u3068\u30D5\u30A9\u30EB\u30C0\u30FC\u30FB\u30C6\u30F3\u30D7\u30EC\u30FC\u30C8\u306E\u524A\u9664" }, // Remove folders and folder templates from process rule
      { "process_rule_show_assoc_obj", "\u30D7\u30ED\u30BB\u30B9\u30FB\u30EB\u30FC\u30EB\u306E\u30D9\u30FC\u30B9\u30E9\u30A4\u30F3\u30FB\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u3001\u30D5\u30A9\u30EB\u30C0\u30FC\u3001\u30D5\u30A9\u30EB\u30C0\u30FC\u30FB\u30C6\u30F3\u30D7\u30EC\u30FC\u30C8\u3001\u307E\u305F\u306F\u30E1\u30F3\u30D0\u30FC\u306E\u8868\u793A" }, // Show process rule's associated baseline-projects, folders, folder templates, or members
      { "process_rule_show_info", "\u30D7\u30ED\u30BB\u30B9\u30FB\u30EB\u30FC\u30EB\u306E\u60C5\u5831\u306E\u8868\u793A" },           // Show a process rule's information
      { "process_rule_show_property", "\u30D7\u30ED\u30BB\u30B9\u30FB\u30EB\u30FC\u30EB\u306E\u30D7\u30ED\u30D1\u30C6\u30A3\u30FC\u306E\u8868\u793A" }, // Show a process rule's properties
      { "process_show_info", "\u30D7\u30ED\u30BB\u30B9\u306E\u60C5\u5831\u306E\u8868\u793A" },                         // Show a process's information
      { "process_show_process_rules", "\u30D7\u30ED\u30BB\u30B9\u306E\u30D7\u30ED\u30BB\u30B9\u30FB\u30EB\u30FC\u30EB\u306E\u8868\u793A" }, // Show a process's process rules
      { "process_show_property", "\u30D7\u30ED\u30BB\u30B9\u306E\u30D7\u30ED\u30D1\u30C6\u30A3\u30FC\u306E\u8868\u793A" },                     // Show a process's properties
      { "product_info_all", "\u3059\u3079\u3066\u306E\u30D7\u30ED\u30C0\u30AF\u30C8\u30FB\u30D0\u30FC\u30B8\u30E7\u30F3\u60C5\u5831\u306E\u8868\u793A" }, // Display all product and version information
      { "product_info_one", "\u6307\u5B9A\u3055\u308C\u305F\u30D7\u30ED\u30C0\u30AF\u30C8\u30FB\u30D0\u30FC\u30B8\u30E7\u30F3\u60C5\u5831\u306E\u8868\u793A" }, // Display specific product and version information
      { "project", "\u73FE\u884C\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u30FC\u307E\u305F\u306F\u30EF\u30FC\u30AF\u30A8\u30EA\u30A2\u30FB\u30D1\u30B9\u306B\u95A2\u9023\u3059\u308B\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u306E\u8B58\u5225" }, // Identify project corresponding to current directory or work area path
      { "project_purpose_create", "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u76EE\u7684\u306E\u4F5C\u6210" },         // Create project purpose
      { "project_purpose_delete", "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u76EE\u7684\u306E\u524A\u9664" },         // Delete project purpose
      { "project_purpose_modify", "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u76EE\u7684\u306E\u5909\u66F4" },         // Modify project purpose
      { "project_purpose_show", "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u76EE\u7684\u306E\u8868\u793A" },           // Show project purpose
      { "properties", "\u30D7\u30ED\u30D1\u30C6\u30A3\u30FC\u306E\u8868\u793A" },               // List properties
      { "properties_format", "\u6307\u5B9A\u3057\u305F\u30D5\u30A9\u30FC\u30DE\u30C3\u30C8\u3067\u306E\u30D7\u30ED\u30D1\u30C6\u30A3\u30FC\u306E\u8868\u793A" }, // List properties in a specified format
      { "query", "\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306E\u30AF\u30A8\u30EA\u30FC\u307E\u305F\u306F\u30AF\u30A8\u30EA\u30FC\u9078\u629E\u30BB\u30C3\u30C8\u306E\u8868\u793A" }, // Query for objects or show query-selected set
      { "reconcile_show", "\u30EF\u30FC\u30AF\u30A8\u30EA\u30A2\u30FB\u30B3\u30F3\u30D5\u30EA\u30AF\u30C8\u306E\u8868\u793A" }, // Show Workspace Conflicts
      { "reconcile_update_db", "\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u3092\u540C\u671F\u3057\u3066\u30EF\u30FC\u30AF\u30A8\u30EA\u30A2\u306E\u5909\u66F4\u3092\u53CD\u6620" }, // Update database to reflect work area changes
      { "reconcile_update_wa", "\u30EF\u30FC\u30AF\u30A8\u30EA\u30A2\u3092\u540C\u671F\u3057\u3066\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u306E\u5909\u66F4\u3092\u53CD\u6620" }, // Update work area to reflect database changes
      { "reconfigure_dir", "\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u30FC\u306E\u30E1\u30F3\u30D0\u30FC\u306E\u66F4\u65B0" }, // Update the members of a directory
      { "reconfigure_pg", "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u30FB\u30B0\u30EB\u30FC\u30D4\u30F3\u30B0\u306E\u30E1\u30F3\u30D0\u30FC\u306E\u66F4\u65B0" }, // Update the members of a project grouping
      { "reconfigure_project", "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u306E\u30E1\u30F3\u30D0\u30FC\u306E\u66F4\u65B0" }, // Update the members of a project
      { "relate_create", "\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u9593\u306E\u95A2\u4FC2\u306E\u4F5C\u6210" },   // Create relationship between objects.
      { "relate_show", "\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u3068\u306E\u9593\u306E\u95A2\u4FC2\u306E\u8868\u793A" }, // Show relationships with an object.
      { "release_cdb", "\u30EA\u30EA\u30FC\u30B9\u306E\u7BA1\u7406\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u306E\u8A2D\u5B9A" }, // Configure release's CDB
      { "release_create", "\u30EA\u30EA\u30FC\u30B9\u306E\u4F5C\u6210" },                     // Create a release
      { "release_delete", "\u30EA\u30EA\u30FC\u30B9\u306E\u524A\u9664" },                     // Delete a release
      { "release_list", "\u30EA\u30EA\u30FC\u30B9\u306E\u30EA\u30B9\u30C8\u8868\u793A" },         // List a release
      { "release_modify", "\u30EA\u30EA\u30FC\u30B9\u306E\u5909\u66F4" },                     // Modify a release
      { "release_rename", "\u30EA\u30EA\u30FC\u30B9\u306E\u540D\u524D\u5909\u66F4" },         // Rename a release
      { "release_show_info", "\u30EA\u30EA\u30FC\u30B9\u306E\u60C5\u5831\u306E\u8868\u793A" }, // Show a release's information
      { "release_show_property", "\u30EA\u30EA\u30FC\u30B9\u306E\u30D7\u30ED\u30D1\u30C6\u30A3\u30FC\u306E\u8868\u793A" }, // Show a release's property
      { "release_show_process_rules", "\u30EA\u30EA\u30FC\u30B9\u306E\u30D7\u30ED\u30BB\u30B9\u30FB\u30EB\u30FC\u30EB\u306E\u8868\u793A" }, // Show a release's process rules
      { "rfc_dump_off", "RFC \u30C0\u30F3\u30D7\u3092\u30AA\u30D5\u306B\u3059\u308B" },        // Turn off RFC dumps
      { "rfc_dump_on", "RFC \u30C0\u30F3\u30D7\u3092\u30AA\u30F3\u306B\u3059\u308B" },         // Turn on RFC dumps
      { "select_add", "\u73FE\u5728\u306E\u9078\u629E\u30BB\u30C3\u30C8\u3078\u306E\u6307\u5B9A\u3057\u305F\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306E\u8FFD\u52A0" }, // Add specified objects to current selection set.
      { "select_clear_current", "\u73FE\u5728\u306E\u9078\u629E\u30BB\u30C3\u30C8\u306E\u30AF\u30EA\u30A2" }, // Clear current selection set.
      { "select_clear_stack", "\u9078\u629E\u30BB\u30C3\u30C8\u30FB\u30B9\u30BF\u30C3\u30AF\u306E\u30AF\u30EA\u30A2" }, // Clear selection set stack.
      { "select_count_current", "\u73FE\u5728\u306E\u30AF\u30A8\u30EA\u30FC\u9078\u629E\u30BB\u30C3\u30C8\u5185\u306E\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u6570\u306E\u30AB\u30A6\u30F3\u30C8" }, // Count objects in current query-selection set.
      { "select_count_stack", "\u9078\u629E\u30BB\u30C3\u30C8\u30FB\u30B9\u30BF\u30C3\u30AF\u5185\u306E\u9078\u629E\u30BB\u30C3\u30C8\u6570\u306E\u30AB\u30A6\u30F3\u30C8" }, // Count selection sets in selection set stack.
      { "select_intersection", "\u73FE\u5728\u306E\u9078\u629E\u30BB\u30C3\u30C8\u3092\u305D\u306E\u4EE5\u524D\u306E\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u3068\u30DD\u30C3\u30D7\u3055\u308C\u305F\u9078\u629E\u30BB\u30C3\u30C8\u306E\u7A4D\u96C6\u5408\u306B\u8A2D\u5B9A" }, // Set the current selection set to the intersection of itself and the popped selection set.
      { "select_merge", "\u30DD\u30C3\u30D7\u3055\u308C\u305F\u9078\u629E\u30BB\u30C3\u30C8\u3092\u73FE\u5728\u306E\u9078\u629E\u30BB\u30C3\u30C8\u306B\u30DE\u30FC\u30B8" }, // Merge the popped selection set into the current selection set.
      { "select_not_in_stack", "\u73FE\u5728\u306E\u9078\u629E\u30BB\u30C3\u30C8\u3092\u305D\u306E\u4EE5\u524D\u306E\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u3068\u30DD\u30C3\u30D7\u3055\u308C\u305F\u9078\u629E\u30BB\u30C3\u30C8\u3068\u306E\u5DEE\u306B\u8A2D\u5B9A" }, // Set the current selection set to the difference of itself and the popped selection set.
      { "select_only_in_stack", "\u73FE\u5728\u306E\u9078\u629E\u30BB\u30C3\u30C8\u3092\u30DD\u30C3\u30D7\u3055\u308C\u305F\u9078\u629E\u30BB\u30C3\u30C8\u3068\u4EE5\u524D\u306E\u9078\u629E\u30BB\u30C3\u30C8\u3068\u306E\u5DEE\u306B\u8A2D\u5B9A" }, // Set the current selection set to the difference between the popped selection set and the current selection set.
      { "select_push", "\u9078\u629E\u30BB\u30C3\u30C8\u30FB\u30B9\u30BF\u30C3\u30AF\u3078\u306E\u73FE\u5728\u306E\u9078\u629E\u30BB\u30C3\u30C8\u306E\u30D7\u30C3\u30B7\u30E5" }, // Push the current selection set onto the selection set stack.
      { "select_pop", "\u9078\u629E\u30BB\u30C3\u30C8\u30FB\u30B9\u30BF\u30C3\u30AF\u304B\u3089\u306E\u6700\u5F8C\u306B\u30D7\u30C3\u30B7\u30E5\u3055\u308C\u305F\u9078\u629E\u30BB\u30C3\u30C8\u306E\u30DD\u30C3\u30D7" }, // Pop the last pushed selection set off the selection set stack.
      { "select_remove", "\u73FE\u5728\u306E\u9078\u629E\u30BB\u30C3\u30C8\u304B\u3089\u306E\u6307\u5B9A\u3057\u305F\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306E\u524A\u9664" }, // Remove specified objects from the current selection set.
      { "select_set", "\u73FE\u5728\u306E\u9078\u629E\u30BB\u30C3\u30C8\u3092\u6307\u5B9A\u3057\u305F\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306B\u8A2D\u5B9A" }, // Set the current selection set to specified objects.
      { "select_show_current", "\u73FE\u5728\u306E\u9078\u629E\u30BB\u30C3\u30C8\u306E\u8868\u793A" }, // Show the current selection set.
      { "select_show_stack", "\u9078\u629E\u30BB\u30C3\u30C8\u30FB\u30B9\u30BF\u30C3\u30AF\u4E0A\u306E\u9078\u629E\u30BB\u30C3\u30C8\u306E\u8868\u793A" }, // Show the selection sets on the selection set stack.
      { "select_symdiff", "\u73FE\u5728\u306E\u9078\u629E\u30BB\u30C3\u30C8\u3092\u305D\u306E\u4EE5\u524D\u306E\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u3068\u30DD\u30C3\u30D7\u3055\u308C\u305F\u9078\u629E\u30BB\u30C3\u30C8\u3068\u306E\u5BFE\u79F0\u5DEE\u306B\u8A2D\u5B9A" }, // Set the current selection set to the symmetric difference of itself and the popped selection set.
      { "select_unique", "\u540C\u3058\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u304C\u8907\u6570\u56DE\u5165\u3089\u306A\u3044\u3088\u3046\u306B\u3059\u308B\u305F\u3081\u306E\u9078\u629E\u30BB\u30C3\u30C8\u306E\u66F4\u65B0" }, // Update a selection set so that the same object does not appear multiple times.
      { "update_urls_in_change", "\u5909\u66F4\u3067\u306E\u7D71\u5408\u30B5\u30FC\u30D0\u30FC URL \u306E\u66F4\u65B0" }, // Update integration server URLs in a change
      { "set_password_default", "\u30C7\u30D5\u30A9\u30EB\u30C8\u30FB\u30D1\u30B9\u30EF\u30FC\u30C9\u306E\u8A2D\u5B9A" }, // Set the default password
      { "set_password_specific", "\u7279\u5B9A\u306E\u30B5\u30FC\u30D0\u30FC\u306E\u30C7\u30D5\u30A9\u30EB\u30C8\u30FB\u30D1\u30B9\u30EF\u30FC\u30C9\u306E\u8A2D\u5B9A" }, // Set the default password for a specific server
      { "set_option", "\u30AA\u30D7\u30B7\u30E7\u30F3\u306E\u8A2D\u5B9A" },                  // Set specified options
      { "set_show_option", "\u30AA\u30D7\u30B7\u30E7\u30F3\u306E\u8868\u793A" },               // Show current option selections
      { "set_show_options", "\u30AA\u30D7\u30B7\u30E7\u30F3\u306E\u8868\u793A" },              // Show current option selections
      { "show_projects", "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u306E\u8868\u793A" },           // Show projects
      { "show_relative_path", "\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306E\u76F8\u5BFE\u30D1\u30B9\u306E\u8868\u793A" }, // Show relative path of an object.
      { "show_servers", "\u30B5\u30FC\u30D0\u30FC\u306E\u8868\u793A" },                       // Show available servers
      { "show_types", "\u30BF\u30A4\u30D7\u306E\u8868\u793A" },                                // Show types
      { "show_mapping_auto_rules", "\u30BF\u30A4\u30D7\u5B9A\u7FA9\u304B\u3089\u306E\u30DE\u30C3\u30D4\u30F3\u30B0\u30FB\u30EB\u30FC\u30EB\u306E\u8868\u793A" }, // Show mapping automatic rules
      { "soad_delete", "\u30B9\u30B3\u30FC\u30D7\u3092\u4F7F\u7528\u3057\u305F\u524A\u9664" }, // Delete using a scope
      { "soad_delete_from_preview", "\u30D7\u30EC\u30D3\u30E5\u30FC\u30FB\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u30FB\u30EA\u30B9\u30C8\u3092\u4F7F\u7528\u3057\u305F\u524A\u9664" }, // Delete using a preview object list
      { "soad_preview", "\u524A\u9664\u7528\u306E\u30D7\u30EC\u30D3\u30E5\u30FC\u30FB\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u30FB\u30EA\u30B9\u30C8\u306E\u4F5C\u6210" }, // Create a preview object list for deletion
      { "soad_scope_create", "\u30B9\u30B3\u30FC\u30D7\u306E\u4F5C\u6210" }, // Create a scope
      { "soad_scope_modify", "\u30B9\u30B3\u30FC\u30D7\u306E\u5909\u66F4" }, // Modify a scope
      { "soad_scope_delete", "\u30B9\u30B3\u30FC\u30D7\u306E\u524A\u9664" }, // Delete a scope
      { "soad_scope_list", "\u30B9\u30B3\u30FC\u30D7\u306E\u30EA\u30B9\u30C8\u8868\u793A" }, // List scopes
      { "soad_scope_list_exclusion", "\u9664\u5916\u30EB\u30FC\u30EB\u306E\u30EA\u30B9\u30C8\u8868\u793A" }, // List exclusion rules
      { "soad_scope_list_expansion", "\u5C55\u958B\u30EB\u30FC\u30EB\u306E\u30EA\u30B9\u30C8\u8868\u793A" }, // List expansion rules
      { "soad_scope_show", "\u30B9\u30B3\u30FC\u30D7\u306E\u8868\u793A" }, // Show a scope
      { "start", "CLI \u30BB\u30C3\u30B7\u30E7\u30F3\u306E\u958B\u59CB" },                   // Start a CLI session
      { "status", "\u30BB\u30C3\u30B7\u30E7\u30F3\u306E\u8868\u793A" },                       // Show session state
      { "stop", "CLI \u30BB\u30C3\u30B7\u30E7\u30F3\u306E\u505C\u6B62" },                    // Stop the CLI session
      { "sync", "\u30EF\u30FC\u30AF\u30A8\u30EA\u30A2\u306E\u518D\u66F8\u304D\u8FBC\u307F" },           // Resync the work area with the project
      { "task_assign", "\u30BF\u30B9\u30AF\u306E\u5272\u308A\u5F53\u3066" },                   // Assign a task
      { "task_associate", "\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u3001\u30BF\u30B9\u30AF\u3001\u307E\u305F\u306F\u5909\u66F4\u4F9D\u983C\u3068\u30BF\u30B9\u30AF\u3068\u306E\u95A2\u9023\u4ED8\u3051" }, // Associate objects/tasks/CRs with a task
      { "task_complete", "\u30BF\u30B9\u30AF\u306E\u5B8C\u4E86" },                            // Complete a task
      { "task_copy", "\u30BF\u30B9\u30AF\u306E\u30B3\u30D4\u30FC" },                          // Copy a task
      { "task_create", "\u30BF\u30B9\u30AF\u306E\u4F5C\u6210" },                              // Create a task
      { "task_current", "\u30AB\u30EC\u30F3\u30C8\u30FB\u30BF\u30B9\u30AF\u306E\u8A2D\u5B9A\u307E\u305F\u306F\u30AF\u30EA\u30A2" }, // Set or clear a current task
      { "task_disassociate", "\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u3001\u30BF\u30B9\u30AF\u3001\u307E\u305F\u306F\u5909\u66F4\u4F9D\u983C\u3068\u30BF\u30B9\u30AF\u3068\u306E\u95A2\u9023\u4ED8\u3051\u89E3\u9664" }, // Disassociate objects/tasks/CRs from a task
      { "task_fix", "\u4FEE\u6B63\u30BF\u30B9\u30AF\u306E\u4F5C\u6210" },                     // Create a correction task
      { "task_modify", "\u30BF\u30B9\u30AF\u306E\u5909\u66F4" },                              // Modify a task
      { "task_query", "\u30BF\u30B9\u30AF\u306E\u30AF\u30A8\u30EA\u30FC" },                   // Query tasks
      { "task_show_assoc_objects", "\u30BF\u30B9\u30AF\u306E\u95A2\u9023\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u3001\u5909\u66F4\u4F9D\u983C\u3001\u4FEE\u6B63\u5148\u30BF\u30B9\u30AF\u3001\u4FEE\u6B63\u5143\u30BF\u30B9\u30AF\u306E\u8868\u793A" }, // Show associated objects, CRs, corrector tasks, or original tasks of a task.
      { "task_show_info", "\u30BF\u30B9\u30AF\u306E\u60C5\u5831\u306E\u8868\u793A" },         // Show a task's information
      { "task_show_parallels", "\u30BF\u30B9\u30AF\u306E\u30D1\u30E9\u30EC\u30EB\u306E\u8868\u793A" }, // Show a task's parallels
      { "task_show_property", "\u30BF\u30B9\u30AF\u306E\u30D7\u30ED\u30D1\u30C6\u30A3\u30FC\u306E\u8868\u793A" }, // Show a task's properties
      { "task_transition", "\u5225\u306E\u72B6\u614B\u3078\u306E\u30BF\u30B9\u30AF\u306E\u9077\u79FB" }, // Transition tasks to other states
      { "trace_off", "\u30C8\u30EC\u30FC\u30B9\u3092\u30AA\u30D5\u306B\u3059\u308B" },        // Turn off tracing
      { "trace_on", "\u30C8\u30EC\u30FC\u30B9\u3092\u30AA\u30F3\u306B\u3059\u308B" },         // Turn on tracing
      { "typedef_create", "\u30BF\u30A4\u30D7\u306E\u4F5C\u6210" },                            // Create type
      { "typedef_modify", "\u30BF\u30A4\u30D7\u306E\u5909\u66F4" },                            // Modify type
      { "typedef_list", "\u30BF\u30A4\u30D7\u306E\u30EA\u30B9\u30C8\u8868\u793A" },            // List type
      { "typedef_show_property", "\u30BF\u30A4\u30D7\u306E\u30D7\u30ED\u30D1\u30C6\u30A3\u30FC\u306E\u8868\u793A" }, // Show type properties
      { "typedef_show_info", "\u30BF\u30A4\u30D7\u306E\u60C5\u5831\u306E\u8868\u793A" },                       // Show type information
      { "typedef_import", "\u30BF\u30A4\u30D7\u306E\u30A4\u30F3\u30DD\u30FC\u30C8" },                         // Import type
      { "typedef_export", "\u30BF\u30A4\u30D7\u306E\u30A8\u30AF\u30B9\u30DD\u30FC\u30C8" },                     // Export type
      { "unalias", "\u5225\u540D\u306E\u524A\u9664" },                                         // Unset alias
      { "undo_reconfigure_dir", "\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u30FC\u306E\u66F4\u65B0\u306E\u53D6\u308A\u6D88\u3057" }, // Undo an update to the members of a directory
      { "undo_reconfigure_pg", "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u30FB\u30B0\u30EB\u30FC\u30D4\u30F3\u30B0\u306E\u66F4\u65B0\u306E\u53D6\u308A\u6D88\u3057" }, // Undo an update to the members of a project grouping
      { "undo_reconfigure_project", "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u306E\u66F4\u65B0\u306E\u53D6\u308A\u6D88\u3057" }, // Undo an update to the members of a project
      //  Removes relationship between object 1 and object 2
      { "unrelate", "2 \u3064\u306E\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u9593\u306E\u95A2\u4FC2\u306E\u524A\u9664" }, // Delete relationships between objects.
      { "unset", "\u30AA\u30D7\u30B7\u30E7\u30F3\u306E\u8A2D\u5B9A\u89E3\u9664" },            // Clear specified options
      { "unuse_object", "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u304B\u3089\u306E\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306E\u524A\u9664" }, // Remove object(s) from a project
      { "unuse_project", "\u6307\u5B9A\u3055\u308C\u305F\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u30FC\u304B\u3089\u306E\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u306E\u524A\u9664" }, // Removes a project
      { "unuse_project_current", "\u73FE\u884C\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u30FC\u304B\u3089\u306E\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u306E\u524A\u9664" }, // Removes a project.
      { "use_current", "\u5225\u30D0\u30FC\u30B8\u30E7\u30F3\u306E\u4F7F\u7528\u307E\u305F\u306F\u73FE\u884C\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u30FC\u3078\u306E\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306E\u8FFD\u52A0" }, // Use alternate version of objects or add objects to current area
      { "use_project_current", "\u73FE\u884C\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u30FC\u3078\u306E\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u306E\u8FFD\u52A0" }, // Add projects 
      { "use_specific_dir", "\u5225\u30D0\u30FC\u30B8\u30E7\u30F3\u306E\u4F7F\u7528\u307E\u305F\u306F\u6307\u5B9A\u3057\u305F\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u30FC\u3078\u306E\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8\u306E\u8FFD\u52A0" }, // Use alternate version of objects or add objects to specified area
      { "users_add", "\u30E6\u30FC\u30B6\u30FC\u306E\u8FFD\u52A0" },                          // Add a user
      { "users_export", "\u30E6\u30FC\u30B6\u30FC\u306E\u60C5\u5831\u306E\u30A8\u30AF\u30B9\u30DD\u30FC\u30C8" }, // Export user information
      { "users_import", "\u30E6\u30FC\u30B6\u30FC\u306E\u60C5\u5831\u306E\u30A4\u30F3\u30DD\u30FC\u30C8" }, // Import user information
      { "users_list", "\u30E6\u30FC\u30B6\u30FC\u306E\u30EA\u30B9\u30C8\u8868\u793A" },          // List users
      { "users_modify", "\u30E6\u30FC\u30B6\u30FC\u306E\u5909\u66F4" },                        // Modify users
      { "users_remove", "\u30E6\u30FC\u30B6\u30FC\u306E\u524A\u9664" },                        // Remove an user from the system
      { "users_show", "\u30E6\u30FC\u30B6\u30FC\u306E\u8868\u793A" },                          // Show user information
      { "view", "\u30D5\u30A1\u30A4\u30EB\u306E\u8868\u793A" },                                 // View a file
      { "wa_dbpath_show", "\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u79FB\u52D5\u5F8C\u306E\u7121\u52B9\u306A\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u30FB\u30D1\u30B9\u3092\u4F7F\u7528\u3059\u308B\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u306E\u8868\u793A" }, // Show projects that use an invalid database path after a database move
      { "wa_dbpath_update", "\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u79FB\u52D5\u5F8C\u306E\u7121\u52B9\u306A\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u30FB\u30D1\u30B9\u3092\u4F7F\u7528\u3059\u308B\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u306E\u66F4\u65B0" }, // Update projects that use an invalid database path after a database move
      { "wa_find", "\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u30FB\u30B3\u30D4\u30FC\u5F8C\u306E\u7121\u52B9\u306A\u30EF\u30FC\u30AF\u30A8\u30EA\u30A2\u30FB\u30D1\u30B9\u3092\u4F7F\u7528\u3059\u308B\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u306E\u8868\u793A" }, // Show projects that use an invalid work area path after a database copy
      { "wa_find_replace", "\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u30FB\u30B3\u30D4\u30FC\u5F8C\u306E\u7121\u52B9\u306A\u30EF\u30FC\u30AF\u30A8\u30EA\u30A2\u30FB\u30D1\u30B9\u3092\u4F7F\u7528\u3059\u308B\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u306E\u66F4\u65B0" }, // Update projects that use an invalid work area path after a database copy
      { "wa_modify", "\u30EF\u30FC\u30AF\u30A8\u30EA\u30A2\u306E\u30D7\u30ED\u30D1\u30C6\u30A3\u30FC\u306E\u5909\u66F4" }, // Modify a work area properties
      { "wa_show", "\u30EF\u30FC\u30AF\u30A8\u30EA\u30A2\u306E\u30D7\u30ED\u30D1\u30C6\u30A3\u30FC\u306E\u8868\u793A" }   // Show work area properties
  };

  @Override
  protected Object[][] getContents()
  {
    // This returns the same static array object on every call rather than a fresh copy. Because
    // the inherited lookup table is built from the array only once, edits made to the array after
    // the first lookup would not show up in lookups. The array is private, so only this class can
    // reach it.
    return UsageResourceBundle_ja.CONTENTS;
  }

}
