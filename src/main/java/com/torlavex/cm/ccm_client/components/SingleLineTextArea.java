package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;

import javax.swing.LookAndFeel;

/**
 * A text area based on MultiLineTextArea, used as a single line text field.
 */
@Version("%full_filespec: SingleLineTextArea.java,BJ#5:java:J#1 %")
public class SingleLineTextArea extends MultiLineTextArea {

  public SingleLineTextArea(String newlineChars, String newLineIndent) {
    super(newlineChars, newLineIndent);

  }

  /**
   * Creates the text area with a text field border.
   */
  public SingleLineTextArea() {
    this("\t\n", "  ");
    // installBorder sets the look-and-feel text field border only when the current border is null
    // or a UIResource.
    LookAndFeel.installBorder(this, "TextField.border");
  }

}
