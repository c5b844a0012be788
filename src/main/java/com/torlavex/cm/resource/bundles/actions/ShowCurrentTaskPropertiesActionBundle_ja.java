/*
 * Japanese ListResourceBundle for the current-task-properties action, giving name, short
 * description and icon path, with no mnemonic.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowCurrentTaskPropertiesActionBundle_ja.java,2:java:BJ#1 %")
public class ShowCurrentTaskPropertiesActionBundle_ja extends ListResourceBundle 
{
  @Override protected Object[][] getContents() 
  {
    return contents;
  }
  
  /**
   * The trailing comma after the last row is legal Java and adds no extra entry; the icon path is
   * the same one the associated-tasks bundles use.
   */
  static final Object[][] contents = {   
    { "Name", "カレント・タスク・プロパティーの表示" },
    { "ShortDescription", "カレント・タスクのプロパティーを表示" },  
    { "SMALL_ICON_PATH","/com/torlavex/cm/resource/images/taskProperties.gif" },
  };
}
