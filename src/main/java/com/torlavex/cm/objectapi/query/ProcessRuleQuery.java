package com.torlavex.cm.objectapi.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.update.ProcessRule;

/**
 * Used to query ProcessRules.
 * 
 */
@Version("%full_filespec: ProcessRuleQuery.java,5:java:J#1 %")
public interface ProcessRuleQuery
    extends
        Query<ClientSessionContext, ProcessRule> {
}
