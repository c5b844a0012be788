/*
 * Chinese label, tooltip, icon path, mnemonic and shortcut key for the help action, chosen by
 * ResourceBundle.getBundle for Chinese locales.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

/**
 * Provides ResourceBundle-based properties for {@link com.torlavex.cm.actions.HelpTopicsAction}
 */
@Version("%full_filespec: HelpTopicsActionBundle_zh.java,4:java:BJ#1 %")
public class HelpTopicsActionBundle_zh extends ListResourceBundle
{

  /**
   * ACCELERATOR holds a KeyStroke and MNEMONIC a Character, so ResourceBundle.getString on either
   * would throw ClassCastException; they must be read with getObject.
   */
  static final Object[][] contents =
  {
      {
          "Name", "帮助(E)"
      },
      {
          "ShortDescription", "帮助"
      },
      {
          "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/help.gif"
      },
      {
          "MNEMONIC", 'E'
      },
      {
          "ACCELERATOR", KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0)
      }
  };

  /**
   * @return resource bundle contents
   */
  @Override
  protected Object[][] getContents()
  {
    // Returns the shared static array rather than a copy.
    return contents;
  }

}
