package com.torlavex.cm.objectapi.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.objectapi.ClientSessionContext;

/**
 * Used to query change requests.
 * 
 */
@Version("%full_filespec: ChangeRequestQuery.java,J#8:java:UJ#1 %")
public interface ChangeRequestQuery extends Query<ClientSessionContext, ChangeRequest> {

}
