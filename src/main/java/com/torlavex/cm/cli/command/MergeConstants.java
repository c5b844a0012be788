/*
 * Holds the option ids the merge command looks up to choose between creating a task and using a
 * given one.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: MergeConstants.java,1:java:BJ#1 %")
final class MergeConstants {
    static final String CREATE_TASK_OPTION_ID = "merge_create_task";
    static final String TASK_OPTION_ID = "merge_task";

    private MergeConstants() {        
    }
}
