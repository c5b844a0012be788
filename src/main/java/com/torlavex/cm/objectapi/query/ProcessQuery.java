package com.torlavex.cm.objectapi.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ClientSessionContext;

/**
 * Used to query processes.
 * 
 */
@Version("%full_filespec: ProcessQuery.java,3:java:J#1 %")
public interface ProcessQuery
    extends
        Query<ClientSessionContext, com.torlavex.cm.objectapi.update.Process> {
}
