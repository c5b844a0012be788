package com.torlavex.cm.objectapi.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.update.Baseline;

/**
 * Used to query baselines.
 * 
 */
@Version("%full_filespec: BaselineQuery.java,J#6:java:UJ#1 %")
public interface BaselineQuery extends Query<ClientSessionContext, Baseline> {
}
