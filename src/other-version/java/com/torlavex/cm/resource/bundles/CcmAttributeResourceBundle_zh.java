/*
 * Provides the table of attribute display labels that ResourceBundle.getBundle picks for a locale
 * whose language is "zh". Only getContents is overridden. The inherited handleGetObject and
 * getKeys work off the map that ListResourceBundle builds from that table on first use. Because
 * every value is written as Unicode escapes, the source file's encoding has no effect on the text.
 * Renaming a key breaks every caller that still looks it up by the old spelling.
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * The Chinese Resource bundle for the most frequently used CCM attributes.
 * 
 */
@Version("%full_filespec: CcmAttributeResourceBundle_zh.java,J#6:java:BJ#1 %")
public final class CcmAttributeResourceBundle_zh extends ListResourceBundle
{
    /** The contents. */
    private static final Object[][] contents =
    { { "name", "\u540D\u79F0" }, // name
            { "version", "\u7248\u672C" }, // version
            { "cvtype", "\u7C7B\u578B" }, // cvtype
            { "subsystem", "\u5B9E\u4F8B" }, // subsystem
            { "platform", "\u5E73\u53F0" }, // platform
            { "priority", "\u4F18\u5148\u6743" }, // priority
            { "owner", "\u6240\u6709\u8005" }, // owner
            { "resolver", "\u89E3\u6790\u5668" }, // resolver
            { "status", "\u72B6\u6001" }, // status
            { "release", "\u53D1\u5E03\u6807\u8BC6" }, // release
            { "task_release", "\u4EFB\u52A1\u53D1\u5E03\u6807\u8BC6" }, // task_release
            { "create_time", "\u521B\u5EFA\u65F6\u95F4" }, // create_time
            { "modify_time", "\u4FEE\u6539\u65F6\u95F4" }, // modify_time
            { "comment", "\u6CE8\u91CA" }, // comment
            { "task_number", "\u4EFB\u52A1" }, // task_number
            { "task_subsys", "\u5B50\u7CFB\u7EDF" }, // task_subsys
            { "task_synopsis", "\u5927\u7EB2" }, // task_synopsis
            { "task_description", "\u63CF\u8FF0" }, // task_description
            { "task_query", "\u4EFB\u52A1\u67E5\u8BE2" }, // task_query
            { "crstatus", "\u72B6\u6001" }, // crstatus
            { "problem_number", "\u6807\u8BC6" }, // problem_number
            { "problem_synopsis", "\u5927\u7EB2" }, // problem_synopsis
            { "wa_path", "\u5DE5\u4F5C\u533A\u8DEF\u5F84" }, // wa_path
            { "maintain_wa", "\u7EF4\u62A4\u7684\u5DE5\u4F5C\u533A" }, // maintain_wa
            { "is_relative", "\u76F8\u5BF9\u5DE5\u4F5C\u533A" }, // is_relative
            { "est_completion_date", "\u9884\u4F30\u7ED3\u675F\u65E5\u671F" }, // est_completion_date
            { "completion_date", "\u7ED3\u675F\u65E5\u671F" }, // completion_date
            { "assignment_date", "\u5206\u914D\u65E5\u671F" }, // assignment_date
            { "source", "\u6E90" }, // source
            { "actual_duration", "\u5DE5\u4F5C" }, // actual_duration
            { "is_product", "\u662F\u4EA7\u54C1" }, // is_product
            { "est_duration", "\u9884\u4F30\u5DE5\u4F5C" }, // est_duration
            { "member_status", "\u76EE\u7684" }, // member_status
            { "purpose", "\u76EE\u7684" }, // purpose
            { "reconf_time", "\u66F4\u65B0\u65F6\u95F4" }, // reconf_time
            { "completed_id", "\u5B8C\u6210\u8005" }, // completed_id
            { "manager", "\u7BA1\u7406\u8005" }, // manager
            { "phase", "\u9636\u6BB5" }, // phase
            { "description", "\u63CF\u8FF0" }, // description
            { "active", "\u6FC0\u6D3B" }, // active
            { "parallel_check_in", "\u5E76\u884C\u68C0\u5165" }, // parallel_check_in
            { "parallel_check_out", "\u5E76\u884C\u68C0\u51FA" }, // parallel_check_out
            { "baseline_release", "\u57FA\u7EBF\u53D1\u5E03\u6807\u8BC6" }, // baseline_release
            { "groups", "\u5C0F\u7EC4" }, // groups
            { "severity", "\u4E25\u91CD\u6027" }, // severity
            { "product_name", "\u4EA7\u54C1\u540D\u79F0" }, // product_name
            { "request_type", "\u8BF7\u6C42\u7C7B\u578B" }, // request_type
            { "submitter", "\u63D0\u4EA4\u8005" }, // submitter
            { "assigner", "\u5206\u914D\u8005" }, // assigner
            { "creator", "\u521B\u5EFA\u8005" }, // creator
            { "refresh_time", "\u57FA\u7EBF\u53CA\u4EFB\u52A1\u7684\u66F4\u65B0\u65F6\u95F4" }, // refresh_time
            { "auto_refresh_baseline_and_tasks", "\u81EA\u52A8\u66F4\u65B0" }, // auto_refresh_baseline_and_tasks
            { "build", "\u6784\u5EFA" }, // build
            { "bom", "\u6750\u6599\u6E05\u5355" }, // bom
            { "baseline_selection_mode", "\u57FA\u7EBF\u9009\u62E9\u65B9\u5F0F" }, // baseline_selection_mode
            { "component_name", "\u7EC4\u4EF6" }, // component name
            { "component_release", "\u540D\u79F0" }, // component release
            { "writable_by", "\u53EF\u4FEE\u6B63\u8005" }, // writable_by
            { "tset_name", "\u4F20\u8F93\u96C6\u540D\u79F0" }, // transfer set name
            { "created_in", "\u5DF2\u6267\u884C\u521B\u5EFA\u7684\u6570\u636E\u5E93" }, // created in dbid
            { "local_to", "\u6570\u636E\u5E93\u672C\u5730" }, // local to dbid
            { "modifiable_in", "\u53EF\u6267\u884C\u4FEE\u6539\u7684\u6570\u636E\u5E93" }, // modifiable in dbid
            { "completed_in", "\u5DF2\u6267\u884C\u5B8C\u6210\u7684\u6570\u636E\u5E93" }, // completed in dbid
            { "allow_dcm_transfer", "\u5141\u8BB8\u4F20\u9001" }, // allow dcm transfer
            { "db_id", "\u6570\u636E\u5E93\u6807\u8BC6" }, // DB ID
            { "generate_allowed", "\u5141\u8BB8\u751F\u6210" }, // generate allowed
            { "handover_allowed", "\u5141\u8BB8\u79FB\u4EA4" }, // handover allowed
            { "db_path", "\u6570\u636E\u5E93\u8DEF\u5F84" }, // DB Path
            { "admin_info", "\u7BA1\u7406\u4FE1\u606F" }, // database admin information attribute
            { "location", "\u4F4D\u7F6E" }, // location attribute
            { "hidden", "\u662F\u5426\u9690\u85CF" }, //hidden
            { "transfer_mode", "\u4F20\u8F93\u65B9\u5F0F" },// transfer_mode
            { "displayname", "\u5BF9\u8C61" }, // displayname
            { "task", "\u4EFB\u52A1" }, // task
            { "project", "\u9879\u76EE" }, // project
            { "baseline", "\u57FA\u7EBF\u9879\u76EE" }, // baseline
            { "is_generic_pr_in_process_of", "\u6D41\u7A0B" }, // is_generic_pr_in_process
            { "rel_component", "\u53D1\u5E03\u6807\u8BC6\u7EC4\u4EF6" }, // release_component
            { "cr_tool_displayname", "\u53D8\u66F4\u8BF7\u6C42\u5DE5\u5177" }, // cr_tool_displayname
            { "%bind_site_ID", "\u7ED1\u5B9A\u7AD9\u70B9\u6807\u8BC6" }, // %bind_site_ID
            { "%change_request_id", "\u53D8\u66F4\u8BF7\u6C42\u6807\u8BC6" }, // %change_request_id
            { "%object_ID", "\u5BF9\u8C61\u6807\u8BC6" }, // object ID
            { "%relative_path", "\u9879\u76EE\u4E2D\u7684\u8DEF\u5F84" }, // relative_path
            { "%task_id", "\u4EFB\u52A1\u6807\u8BC6" }, // %task_id
            { "%folder_id", "\u6587\u4EF6\u5939\u6807\u8BC6" }, // %folder_id
            { "%isused", "\u4F7F\u7528" }, // IsUsed
            { "%included", "\u5305\u542B" }, // Included
            { "%user_count", "\u7528\u6237\u6570" }, // user_count
            { "%pgdisplayname", "\u9879\u76EE\u5206\u7EC4\u96C6" }, // pgdisplayname
            { "%fftdisplayname", "\u540D\u79F0" }, // fftdisplayname
            { "%prdisplayname", "\u540D\u79F0" }, // prdisplayname
            { "%in_a_process", "\u6D41\u7A0B" }, // %in_a_process
            { "%member_type", "\u6210\u5458\u7C7B\u578B" }, // %member_type
            { "%member_since", "\u52A0\u5165\u65E5\u671F" }, // %member_since
            { "%include_history", "\u5305\u542B\u5386\u53F2\u8BB0\u5F55" }, // %include_history
            { "%database_name", "\u6570\u636E\u5E93" }, // %database_name
            { "%modified_since_export", "\u81EA\u4E0A\u6B21\u5BFC\u51FA\u540E\u5DF2\u4FEE\u6539" }, // %modified_since_export
            { "%marked_for_copy", "\u590D\u5236" }, // %marked_for_copy
            { "%membership_conflict_actioned", "\u64CD\u4F5C\u5B8C\u6BD5" }, // %membership_conflict_actioned
            { "%membership_conflict_file", "\u6587\u4EF6" }, // %membership_conflict_file
            { "%membership_conflict_object", "\u5BF9\u8C61" }, // %membership_conflict_object
            { "%membership_conflict_project", "\u9879\u76EE" }, // %membership_conflict_project
            { "%membership_conflict_category", "\u7C7B\u522B" }, // %membership_conflict_category
            { "%membership_conflict_message", "\u6D88\u606F" }, // %membership_conflict_message
            { "%workarea_conflict_path", "\u6587\u4EF6" }, // %workarea_conflict_path
            { "%workarea_conflict_message", "\u51B2\u7A81" }, // %workarea_conflict_message
            { "%saved_query_name", "\u540D\u79F0" }, // %saved_query_name
            { "%saved_query_return_type", "\u8FD4\u56DE\u503C" }, // %saved_query_return_type
            { "%relate_create_time", "\u6DFB\u52A0\u65E5\u671F" }, // %relate_create_time
            { "%original_version", "\u539F" }, // %original_version
            { "%copy_version", "\u590D\u5236" }, // %copy_version
            { "%is_query_based", "\u4F7F\u7528\u67E5\u8BE2" }, // %is_query_based
            { "add_tasks_manually", "\u624B\u52A8\u6DFB\u52A0\u7684\u4EFB\u52A1" }, // add tasks manually
            { "%modifiable_by", "\u53EF\u4FEE\u6B63\u8005" }, // %modifiable_by
            { "%folder_template_modifiable_by", "\u53EF\u4FEE\u6B63\u8005" }, // %folder_template_modifiable_by
            { "%name", "\u540D\u79F0" }, // name
            { "%purpose", "\u76EE\u7684" }, // purpose
            { "%release_name", "\u540D\u79F0" }, //name
            { "%parallel_restrictions", "\u5E76\u884C\u9650\u5236" }, // parallel restrictions
            { "auto_create_component_tasks", "\u521B\u5EFA\u7EC4\u4EF6\u4EFB\u52A1" }, // auto create component tasks
    };

    /**
     * ListResourceBundle calls this, not application code, the first time a lookup needs this
     * bundle's keys; each row is a key-then-value pair. Repeated values are fine. "status" and
     * "crstatus" carry the same escape sequence, as do "%membership_conflict_file" and
     * "%workarea_conflict_path". "name", "component_release", "%prdisplayname" and "%name" share
     * another.
     */
    @Override
    protected Object[][] getContents()
    {
        // With assertions disabled, which is the JVM default, this line does nothing. In that case
        // a repeated key is not reported, and the later row's text is the one stored. With -ea,
        // the check must return true or loading fails with AssertionError. A run with assertions
        // on is therefore what reports a new row that reuses an existing key such as "%name".
        assert ResourceUtils.assertThatKeysAreUnique(contents);
        // Returns the shared static array directly. The library copies its rows into a lookup map
        // once per bundle instance, so changes to the array after that first load would not appear
        // in getString results for that instance.
        return contents;
    }
}
