/*
 * Holds the Chinese name and tooltip for the release-properties action.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowReleasePropertiesActionBundle_zh.java,2:java:BJ#1 %")
public class ShowReleasePropertiesActionBundle_zh extends ListResourceBundle
{
  protected Object[][] getContents() {
    return contents;
  }

  /**
   * With no MNEMONIC or icon row, those values come only from a parent bundle, if one supplies
   * them.
   */
  final static Object[][] contents = new Object[][]{
    {"Name", "发布标识的属性"},
    {"ShortDescription", "显示相关发布标识"},
  };
}
