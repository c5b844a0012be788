/*
 * Scheduled task that deletes one file when run.
 */
package com.torlavex.cm.ccm_client.util;

import com.torlavex.cm.annotations.Version;

import java.io.File;

@Version("%full_filespec: DeleteFileTask.java,6:java:J#1 %")
public class DeleteFileTask implements ScheduledTask {
    private File target;

    /* public constructor */
    public DeleteFileTask(String target) {
        this(new File(target));
    }

    public DeleteFileTask(File target) {
        this.target = target;
    }

    /**
     * Deletes the file.
     */
    public void doTask() {
        try {
            // The boolean result of delete is ignored and any exception is swallowed, so a missing
            // or locked file fails silently.
            target.delete();
        } catch (Exception ignored) {
        }
    }
}
