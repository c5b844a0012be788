package com.torlavex.cm.objectapi.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseDefinition;

/**
 * Used to query dcm databases.
 * 
 */
@Version("%full_filespec: DcmDatabaseDefinitionQuery.java,J#3:java:UJ#1 %")
public interface DcmDatabaseDefinitionQuery
    extends
        Query<ClientSessionContext, DcmDatabaseDefinition> {
}
