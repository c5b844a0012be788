/*
 * Gives the release-properties action its Japanese name and tooltip through a two-row
 * ListResourceBundle table.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowReleasePropertiesActionBundle_ja.java,2:java:BJ#1 %")
public class ShowReleasePropertiesActionBundle_ja extends ListResourceBundle
{
  protected Object[][] getContents() {
    return contents;
  }

  /**
   * Only Name and ShortDescription are defined; a request for any other key resolves through the
   * parent chain or fails.
   */
  final static Object[][] contents = new Object[][]{
    {"Name", "\u30ea\u30ea\u30fc\u30b9\u30fb\u30d7\u30ed\u30d1\u30c6\u30a3\u30fc"},
    {"ShortDescription", "\u95a2\u9023\u30ea\u30ea\u30fc\u30b9\u3092\u8868\u793a"},
  };
}
