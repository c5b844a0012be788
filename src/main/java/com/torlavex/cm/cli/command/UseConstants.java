/*
 * Holds the option identifiers that UseCommandExecutor passes to ParsedCommand to look up the
 * task, recommend and directory options.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;

/**
 * Command options of the Use command.
 */
@Version("%full_filespec: UseConstants.java,UJ#4:java:BJ#1 %")
final class UseConstants {

    static final String TASK_OPTION_ID = "use_task_option_id";
    static final String RECOMMEND_OPTION_ID = "use_recommend_option_id";
    static final String DIRECTORY_OPTION_ID = "use_dir_option_id";

    private UseConstants() {
    }
}
