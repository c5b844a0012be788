/*
 * Supplies Japanese name, tooltip and icon path for the work-area-filters action.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowWAFiltersActionBundle_ja.java,2:java:BJ#1 %")
public class ShowWAFiltersActionBundle_ja extends ListResourceBundle
{
  protected Object[][] getContents() {
    return contents;
  }

  /**
   * No MNEMONIC row is present, so a mnemonic lookup depends on a parent bundle.
   */
  final static Object[][] contents = new Object[][]{
    {"Name", "\u30d5\u30a3\u30eb\u30bf\u30fc"},
    {"ShortDescription", "\u30ef\u30fc\u30af\u30a8\u30ea\u30a2\u30fb\u30d5\u30a3\u30eb\u30bf\u30fc\u3092\u8868\u793a"},
    {"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/workareaFilter.gif"},
  };
}
