package com.torlavex.cm.objectapi.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Task;

/**
 * Used to query Tasks.
 * 
 */
@Version("%full_filespec: TaskQuery.java,J#6:java:UJ#1 %")
public interface TaskQuery extends Query<ClientSessionContext, Task> {
}
