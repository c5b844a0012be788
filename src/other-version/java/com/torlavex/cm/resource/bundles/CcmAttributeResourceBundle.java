/*
 * Supplies English display labels for attribute names through Java's ListResourceBundle lookup.
 * getContents hands back one table pairing each key with its label, for example "task_synopsis"
 * with "Synopsis". Keys cover plain attributes, relationship names, and artificial names written
 * with a leading "%". Several keys share a label, such as "status" and "crstatus" both giving
 * "State", so labels may repeat while keys must stay distinct.
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CcmAttributeResourceBundle.java,80:java:J#1 %")
public final class CcmAttributeResourceBundle extends ListResourceBundle {
    /**
     * Each row is a two-element {key, label} pair with a String key, as ListResourceBundle
     * requires. To add a label, add one such row. Reusing an existing key would break the
     * uniqueness check in getContents.
     */
    private static final Object[][] contents = {

        {"name", "Name"},
        {"version", "Version"},
        {"cvtype", "Type"},
        {"subsystem", "Instance"},
        {"platform", "Platform"},
        {"priority", "Priority"},
        {"owner", "Owner"},
        {"resolver", "Resolver"},
        {"status", "State"},
        {"release", "Release"},
        {"task_release", "Task Release"},
        {"create_time", "Created"},
        {"modify_time", "Modified"},
        {"comment", "Comment"},
        {"task_number", "Task"},
        {"task_subsys", "Subsystem"},        
        {"task_synopsis", "Synopsis"},
        {"task_description", "Description"},
        {"task_query", "Task Query"},
        {"crstatus", "State"},
        {"problem_number", "ID"},
        {"problem_synopsis", "Synopsis"},        
        {"wa_path", "Workarea Path"},
        {"maintain_wa", "Maintained Workarea"},
        {"is_relative", "Relative Workarea"},
        {"est_completion_date", "Estimated Completion Date"},
        {"completion_date", "Completion Date"},
        {"assignment_date", "Assignment Date"},
        {"source", "Source"},
        {"actual_duration", "Effort"},
        {"is_product", "Is A Product"},
        {"est_duration", "Estimated Effort"},
        {"member_status", "Purpose"},
        {"purpose", "Purpose"},
        {"reconf_time", "Update Time"},
        {"completed_id", "Completed By"},
        {"manager", "Manager"},
        {"phase", "Phase"},
        {"description", "Description"},
        {"active", "Active"},
        {"parallel_check_in", "Parallel Check In"},
        {"parallel_check_out", "Parallel Check Out"},
        {"baseline_release", "Baseline Release"},
        {"groups", "Groups"},
        {"severity", "Severity"},
        {"product_name", "Product Name"},
        {"request_type", "Request Type"},
        {"submitter", "Submitter"},
        {"assigner", "Assigner"},
        {"creator", "Creator"},
        {"refresh_time", "Baseline and Tasks Update Time"},
        {"auto_refresh_baseline_and_tasks", "Auto Update"},
        {"build", "Build"},
        {"bom", "Bill-of-Materials"},
        {"baseline_selection_mode", "Baseline Selection Mode"},
        {"component_name", "Component"},        
        {"component_release", "Name"},
        {"writable_by", "Modifiable By"},
        {"tset_name", "Transfer Set Name"},
        {"created_in", "Created in Database"},
        {"local_to", "Local to Database"},
        {"modifiable_in", "Modifiable in Database"},
        {"completed_in", "Completed in Database"},
        {"allow_dcm_transfer", "Allow Transfer"},
        {"db_id", "Database ID"},
        {"generate_allowed", "Allow Generate"},
        {"handover_allowed", "Allow Handover"},
        {"db_path", "Database Path"},
        {"admin_info", "Admin Info"},
        {"location", "Location"},
        {"hidden", "Is Hidden"},
        {"transfer_mode", "Transfer Mode"},

        // Relationship attributes
        {"displayname", "Object"},
        {"task", "Tasks"},
        {"project", "In Project"},
        {"baseline", "Baseline Project"},
        {"is_generic_pr_in_process_of", "In a Process"},
        {"rel_component", "Release Component"},
        
        // The following are artificial attributes.
        {"cr_tool_displayname", "Change Request Tool"},
        {"%bind_site_ID", "Bind Site ID"},
        {"%change_request_id", "Change Request ID"},
        {"%object_ID", "Object ID"},
        {"%relative_path", "Path In Project"},
        {"%task_id", "Task ID"},
        {"%folder_id", "Folder ID"},
        {"%isused", "Used"},
        {"%included", "Included"},
        {"%user_count", "User Count"},
        {"%pgdisplayname", "Project Grouping"},
        {"%fftdisplayname", "Name"},
        {"%prdisplayname", "Name"},
        {"%in_a_process", "In a Process"},
        {"%member_type", "Member Type"},
        {"%member_since", "Member Since"},
        {"%include_history", "Include History"},
        {"%database_name", "Database"},
        {"%modified_since_export", "Modified since last exported"},
        {"%marked_for_copy", "Copy"},
        {"%membership_conflict_actioned", "Actioned"},
        {"%membership_conflict_file", "File"},
        {"%membership_conflict_object", "Object"},
        {"%membership_conflict_project", "Project"},
        {"%membership_conflict_category", "Category"},
        {"%membership_conflict_message", "Message"},
        {"%workarea_conflict_path","File"},
        {"%workarea_conflict_message","Conflict"},
        {"%saved_query_name", "Name"},
        {"%saved_query_return_type", "Returns"},
        {"%relate_create_time", "Date Added"},
        {"%original_version", "Original"},
        {"%copy_version", "Copy"},
        {"%is_query_based", "Using a Query"},
        {"add_tasks_manually", "Tasks Added Manually"},
        {"%modifiable_by", "Modifiable By"},
        {"%folder_template_modifiable_by", "Modifiable By"},
        {"%name", "Name"},
        {"%purpose", "Purpose"},
        {"%release_name", "Name"},
        {"%parallel_restrictions","Parallel Restrictions"},
        {"auto_create_component_tasks","Create Component Tasks"},
        
        };
    @Override
    protected Object[][] getContents() {
        // The check runs only when the JVM has assertions enabled. In that case, a duplicate key
        // such as a second {"name", ...} row makes the assertion fail the first time the bundle
        // loads its contents. Without assertions, the table is returned unchecked.
        assert ResourceUtils.assertThatKeysAreUnique(contents);
        return contents;
    }
}
