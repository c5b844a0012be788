/*
 * Holds the option ids that the FINDUSE family looks up on a parsed command with
 * isOptionSpecified. The scope ids are read by FindUseScopeInfo, which turns each one into a
 * boolean flag. The query, owner, type, version, instance and release ids are keys in the clause
 * map of FindUseQueryCommandExecutor. Lookups compare these strings exactly, so changing a value
 * changes which option the code finds.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;

/**
 * A collection of string constants, used in FINDUSE and FINDUSE_QUERY commands.
 */
@Version("%full_filespec: FindUseConstants.java,8:java:BJ#1 %")
final class FindUseConstants {
    static final String WORKING_PROJECT_OPTION = "finduse_working_project_option_id"; //$NON-NLS-1$
    static final String SHARED_PROJECT_OPTION = "finduse_shared_project_option_id"; //$NON-NLS-1$
    static final String PREP_PROJECT_OPTION = "finduse_prep_project_option_id"; //$NON-NLS-1$
    static final String RELEASED_PROJECT_OPTION = "finduse_released_project_option_id"; //$NON-NLS-1$
    static final String ALL_PROJECT_OPTION = "finduse_all_project_option_id"; //$NON-NLS-1$
    static final String PERSONAL_FOLDER_OPTION = "finduse_personal_folder_option_id"; //$NON-NLS-1$
    static final String SHARED_FOLDER_OPTION = "finduse_shared_folder_option_id"; //$NON-NLS-1$
    static final String PREP_FOLDER_OPTION = "finduse_prep_folder_option_id"; //$NON-NLS-1$
    static final String WRITE_FOLDER_OPTION = "finduse_write_folder_option_id"; //$NON-NLS-1$
    static final String ALL_FOLDER_OPTION = "finduse_all_folder_option_id"; //$NON-NLS-1$
    /**
     * Baselines and process rules each have only an "all" id, so FindUseScopeInfo keeps a single
     * flag for each of those groups.
     */
    static final String ALL_BASELINE_OPTION = "finduse_all_baseline_option_id"; //$NON-NLS-1$
    static final String ALL_PROCESSRULE_OPTION = "finduse_all_process_rules_option_id"; //$NON-NLS-1$
    static final String WORKING_PGS_OPTION = "finduse_working_pgs_option_id"; //$NON-NLS-1$
    static final String MY_PGS_OPTION = "finduse_my_pgs_option_id"; //$NON-NLS-1$
    static final String PREP_PGS_OPTION = "finduse_prep_pgs_option_id"; //$NON-NLS-1$
    static final String SHARED_PGS_OPTION = "finduse_shared_pgs_option_id"; //$NON-NLS-1$
    static final String ALL_PGS_OPTION = "finduse_all_pgs_option_id"; //$NON-NLS-1$
    /**
     * From here down the ids are not scope options. They select clauses that
     * FindUseQueryCommandExecutor builds into its query string.
     */
    static final String QUERY_OPTION = "finduse_query_option_id"; //$NON-NLS-1$
    static final String OWNER_OPTION = "finduse_owner_option_id"; //$NON-NLS-1$
    static final String TYPE_OPTION = "finduse_type_option_id"; //$NON-NLS-1$
    static final String VERSION_OPTION = "finduse_version_option_id"; //$NON-NLS-1$
    static final String INSTANCE_OPTION = "finduse_instance_option_id"; //$NON-NLS-1$
    static final String RELEASE_OPTION = "finduse_release_option_id"; //$NON-NLS-1$

    /**
     * Private so the class serves only as a holder of constants.
     */
    private FindUseConstants() {
        // prevent instantiation
    }
}
