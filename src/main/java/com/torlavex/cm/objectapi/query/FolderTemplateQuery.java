package com.torlavex.cm.objectapi.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.update.FolderTemplate;

/**
 * Used to query folder templates.
 * 
 */
@Version("%full_filespec: FolderTemplateQuery.java,J#6:java:UJ#1 %")
public interface FolderTemplateQuery
    extends
        Query<ClientSessionContext, FolderTemplate> {
}
