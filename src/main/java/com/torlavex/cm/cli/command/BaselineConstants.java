package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;

/**
 * Option and keyword identifiers shared by the baseline command executors. Executors pass them to
 * ParsedCommand lookups such as isOptionSpecified, so each value must match the identifier the
 * parser registers for that option. RELEASE_OPTION_ID and PURPOSE_OPTION_ID are also keys of the
 * list executor's query clause map, so renaming them changes list filtering as well.
 * NAME_KEYWORD_ID is plain "name" without the baseline_ prefix, and the modify executor reads it
 * as an option. The create executor looks up the project option by the literal "project", which
 * has no constant here. The class is final and cannot be instantiated; it only holds constants.
 */
@Version("%full_filespec: BaselineConstants.java,UJ#18:java:J#1 %")
final class BaselineConstants {

    /** Compare tasks option */
    static final String TASK_OPTION_ID = "baseline_compare_tasks";

    /** Compare objects option */
    static final String OBJECT_OPTION_ID = "baseline_compare_objects";

    /** Compare projects option */
    static final String PROJECT_OPTION_ID = "baseline_compare_projects";

    /** Compare CRs option */
    static final String CR_OPTION_ID = "baseline_compare_crs";

    /** Rehearse option */
    static final String REHEARSE_OPTION_ID = "baseline_create_rehearse";

    /** Baseline option */
    static final String BASELINE_OPTION_ID = "baseline_baseline";

    /** Project grouping option */
    static final String PG_OPTION_ID = "baseline_project_grouping";

    /** Release option */
    static final String RELEASE_OPTION_ID = "baseline_release";

    /** Purpose option */
    static final String PURPOSE_OPTION_ID = "baseline_purpose";

    /** Name option */
    static final String NAME_KEYWORD_ID = "name";

    /** Modify version option */
    static final String VERSION_OPTION_ID = "baseline_modify_version";

    /** Version template option */
    static final String VERSION_TEMPLATE_OPTION_ID = "baseline_version_template";

    /** Build option */
    static final String BUILD_OPTION_ID = "baseline_build";

    /** Skip nonvisible projects option */
    static final String SKIP_NONVISIBLE_PROJECTS = "baseline_skip_nonvisible_projects";

    /** State option */
    static final String STATE_OPTION_ID = "baseline_state";

    /** Create option */
    static final String CREATE_OPTION_ID = "baseline_create";

    /** Modify option */
    static final String MODIFY_OPTION_ID = "baseline_modify";

    /** Show option */
    static final String SHOW_OPTION_ID = "baseline_show";

    /** Description option */
    static final String DESCRIPTION_OPTION_ID = "baseline_description";

    /** With projects and products option */
    static final String WP_OPTION_ID = "baseline_with_projects_and_products";

    /** No projects and products option */
    static final String NP_OPTION_ID = "baseline_no_projects_and_products";

    /** Mark for deletion option */
    static final String MFD_OPTION_ID = "baseline_mark_for_deletion";

    /** Release baseline option */
    static final String RELEASE_BASELINE_OPTION_ID = "baseline_release_baseline";

    /** Publish option */
    static final String PUBLISH_OPTION_ID = "baseline_publish";

    /** Undelete option */
    static final String UNDELETE_OPTION_ID = "baseline_undelete";

    /** Create/modify subprojects option */
    static final String SUBPROJECTS_OPTION_ID = "baseline_subprojects";

    /** All subprojects */
    static final String ALL_SUBPROJECTS_OPTION_ID = "baseline_all_subprojects";

    /** no subprojects */
    static final String NO_SUBPROJECTS_OPTION_ID = "baseline_no_subprojects";

    /** Show information keyword */
    static final String SHOW_INFORMATION_KEYWORD_ID = "baseline_show_information";

    /** Show projects keyword */
    static final String SHOW_PROJECTS_KEYWORD_ID = "baseline_show_projects";

    /** Show objects keyword */
    static final String SHOW_OBJECTS_KEYWORD_ID = "baseline_show_objects";

    /** Show tasks keyword */
    static final String SHOW_TASKS_KEYWORD_ID = "baseline_show_tasks";

    /** Show component tasks keyword */
    static final String SHOW_COMPONENT_TASKS_KEYWORD_ID = "baseline_show_component_tasks";

    /** Show Change Requests keyword */
    static final String SHOW_CRS_KEYWORD_ID = "baseline_show_cr";

    /** Show Feature Change Requests keyword */
    static final String SHOW_FCRS_KEYWORD_ID = "baseline_show_fcr";

    /** Show Problem Change Requests keyword */
    static final String SHOW_PCRS_KEYWORD_ID = "baseline_show_pcr";

    /** Show release keyword */
    static final String SHOW_RELEASE_KEYWORD_ID = "baseline_show_release";

    /** Show purpose keyword */
    static final String SHOW_PURPOSE_KEYWORD_ID = "baseline_show_purpose";

    /** Show owner keyword */
    static final String SHOW_OWNER_KEYWORD_ID = "baseline_show_owner";

    /** Show build keyword */
    static final String SHOW_BUILD_KEYWORD_ID = "baseline_show_build";

    /**
     * Private constructor to avoid instantiation
     */
    private BaselineConstants() {
    }
}
