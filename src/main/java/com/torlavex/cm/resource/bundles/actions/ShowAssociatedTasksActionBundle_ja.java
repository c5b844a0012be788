/*
 * Japanese ListResourceBundle for the associated-tasks action. Lookups read the static key/value
 * table that getContents returns.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowAssociatedTasksActionBundle_ja.java,2:java:BJ#1 %")
public class ShowAssociatedTasksActionBundle_ja extends ListResourceBundle 
{
  @Override protected Object[][] getContents() 
  {
    return contents;
  }
 
  /**
   * MNEMONIC holds a boxed Character, so read it with getObject; getString would throw
   * ClassCastException.
   */
  static final Object[][] contents = {   
    { "Name", "タスク・プロパティー(A)" },
    { "ShortDescription", "関連タスクを表示" },   
    { "SMALL_ICON_PATH","/com/torlavex/cm/resource/images/taskProperties.gif" },   
    { "MNEMONIC", 'A' }
  };
}
