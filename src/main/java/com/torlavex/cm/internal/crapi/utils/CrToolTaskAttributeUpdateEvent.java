package com.torlavex.cm.internal.crapi.utils;

import com.torlavex.cm.annotations.Version;

import java.util.EventObject;

/**
 * The class representing the event fired when a Task attribute is updated.
 * <p>
 * Instances of this class are thread-safe.
 * </p>
 */
@Version("%full_filespec: CrToolTaskAttributeUpdateEvent.java,1:java:J#1 %")
public final class CrToolTaskAttributeUpdateEvent extends EventObject {

  /**
   * The serial version UID.
   */
  private static final long serialVersionUID = 1L;

  /**
   * The data for the associated task attribute update.
   */
  private final CrToolAccentServer.TaskAttrUpdateAccentData accentData;

  /**
   * Create an instance of {@link CrToolTaskAttributeUpdateEvent}.
   *
   * @param pathAccentData The AccentData object from the notification
   */
  public CrToolTaskAttributeUpdateEvent(CrToolAccentServer.TaskAttrUpdateAccentData pathAccentData) {
    // The database path becomes the EventObject source. A null path makes EventObject throw
    // IllegalArgumentException.
    super(pathAccentData.getDatabasePath());
    this.accentData = pathAccentData;
  }

  /**
   * {@inheritDoc} Returns a string representation of all visible data on the
   * task attribute update.
   */
  @Override
  public String toString() {
    // The text after the prefix comes from the accent data's own toString.
    return "CrToolTaskAttributeUpdateEvent " + this.accentData;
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
   * Get the user who updated the task attribute.
   *
   * @return The user who created the notification.
   */
  public String getUser() {
    return this.accentData.getUser();
  }

  /**
   * Get the name of the tool that updated the task attribute.
   *
   * @return the tool name.
   */
  public String getToolName() {
    return this.accentData.getToolName();
  }


  /**
   * Get the CV-ID of the updated task.
   *
   * @return The CV-ID.
   */
  public int getTaskObjectId() {
    return this.accentData.getTaskCvid();
  }

  /**
   * @return The name of the attribute that has been modified.
   */
  public String getAttributeName() {
    return this.accentData.getAttributeName();
  }
  
  /**
   * @return The old value (string) of the attribute.
   */
  public String getOldAttributeValue() {
    // Old and new values are passed through as strings, whatever the attribute's type.
    return this.accentData.getOldTaskAttrVal();
  }

  /**
   * @return The new value (string) of the attribute.
   */
  public String getNewAttributeValue() {
    return this.accentData.getNewTaskAttrVal();
  }
}
