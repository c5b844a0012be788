/*
 * Option ids shared by the reconcile executors: ReconcileCommandExecutor reads the task id and the
 * update_wa id, and the other ids name the options that the reconcile helpers consult.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: ReconcileConstants.java,UJ#3:java:BJ#1 %")
final class ReconcileConstants {
    static final String TASK_OPTION_ID = "reconcile_task";
    static final String CONSIDER_UNCONTROLLED_OPTION_ID = "reconcile_consider_uncontrolled";
    static final String IGNORE_UNCONTROLLED_OPTION_ID = "reconcile_ignore_uncontrolled";
    static final String MISSING_WA_FILE_OPTION_ID = "reconcile_missing_wa_file";
    static final String IGNORE_MISSING_WA_FILE_OPTION_ID = "reconcile_ignore_missing_wa_file";
    static final String IGNORE_TYPES_OPTION_ID = "reconcile_ignore_types";
    /**
     * Not tested by ReconcileCommandExecutor; the database sync is chosen whenever
     * UPDATE_WA_OPTION_ID is absent.
     */
    static final String UPDATE_DB_OPTION_ID = "reconcile_update_db";
    static final String UPDATE_WA_OPTION_ID = "reconcile_update_wa";
    
    private ReconcileConstants() {
        // must not be instantiated
    }
}
