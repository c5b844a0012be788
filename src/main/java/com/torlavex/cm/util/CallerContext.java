/*
 * Marker interface with no members that makes its implementers Serializable.
 */
package com.torlavex.cm.util;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;

@Version("%full_filespec: CallerContext.java,1:java:J#1 %")
public interface CallerContext extends Serializable {
}
