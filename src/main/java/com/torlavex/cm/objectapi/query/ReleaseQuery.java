package com.torlavex.cm.objectapi.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.update.Release;

/**
 * Used to query releases.
 * 
 */
@Version("%full_filespec: ReleaseQuery.java,J#6:java:UJ#1 %")
public interface ReleaseQuery extends Query<ClientSessionContext, Release> {
}
