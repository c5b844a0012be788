package com.torlavex.cm.objectapi.query;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;

/**
 * Used to query ControlledObjects (matching ControlledObject and all derived classes).
 * 
 * @version "%full_filespec: ControlledObjectQuery.java,2:java:J#2 %"
 */
@Version("%full_filespec: ControlledObjectQuery.java,2:java:J#2 %")
public interface ControlledObjectQuery extends Query<ClientSessionContext, ControlledObject> {
}
