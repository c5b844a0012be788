/*
 * Japanese ListResourceBundle for the context-menu action, mapping only Name and ShortDescription.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowContextMenuActionBundle_ja.java,2:java:BJ#1 %")
public class ShowContextMenuActionBundle_ja extends ListResourceBundle 
{
  @Override protected Object[][] getContents() 
  {
    return contents;
  }
 
  /**
   * Both keys carry identical text, so the name and the description read the same.
   */
  static final Object[][] contents = {
    { "Name", "コンテキスト・メニューの表示" },
    { "ShortDescription", "コンテキスト・メニューの表示"}      
  };
}
