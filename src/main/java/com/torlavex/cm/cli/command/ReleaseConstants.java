package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;

/**
 * Defines some good constants for release operations.
 */
@Version("%full_filespec: ReleaseConstants.java,10:java:BJ#1 %")
final class ReleaseConstants {

    /**
     * The option ID for the component name considered as a release
     * component controlling database.
     */
    static final String COMPONENT_NAME_OPTION_ID = "release_component_name";
    
    /**
     * The option ID used on the Release create command for
     * indicating that the new release is to be based on an existing
     * release.
     */
    static final String CREATE_FROM_OPTION_ID = "release_create_from";
    
    /**
     * The option ID for the baseline
     */
    static final String BASELINE_OPTION_ID = "release_baseline";
    
    /**
     * The option ID for the manager
     */
    static final String MANAGER_OPTION_ID = "release_manager";
    
    /**
     * The option ID for the active indicator
     */
    static final String ACTIVE_OPTION_ID = "release_active";
    
    /**
     * The option ID for the non-active indicator
     */
    static final String INACTIVE_OPTION_ID = "release_inactive";
    
    /**
     * The option ID for the allow dcm transfer indicator
     */
    static final String ALLOW_DCM_TRANSFER_OPTION_ID = "release_allow_dcm_transfer";
    
    /**
     * The option ID for no allow dcm transfer indicator
     */
    static final String NOALLOW_DCM_TRANSFER_OPTION_ID = "release_noallow_dcm_transfer";
    
    /**
     * The option ID for allow parallel check out indicator
     */
    static final String ALLOW_PARALLEL_CHECK_OUT_OPTION_ID = "release_allow_parallel_check_out";

    /**
     * The option ID for no allow parallel check out indicator
     */
    static final String NOALLOW_PARALLEL_CHECK_OUT_OPTION_ID = "release_noallow_parallel_check_out";

    /**
     * The option ID for allow parallel check in indicator
     */
    static final String ALLOW_PARALLEL_CHECK_IN_OPTION_ID = "release_allow_parallel_check_in";

    /**
     * The option ID for no allow parallel check in indicator
     */
    static final String NOALLOW_PARALLEL_CHECK_IN_OPTION_ID = "release_noallow_parallel_check_in";

    /**
     * The option ID for the list a group names
     */
    static final String GROUPS_OPTION_ID = "release_groups";
    
    /**
     * The option ID for the list of allowed included releases
     */
    static final String INCLUDED_RELEASES_OPTION_ID = "release_included_releases";
    
    /**
     * The option ID for the file containing the list of allowed included releases
     */
    static final String INCLUDED_RELEASES_FILE_OPTION_ID = "release_included_releases_file";
    
    /**
     * The option ID for the (initial) process for a release
     */
    static final String PROCESS_OPTION_ID = "release_process";
    
    /**
     * The option ID for a valid process rule for a release
     */
    static final String PROCESS_RULE_OPTION_ID = "release_process_rule";
    
    /**
     * The option ID for adding a process rule for a release
     */
    static final String ADD_PROCESS_RULE_OPTION_ID = "release_add_process_rule";
    
    /**
     * The option ID for removing a process rule for a release
     */
    static final String REMOVE_PROCESS_RULE_OPTION_ID = "release_remove_process_rule";
    
    /**
     * The option ID for clearing existing process rules for a release
     */
    static final String CLEAR_PROCESS_RULES_OPTION_ID = "release_clear_process_rules";
    
    /**
     * Option ID for the desired phase
     */
    static final String PHASE_OPTION_ID = "release_phase";
    
    /**
     * The keyword for releases Active property
     */
    static final String ACTIVE_KEYWORD_ID = "release_active";
    
    /**
     * The keyword for the Release Allow dcm transfer attribute
     */
    static final String ALLOW_DCM_TRANSFER_KEYWORD_ID = "release_allow_dcm_transfer";
    
    /**
     * The keyword for the Release Baseline name attribute
     */
    static final String BASELINE_KEYWORD_ID = "release_baseline";
    
    /**
     * The keyword for the Release Create time attribute
     */
    static final String CREATE_TIME_KEYWORD_ID = "release_create_time";
    
    /**
     * The keyword for the Release assigned group names
     */
    static final String GROUPS_KEYWORD_ID = "release_groups";
    
    /**
     * The keyword for the Release included releases
     */
    static final String INCLUDED_RELEASES_KEYWORD_ID = "release_included_releases";
    
    /**
     * The keyword for the Release manager
     */
    static final String MANAGER_KEYWORD_ID = "release_manager";
    
    /**
     * The keyword for the Release Modifiable In property
     */
    static final String MODIFIABLE_IN_KEYWORD_ID = "release_modifiable_in";
    
    /**
     * The keyword for the Release owner attribute
     */
    static final String OWNER_KEYWORD_ID = "release_owner";

    /**
     * The keyword for the parallel check out setting for a release.
     */
    static final String PARALLEL_CHECK_OUT_KEYWORD_ID = "release_parallel_check_out";
    
    /**
     * The keyword for the parallel check in setting for a release.
     */
    static final String PARALLEL_CHECK_IN_KEYWORD_ID = "release_parallel_check_in";
    
    /**
     * The keyword used to identity a phase for a release(phase name for
     * history or configured phase names). 
     */
    static final String PHASE_KEYWORD_ID = "release_phase";

    /**
     * The keyword used to display the phase log for a release.
     */
    static final String PHASE_LOG_KEYWORD_ID = "release_phase_log";
    
    /**
     * The keyword used to show the currently assigned process rules.
     */
    static final String PROCESS_RULES_KEYWORD_ID = "release_process_rules";
    
    /**
     * The keyword used to show the currently available process rules.
     */
    static final String AVAILABLE_PROCESS_RULES_KEYWORD_ID = "release_available_process_rules";
    
    /**
     * The keyword used to show the currently unused process rules.
     */
    static final String UNUSED_PROCESS_RULES_KEYWORD_ID = "release_unused_process_rules";
    
    /**
     * The class only holds constants and cannot be instantiated. Several option IDs share their
     * string with a keyword ID, for example release_active, release_baseline, release_manager,
     * release_groups, release_phase, release_allow_dcm_transfer and release_included_releases. A
     * string value alone therefore does not tell an option from a keyword.
     */
    private ReleaseConstants() {
    }

}
