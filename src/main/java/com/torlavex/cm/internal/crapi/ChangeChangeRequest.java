/*
 * Marker interface that extends ChangeRequest and declares no members of its own.
 */
package com.torlavex.cm.internal.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;

@Version("%full_filespec: ChangeChangeRequest.java,1:java:J#1 %")
public interface ChangeChangeRequest extends ChangeRequest {
}
