/*
 * Chinese counterpart of the associated-tasks bundle. It has the same four keys, icon path and
 * mnemonic letter, and only the text values differ.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowAssociatedTasksActionBundle_zh.java,2:java:BJ#1 %")
public class ShowAssociatedTasksActionBundle_zh extends ListResourceBundle 
{
  @Override protected Object[][] getContents() 
  {
    return contents;
  }
 
   /**
    * The letter shown in parentheses in Name matches the 'A' stored under MNEMONIC.
    */
   static final Object[][] contents = {
     { "Name","任务属性(A)" },     
     { "ShortDescription", "显示相关任务" },          
     { "SMALL_ICON_PATH","/com/torlavex/cm/resource/images/taskProperties.gif" },
     { "MNEMONIC", 'A' }  
   };       
}
