/*
 * Gives Chinese labels, mnemonic, tooltip, Ctrl+P accelerator and icon path for the show-project
 * action, served to ResourceBundle through getContents.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: ShowProjectActionBundle_zh.java,4:java:BJ#1 %")
public class ShowProjectActionBundle_zh extends ListResourceBundle
{
  protected Object[][] getContents() {
    return contents;
  }

  /**
   * Keys must match the other locale bundles exactly, since callers look values up by these
   * strings; here Name and MENU_TEXT both carry the (P) marker matching MNEMONIC.
   */
  final static Object[][] contents = new Object[][]{
    {"Name", "\u663E\u793A\u9879\u76EE(P)..."},
    {"MENU_TEXT", "\u663E\u793A\u9879\u76EE(P)..."},
    {"MNEMONIC", Character.valueOf('P')},
    {"ShortDescription", "\u663E\u793A\u9879\u76EE"},
    {"ACCELERATOR", KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_MASK)},
    {"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/openproject.gif"},
  };
}
