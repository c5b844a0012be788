/*
 * Holds the task option id that the move executors read when renaming or moving.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: MoveConstants.java,J#4:java:BJ#1 %")
final class MoveConstants {
    static final String TASK_OPTION_ID = "move_task";
    
    private MoveConstants() {
    }
}
