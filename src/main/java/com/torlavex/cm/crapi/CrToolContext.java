package com.torlavex.cm.crapi;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;

/**
 * Declares no members. Implementations must be Serializable, including their non-transient fields.
 */
@Version("%full_filespec: CrToolContext.java,1:java:J#1 %")
/**
 * Serializable context information for connecting to a change request tool.
 */
public interface CrToolContext extends Serializable {
}
