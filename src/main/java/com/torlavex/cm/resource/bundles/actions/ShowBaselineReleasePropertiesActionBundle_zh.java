/*
 * Chinese ListResourceBundle with the same two keys, Name and ShortDescription, for the
 * baseline-release-properties action.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowBaselineReleasePropertiesActionBundle_zh.java,2:java:BJ#1 %")
public class ShowBaselineReleasePropertiesActionBundle_zh extends ListResourceBundle 
{
  /**
   * Returns the shared static array itself, not a copy, on every call.
   */
  @Override protected Object[][] getContents() 
  {
    return contents;
  }
 
  static final Object[][] contents = {
    { "Name", "基线发布标识属性" },        
    { "ShortDescription", "显示相关基线发布标识" }      
  };
}
