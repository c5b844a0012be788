package com.torlavex.cm.objectapi.command;

/**
 * Enum with strategies supported by {@link WorkAreaConflictResolveCmd}
 */
public enum WorkAreaConflictResolutionStrategy {
  
  /**
   * Overwrite the database with the work area.
   */
  UPDATE_DATABASE_FROM_WORK_AREA,
  
  /**
   * Overwrite the work area with the database.
   */
  UPDATE_WORK_AREA_FROM_DATABASE,
  
  /**
   * Merge conflicting files, by first updating the database then merge the work
   * area with the database
   */
  MERGE_CONFLICTING_FILES;       
  
}
