/*
 * Chinese label, tooltip, icon path, mnemonic and keyboard shortcut for the forward-query action,
 * chosen by ResourceBundle.getBundle for Chinese locales.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

/**
 * Provides ResourceBundle-based properties for {@link com.torlavex.cm.actions.ForwardQueryAction}
 */
@Version("%full_filespec: ForwardQueryActionBundle_zh.java,2:java:BJ#1 %")
public class ForwardQueryActionBundle_zh extends ListResourceBundle
{

  /**
   * Icon path and ACCELERATOR equal the Japanese variant: the KeyStroke pairs KeyEvent.VK_F with
   * the Ctrl modifier mask, giving Ctrl+F, while MNEMONIC F is a Character.
   */
  static final Object[][] contents =
  {
      {
          "Name", "进入下一查询(F)"
      },
      {
          "ShortDescription", "进入下一查询"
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
    // Returns the shared static array rather than a copy.
    return contents;
  }

}
