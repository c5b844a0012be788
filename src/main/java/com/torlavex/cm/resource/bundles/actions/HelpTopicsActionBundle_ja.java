/*
 * Japanese label, tooltip, icon path, mnemonic and shortcut key for the help action, chosen by
 * ResourceBundle.getBundle for Japanese locales.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

/**
 * 
 * Provides ResourceBundle-based properties for {@link com.torlavex.cm.actions.HelpTopicsAction} in ja
 */
@Version("%full_filespec: HelpTopicsActionBundle_ja.java,2:java:BJ#1 %")
public class HelpTopicsActionBundle_ja extends ListResourceBundle
{

  /**
   * A modifier mask of 0 in getKeyStroke(VK_F1, 0) means plain F1 with no Ctrl, Shift or Alt;
   * MNEMONIC E matches the (E) in Name.
   */
  static final Object[][] contents =
  {
      {
          "Name", "ヘルプ(E)"
      },
      {
          "ShortDescription", "ヘルプ"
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
    // Returns the static array itself, not a copy.
    return contents;
  }

}
