package com.torlavex.cm.objectapi.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.update.Folder;

/**
 * Used to query for Folders.
 * 
 */
@Version("%full_filespec: FolderQuery.java,J#6:java:UJ#1 %")
public interface FolderQuery extends Query<ClientSessionContext, Folder> {
}
