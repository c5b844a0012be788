/*
 * Supplies the map from error id to entry that AccentWarningHandler matches warnings against.
 */
package com.torlavex.cm.internal.objectapi.warning;

import com.torlavex.cm.annotations.Version;

import java.util.Map;

@Version("%full_filespec: AccentWarningTable.java,2:java:J#1 %")
public interface AccentWarningTable {
  public Map<Integer, AccentWarningEntry> getEntries(); 
}
