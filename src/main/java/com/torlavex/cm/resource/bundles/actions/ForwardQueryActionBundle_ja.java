/*
 * Japanese label, tooltip, icon path, mnemonic and keyboard shortcut for the forward-query action,
 * chosen by ResourceBundle.getBundle for Japanese locales.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

/**
 * 
 * Provides ResourceBundle-based properties for {@link com.torlavex.cm.actions.ForwardQueryAction} in ja
 */
@Version("%full_filespec: ForwardQueryActionBundle_ja.java,2:java:BJ#1 %")
public class ForwardQueryActionBundle_ja extends ListResourceBundle
{

  /**
   * SMALL_ICON_PATH is a slash-rooted path under the com/torlavex/cm package tree; ACCELERATOR is
   * a KeyStroke object for Ctrl+F, built once when the class initializes, not a text description.
   */
  static final Object[][] contents =
  {
      {
          "Name", "次のクエリーに進む(F)"
      },
      {
          "ShortDescription", "次のクエリーに進む"
      },
      {
          "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/forwardArrow.gif"
      },
      {
          "MNEMONIC", 'F'
      },
      {
          "ACCELERATOR", KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.CTRL_MASK)
      }
  };

  /**
   * @return resource bundle contents
   */
  @Override
  protected Object[][] getContents()
  {
    // Returns the static array itself, not a copy.
    return contents;
  }

}
