package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;

/**
 * Command options for the Work Area Snapshot command.
 */
@Version("%full_filespec: WorkAreaSnapshotConstants.java,J#6:java:BJ#1 %")
final class WorkAreaSnapshotConstants {

    /**
     * Option id used to read the validated snapshot path.
     */
    public static final String PATH_OPTION_ID = "WorkAreaSnapshot_path";

    private WorkAreaSnapshotConstants() {
    }
}
