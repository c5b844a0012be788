package com.torlavex.cm.objectapi.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.dcm.TransferSet;

/**
 * Used to query dcm transfersets.
 * 
 */
@Version("%full_filespec: TransferSetQuery.java,J#3:java:UJ#1 %")
public interface TransferSetQuery
    extends
        Query<ClientSessionContext, TransferSet> {
}
