/*
 * Chinese ListResourceBundle for the context-menu action; like the Japanese bundle, it stores only
 * Name and ShortDescription.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowContextMenuActionBundle_zh.java,2:java:BJ#1 %")
public class ShowContextMenuActionBundle_zh extends ListResourceBundle 
{
  @Override protected Object[][] getContents() 
  {
    return contents;
  }
 
  /**
   * Both rows give the same string, so the name and the description display alike.
   */
  static final Object[][] contents = {
    { "Name", "显示上下文菜单" },
    { "ShortDescription", "显示上下文菜单" }      
  };
}
