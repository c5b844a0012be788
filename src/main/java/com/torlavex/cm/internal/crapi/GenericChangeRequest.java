package com.torlavex.cm.internal.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;

/**
 * A marker interface extending ChangeRequest.
 */
@Version("%full_filespec: GenericChangeRequest.java,1:java:J#1 %")
public interface GenericChangeRequest extends ChangeRequest {
}
