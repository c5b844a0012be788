package com.torlavex.cm.objectapi.workarea;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.WorkAreaConflictResolutionStrategy;
import com.torlavex.cm.objectapi.command.WorkAreaConflictResolveCmd;
import com.torlavex.cm.objectapi.exception.ObjectNotFoundException;
import com.torlavex.cm.util.WorkAreaConflictType;

/**
 * Describes one difference between a work area and the database. The FT_ fields are implicitly
 * static and final, and getFileType returns one of them. FT_UNKNOWN (-1) means the kind of file is
 * not known, while FT_NO_FILE (0) means it is known that no file exists, so the two must stay
 * distinct. A resolve command is returned only for strategies that fit the conflict and is null
 * otherwise, so callers must check it before running it.
 */
@Version("%full_filespec: WorkAreaConflict.java,25:java:J#2 %")
public interface WorkAreaConflict {

  /**
   * The conflicting file is unknown.
   */
   public final int FT_UNKNOWN = -1;

  /**
   * There is no file corresponding to the relative file name.
   */
   public final int FT_NO_FILE = 0;

  /**
   * A subdirectory with the name of the relative path exists on disk.
   */
   public final int FT_DIRECTORY = 1;

  /**
   * The relative file name represents a symbolic link to a file that is
   * controlled in Synergy.
   */
   public final int FT_LINK_TO_CONTROLLED = 2;

  /**
   * The relative file name represents a symbolic link to a file that is not
   * controlled in Synergy.
   */
   public final int FT_LINK_OTHER = 3;

  /**
   * The relative file name represents a file.
   */
   public final int FT_FILE = 4;

  /**
   * Get the object in conflict (if known).
   * 
   * @return The versioned object that is in conflict with the object in the
   *         database, if known.
   */
  public VersionedObject getObjectInConflict() throws ObjectNotFoundException;

  /**
   * Returns the {@link Project} that the work area belongs to.
   * 
   * @return the {@link Project} that the work area belongs to.
   */
  public Project getProject();
  
  /**
   * Get the relative path of the conflict in the work area.
   * 
   * @return The relative path of the conflict in the work area.
   */
  public String getWorkAreaPath();

  /**
   * Get a user displayable message for this conflict.
   * 
   * @return A conflict message (if known).
   */
  public String getConflictMessage();

  /**
   * Get the file type of the conflict.
   * 
   * @return The file type
   */
  public int getFileType();

  /**
   * Get the name of the type that Synergy would save the file with.
   * 
   * @return The type that Synergy would save the file with.
   */
  public String getDefaultType();

  /**
   * Get the classification of this conflict.
   * 
   * @return the classification of this work area conflict.
   */
  WorkAreaConflictType getWorkAreaConflictType();

  /**
   * Gets the {@link WorkAreaConflictResolveCmd} for the strategy requested.
   * 
   * @param conflictResolution
   *          The requested strategy.
   * @return The command if the resolution strategy is appropriate for the given
   *         conflict, else null.
   */
  WorkAreaConflictResolveCmd getWorkAreaConflictResolveCmd(ClientSessionContext context,
      WorkAreaConflictResolutionStrategy conflictResolution);


  /**
   * Set the classification of this conflict.
   * 
   * This is a convenience method. Types should be consistently set to the same
   * original value.
   * 
   * 
   * @param type
   *          The classification of this work area conflict.
   */
  void setWorkAreaConflictType(WorkAreaConflictType type);

  /**
   * Set the user displayable message for this conflict.
   * 
   * This is a convenience method.
   * 
   * @param message
   *          A conflict message.
   */
  void setConflictMessage(String message);

}
