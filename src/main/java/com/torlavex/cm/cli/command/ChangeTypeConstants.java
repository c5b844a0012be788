/*
 * Holds the option ids from which the change type command reads the new type and the task passed
 * to changeType.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;

/**
 * Constants for ChangeType command.
 */
@Version("%full_filespec: ChangeTypeConstants.java,4:java:J#1 %")
final class ChangeTypeConstants {

    private ChangeTypeConstants() {
    }

    static final String TYPE_OPTION_ID = "changeType_type";

    static final String TASK_OPTION_ID = "changeType_task";
}
