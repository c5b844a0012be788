package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;

/**
 * Interface indicating that the implementer has DnD selection support
 */
@Version(value = { "%full_filespec: DnDSelectionSupport.java,6:java:J#1 %" })
public interface DnDSelectionSupport
{
  /**
   * Set the current DnD selection.
   *
   * @param hybridSelection Hybrid selection of selected objects in the widget supporting DnD selection.
   */
  void setDnDSelection(Object hybridSelection);

  /**
   * Enables or disables DnD selection.
   *
   * @param cmd Command indicating whether DnD selection is being enabled or disabled
   */
  void enableDnDSelection(boolean cmd);
}
