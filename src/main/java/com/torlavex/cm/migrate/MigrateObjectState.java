package com.torlavex.cm.migrate;

import com.torlavex.cm.annotations.Version;

/**
 * Enum class to represent the different possible object states.
 */
@Version("%full_filespec: MigrateObjectState.java,2:java:BJ#1 %")
public enum MigrateObjectState {
  /**
   * Each migrate object holds one of these, set through setObjectState.
   */
  NEW, EXISTING_CHANGED, EXISTING_UNCHANGED, IGNORED, DELETED
}
