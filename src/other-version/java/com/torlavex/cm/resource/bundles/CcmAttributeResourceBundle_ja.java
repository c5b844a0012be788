/*
 * Supplies a ListResourceBundle whose table maps attribute keys to display strings written as
 * Unicode escapes; the keys are either plain names such as "owner" or names with a leading "%"
 * such as "%task_id". The standard ResourceBundle lookup selects this class for a Japanese locale
 * by its "_ja" suffix. On the first lookup it calls getContents once and builds its internal key
 * map from the returned rows. Keys match by exact string equality, so callers must spell them
 * exactly, including the "%" and underscores. A key not present here is searched for in any parent
 * bundle chained to this one, and if no bundle has it, getString throws MissingResourceException.
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * The Japanese Resource bundle for the most frequently used CCM attributes.
 * 
 */
@Version("%full_filespec: CcmAttributeResourceBundle_ja.java,J#6:java:BJ#1 %")
public final class CcmAttributeResourceBundle_ja extends ListResourceBundle
{
    /** The contents. */
    private static final Object[][] contents =
    { { "name", "\u540D\u524D" }, // name
            { "version", "\u30D0\u30FC\u30B8\u30E7\u30F3" }, // version
            { "cvtype", "\u30BF\u30A4\u30D7" }, // cvtype
            { "subsystem", "\u30A4\u30F3\u30B9\u30BF\u30F3\u30B9" }, // subsystem
            { "platform", "\u30D7\u30E9\u30C3\u30C8\u30D5\u30A9\u30FC\u30E0" }, // platform
            { "priority", "\u512A\u5148\u5EA6" }, // priority
            { "owner", "\u6240\u6709\u8005" }, // owner
            { "resolver", "\u62C5\u5F53\u8005" }, // resolver
            { "status", "\u72B6\u614B" }, // status
            { "release", "\u30EA\u30EA\u30FC\u30B9" }, // release
            { "task_release", "\u30BF\u30B9\u30AF\u30FB\u30EA\u30EA\u30FC\u30B9" }, // task_release
            { "create_time", "\u4F5C\u6210\u65E5\u6642" }, // create_time
            { "modify_time", "\u4FEE\u6B63\u65E5\u6642" }, // modify_time
            { "comment", "\u30B3\u30E1\u30F3\u30C8" }, // comment
            { "task_number", "\u30BF\u30B9\u30AF" }, // task_number
            { "task_subsys", "\u30B5\u30D6\u30B7\u30B9\u30C6\u30E0" }, // task_subsys
            { "task_synopsis", "\u6982\u8981" }, // task_synopsis
            { "task_description", "\u8AAC\u660E" }, // task_description
            { "task_query", "\u30BF\u30B9\u30AF\u30FB\u30AF\u30A8\u30EA\u30FC" }, // task_query
            { "crstatus", "\u72B6\u614B" }, // crstatus
            { "problem_number", "ID" }, // problem_number
            { "problem_synopsis", "\u6982\u8981" }, // problem_synopsis
            { "wa_path", "\u30EF\u30FC\u30AF\u30A8\u30EA\u30A2\u30FB\u30D1\u30B9" }, // wa_path
            { "maintain_wa", "\u4FDD\u5B88\u3055\u308C\u305F\u30EF\u30FC\u30AF\u30A8\u30EA\u30A2" }, // maintain_wa
            { "is_relative", "\u76F8\u5BFE\u30EF\u30FC\u30AF\u30A8\u30EA\u30A2" }, // is_relative
            { "est_completion_date", "\u5B8C\u4E86\u4E88\u5B9A\u65E5" }, // est_completion_date
            { "completion_date", "\u5B8C\u4E86\u65E5\u6642" }, // completion_date
            { "assignment_date", "\u5272\u308A\u5F53\u3066\u65E5\u6642" }, // assignment_date
            { "source", "\u30BD\u30FC\u30B9" }, // source
            { "actual_duration", "\u4F5C\u696D" }, // actual_duration
            { "is_product", "\u30D7\u30ED\u30C0\u30AF\u30C8\u6307\u5B9A" }, // is_product
            { "est_duration", "\u4E88\u5B9A\u4F5C\u696D" }, // est_duration
            { "member_status", "\u76EE\u7684" }, // member_status
            { "purpose", "\u76EE\u7684" }, // purpose
            { "reconf_time", "\u66F4\u65B0\u65E5\u6642" }, // reconf_time
            { "completed_id", "\u5B8C\u4E86\u62C5\u5F53\u8005\u3067\u691C\u7D22" }, // completed_id
            { "manager", "\u30DE\u30CD\u30FC\u30B8\u30E3\u30FC" }, // manager
            { "phase", "\u30D5\u30A7\u30FC\u30BA" }, // phase
            { "description", "\u8AAC\u660E" }, // description
            { "active", "\u30A2\u30AF\u30C6\u30A3\u30D6" }, // active
            { "parallel_check_in", "\u30D1\u30E9\u30EC\u30EB\u30FB\u30C1\u30A7\u30C3\u30AF\u30A4\u30F3" }, // parallel_check_in
            { "parallel_check_out", "\u30D1\u30E9\u30EC\u30EB\u30FB\u30C1\u30A7\u30C3\u30AF\u30A2\u30A6\u30C8" }, // parallel_check_out
            { "baseline_release", "\u30D9\u30FC\u30B9\u30E9\u30A4\u30F3\u30FB\u30EA\u30EA\u30FC\u30B9" }, // baseline_release
            { "groups", "\u30B0\u30EB\u30FC\u30D7" }, // groups
            { "severity", "\u91CD\u8981\u5EA6" }, // severity
            { "product_name", "\u88FD\u54C1\u540D" }, // product_name
            { "request_type", "CR \u30BF\u30A4\u30D7" }, // request_type
            { "submitter", "\u63D0\u51FA\u8005" }, // submitter
            { "assigner", "\u5272\u308A\u5F53\u3066\u8005" }, // assigner
            { "creator", "\u4F5C\u6210\u8005" }, // creator
            { "refresh_time", "\u30D9\u30FC\u30B9\u30E9\u30A4\u30F3\u3068\u30BF\u30B9\u30AF\u306E\u66F4\u65B0\u6642\u9593" }, // refresh_time
            { "auto_refresh_baseline_and_tasks", "\u81EA\u52D5\u66F4\u65B0" }, // auto_refresh_baseline_and_tasks
            { "build", "\u30D3\u30EB\u30C9" }, // build
            { "bom", "\u90E8\u54C1\u8868 (BOM)" }, // bom
            { "baseline_selection_mode", "\u30d9\u30fc\u30b9\u30e9\u30a4\u30f3\u9078\u629e\u30e2\u30fc\u30c9" }, // baseline_selection_mode
            { "component_name", "\u30b3\u30F3\u30dd\u30FC\u30CD\u30F3\u30C8" }, // component name
            { "component_release", "\u540D\u524d" }, // component release
            { "writable_by", "\u4fee\u6b63\u53ef\u80fd" }, // writable_by
            { "tset_name", "\u8ee2\u9001\u30bb\u30c3\u30c8\u540d" }, // transfer set name
            { "created_in", "\u4f5c\u6210\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u3067\u691c\u7d22" }, // created in dbid
            { "local_to", "\u30ed\u30fc\u30ab\u30eb\u30fb\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u3067\u691c\u7d22" }, // local to dbid
            { "modifiable_in", "\u4fee\u6b63\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u3067\u691c\u7d22" }, // modifiable in dbid
            { "completed_in", "\u5b8c\u4e86\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u3067\u691c\u7d22" }, // completed in dbid
            { "allow_dcm_transfer", "\u8ee2\u9001\u3092\u8a31\u53ef" }, // allow dcm transfer
            { "db_id", "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9 ID" }, // DB ID
            { "generate_allowed", "\u751f\u6210\u3092\u8a31\u53ef" }, // generate allowed
            { "handover_allowed", "\u5f15\u304d\u7d99\u304e\u3092\u8a31\u53ef" }, // handover allowed
            { "db_path", "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u30fb\u30d1\u30b9" }, // DB Path
            { "admin_info", "\u7ba1\u7406\u60c5\u5831" }, // database admin information attribute
            { "location", "\u5834\u6240" }, // location attribute
            { "hidden", "\u975e\u8868\u793a" }, //hidden
            { "transfer_mode", "\u8ee2\u9001\u30e2\u30fc\u30c9" },// transfer_mode
            { "displayname", "\u30aa\u30d6\u30b8\u30a7\u30af\u30c8" }, // displayname
            { "task", "\u30bf\u30b9\u30af" }, // task
            { "project", "\u30d7\u30ed\u30b8\u30a7\u30af\u30c8" }, // project
            { "baseline", "\u30d9\u30fc\u30b9\u30e9\u30a4\u30f3\u30fb\u30d7\u30ed\u30b8\u30a7\u30af\u30c8" }, // baseline
            { "is_generic_pr_in_process_of", "\u7279\u5b9a\u30d7\u30ed\u30bb\u30b9\u5185" }, // is_generic_pr_in_process
            { "rel_component", "\u30ea\u30ea\u30fc\u30b9\u30fb\u30b3\u30f3\u30dd\u30fc\u30cd\u30f3\u30c8" }, // release_component
            { "cr_tool_displayname", "\u5909\u66f4\u4f9d\u983c\u30c4\u30fc\u30eb" }, // cr_tool_displayname
            { "%bind_site_ID", "\u30D0\u30A4\u30F3\u30C9\u30FB\u30B5\u30A4\u30C8 ID" }, // %bind_site_ID
            { "%change_request_id", "\u5909\u66f4\u4f9d\u983c ID" }, // %change_request_id
            { "%object_ID", "\u30aa\u30d6\u30b8\u30a7\u30af\u30c8 ID" }, // object ID
            { "%relative_path", "\u30d7\u30ed\u30B8\u30A7\u30AF\u30C8\u5185\u306E\u30D1\u30B9" }, // relative_path
            { "%task_id", "\u30bf\u30b9\u30af ID" }, // %task_id
            { "%folder_id", "\u30D5\u30A9\u30EB\u30C0\u30FC ID" }, // %folder_id
            { "%isused", "\u4F7F\u7528" }, // IsUsed
            { "%included", "\u542B\u3080" }, // Included
            { "%user_count", "\u30E6\u30FC\u30B6\u30FC\u6570" }, // user_count
            { "%pgdisplayname", "\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u30FB\u30B0\u30EB\u30FC\u30D4\u30F3\u30B0" }, // pgdisplayname
            { "%fftdisplayname", "\u540D\u524D" }, // fftdisplayname
            { "%prdisplayname", "\u540D\u524D" }, // prdisplayname
            { "%in_a_process", "\u7279\u5B9A\u30D7\u30ED\u30BB\u30B9\u5185" }, // %in_a_process
            { "%member_type", "\u30E1\u30F3\u30D0\u30FC\u30FB\u30BF\u30A4\u30D7" }, // %member_type
            { "%member_since", "\u8FFD\u52A0\u65E5\u6642" }, // %member_since
            { "%include_history", "\u5C65\u6B74\u3092\u542B\u3080" }, // %include_history
            { "%database_name", "\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9" }, // %database_name
            { "%modified_since_export", "\u6700\u7D42\u30A8\u30AF\u30B9\u30DD\u30FC\u30C8\u4EE5\u964D\u306E\u5909\u66F4" }, // %modified_since_export
            { "%marked_for_copy", "\u30B3\u30D4\u30FC" }, // %marked_for_copy
            { "%membership_conflict_actioned", "\u30A2\u30AF\u30B7\u30E7\u30F3\u6E08\u307F" }, // %membership_conflict_actioned
            { "%membership_conflict_file", "\u30D5\u30A1\u30A4\u30EB" }, // %membership_conflict_file
            { "%membership_conflict_object", "\u30AA\u30D6\u30B8\u30A7\u30AF\u30C8" }, // %membership_conflict_object
            { "%membership_conflict_project", "\u30d7\u30ed\u30B8\u30A7\u30AF\u30c8" }, // %membership_conflict_project
            { "%membership_conflict_category", "\u30AB\u30c6\u30B4\u30EA\u30FC" }, // %membership_conflict_category
            { "%membership_conflict_message", "\u30E1\u30c3\u30BB\u30FC\u30b8" }, // %membership_conflict_message
            { "%workarea_conflict_path", "\u30d5\u30A1\u30A4\u30EB" }, // %workarea_conflict_path
            { "%workarea_conflict_message", "\u30b3\u30f3\u30d5\u30EA\u30AF\u30c8" }, // %workarea_conflict_message
            { "%saved_query_name", "\u540D\u524D" }, // %saved_query_name
            { "%saved_query_return_type", "\u623B\u308A\u5024" }, // %saved_query_return_type
            { "%relate_create_time", "\u8ffd\u52a0\u65e5\u6642" }, // %relate_create_time
            { "%original_version", "\u5143" }, // %original_version
            { "%copy_version", "\u30B3\u30D4\u30FC" }, // %copy_version
            { "%is_query_based", "\u30AF\u30A8\u30EA\u30FC\u306E\u4F7F\u7528" }, // %is_query_based
            { "add_tasks_manually", "\u624B\u52D5\u8FFD\u52A0\u306E\u30BF\u30B9\u30AF" }, // add tasks manually
            { "%modifiable_by", "\u4FEE\u6B63\u53EF\u80FD" }, // %modifiable_by
            { "%folder_template_modifiable_by", "\u4FEE\u6B63\u53EF\u80FD" }, // %folder_template_modifiable_by
            { "%name", "\u540D\u524D" }, // name
            { "%purpose", "\u76EE\u7684" }, // purpose
            { "%release_name", "\u540D\u524D" }, //name
            { "%parallel_restrictions", "\u30D1\u30E9\u30EC\u30EB\u5236\u7D04" }, // parallel restrictions
            { "auto_create_component_tasks", "\u30B3\u30F3\u30DD\u30FC\u30CD\u30F3\u30C8\u30FB\u30BF\u30B9\u30AF\u306E\u4F5C\u6210" }, // auto create component tasks
    };

    /**
     * Returns the key/value table that ListResourceBundle reads when it first needs a key. Each
     * row is a two-element array with the key at index 0 and the display text at index 1. A null
     * in either slot makes the library throw NullPointerException while it builds its map. Several
     * keys share one value: "name", "component_release", "%fftdisplayname", "%saved_query_name"
     * and "%release_name" all hold the same escape sequence. Values may be shared this way, but
     * keys must stay distinct.
     */
    @Override
    protected Object[][] getContents()
    {
        // The check runs only when the JVM has assertions enabled, for example with -ea. Otherwise
        // the ResourceUtils call is not evaluated at all and costs nothing. When it does run, it
        // must yield true, or an AssertionError stops the bundle from loading. Repeated keys
        // matter because ListResourceBundle puts rows into a map in array order. A second row with
        // the same key would therefore replace the first one's text without any error.
        assert ResourceUtils.assertThatKeysAreUnique(contents);
        // Hands back the static array itself, so every instance and every call share the same
        // rows. ListResourceBundle copies the pairs into its own map, so later lookups read that
        // map rather than this array.
        return contents;
    }
}
