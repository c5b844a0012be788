/*
 * Chinese ListResourceBundle for the current-task-properties action, holding the same three keys
 * and icon path as the Japanese bundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowCurrentTaskPropertiesActionBundle_zh.java,2:java:BJ#1 %")
public class ShowCurrentTaskPropertiesActionBundle_zh extends ListResourceBundle 
{
  @Override protected Object[][] getContents() 
  {
    return contents;
  }
 
  /**
   * SMALL_ICON_PATH is stored here only as a string; nothing in this class loads the image it
   * names.
   */
  static final Object[][] contents = {
    { "Name", "显示当前任务属性" },        
    { "ShortDescription", "显示当前任务的属性" },
    { "SMALL_ICON_PATH","/com/torlavex/cm/resource/images/taskProperties.gif" }
  };
}
