package com.torlavex.cm.internal.crapi.utils;

import com.torlavex.cm.annotations.Version;

import java.util.EventObject;

/**
 * The event fired when a relationship between a Change Request record and a
 * task is created or removed.
 * <p>
 * Instances of this class are thread-safe.
 * </p>
 */
@Version("%full_filespec: CrToolRelationshipEvent.java,3:java:J#1 %")
public final class CrToolRelationshipEvent extends EventObject {

  /**
   * The serial version UID.
   */
  private static final long serialVersionUID = 1L;

  /**
   * The data for the associated relate or un-relate operation.
   */
  private final CrToolAccentServer.RelateAccentData accentData;

  /**
   * Create an instance of {@link CrToolRelationshipEvent}.
   * 
   * @param pathAccentData
   *          The data for the associated relate or un-relate operation.
   */
  public CrToolRelationshipEvent(CrToolAccentServer.RelateAccentData pathAccentData) {
    // The database path becomes the EventObject source. A null accent data throws
    // NullPointerException, and a null path makes EventObject throw IllegalArgumentException.
    super(pathAccentData.getDatabasePath());
    this.accentData = pathAccentData;
  }

  /**
   * {@inheritDoc} Returns a string representation of all visible data on the
   * relate or un-relate operation.
   */
  @Override
  public String toString() {
    // The text after the prefix comes from the accent data's own toString.
    return "CrToolRelationshipEvent " + this.accentData;
  }

  /**
   * Returns the path to the database.
   * 
   * @return The source of the notification.
   */
  public String getDatabasePath() {
    // EventObject keeps its source transient, so after deserialization this returns null.
    return (String) this.getSource();
  }

  /**
   * Get the user who related or un-related.
   * 
   * @return The user who created the notification.
   */
  public String getUser() {
    return this.accentData.getUser();
  }

  /**
   * Get the name of the tool that related or un-related.
   *
   * @return the tool name.
   */
  public String getToolName() {
    return this.accentData.getToolName();
  }

  /**
   * Get the CV-ID for the related or unrelated CR record.
   *
   * @return The CV-ID.
   */
  public int getCrObjectId() {
    // The CR side of the relationship is read from the ghost CV-ID of the accent data.
    return this.accentData.getGhostCvid();
  }

  /**
   * Get the task CV-ID for the related or unrelated CR record.
   *
   * @return The CV-ID.
   */
  public int getTaskObjectId() {
    return this.accentData.getTaskCvid();
  }

  /**
   * Get the relationship name between the CR and the task.
   * 
   * @return The relationship name.
   */
  public String getRelationshipName() {
    return this.accentData.getRelationshipName();
  }
}
