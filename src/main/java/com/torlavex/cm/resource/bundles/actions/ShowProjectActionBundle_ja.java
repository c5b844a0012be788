/*
 * Supplies Japanese text, mnemonic, tooltip, Ctrl+P accelerator and icon path for the show-project
 * action; ResourceBundle picks this class for Japanese locales and reads the table through
 * getContents.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: ShowProjectActionBundle_ja.java,2:java:BJ#1 %")
public class ShowProjectActionBundle_ja extends ListResourceBundle
{
  protected Object[][] getContents() {
    return contents;
  }

  /**
   * Each row is a key and its value; the MNEMONIC 'P' matches the (P) at the end of Name, and a
   * null in either slot makes ListResourceBundle throw NullPointerException on load.
   */
  final static Object[][] contents = new Object[][]{
    {"Name", "\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u306e\u8868\u793a(P)..."},
    {"MENU_TEXT", "\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u306e\u8868\u793a..."},
    {"MNEMONIC", Character.valueOf('P')},
    {"ShortDescription", "\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u306e\u8868\u793a"},
    {"ACCELERATOR", KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_MASK)},
    {"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/openproject.gif"},
  };
}
