package com.torlavex.cm.internal.crapi.utils;

import com.torlavex.cm.annotations.Version;

/**
 * An enumeration of notifications about relationships between CR objects and
 * Task objects.
 */
@Version("%full_filespec: NotificationKind.java,1:java:J#1 %")
public enum NotificationKind {
  /**
   * The CR object and a Task object are related.
   */
  RELATE,

  /**
   * The CR object is no longer related to a Task object.
   */
  UNRELATE;

  /**
   * Get the value from a boolean.
   * 
   * @param isRelate
   *          <code>true</code> for {@link #RELATE}, <code>false</code> for
   *          {@link #UNRELATE}.
   * @return A {@link NotificationKind} value.
   */
  public static NotificationKind fromIsRelate(boolean isRelate) {
    // Only two kinds exist, so every boolean maps to exactly one value: true to RELATE, false to
    // UNRELATE.
    return isRelate ? RELATE : UNRELATE;
  }
}
