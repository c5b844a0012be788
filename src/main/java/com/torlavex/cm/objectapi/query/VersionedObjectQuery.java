package com.torlavex.cm.objectapi.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.VersionedObject;

/**
 * Used to query VersionedObjects (matching VersionedObject and all derived
 * classes).
 * 
 */
@Version("%full_filespec: VersionedObjectQuery.java,J#6:java:UJ#1 %")
public interface VersionedObjectQuery
    extends
        Query<ClientSessionContext, VersionedObject> {
}
