package com.torlavex.cm.objectapi.update;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.Task;

/**
 * A conflict associated with a Task
 */
@Version("%full_filespec: TaskConflict.java,5:java:J#1 %")
public interface TaskConflict extends ProjectConflict<Task> {}
