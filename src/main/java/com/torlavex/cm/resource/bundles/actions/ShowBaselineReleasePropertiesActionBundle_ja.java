/*
 * Japanese ListResourceBundle holding only a name and a short description for the
 * baseline-release-properties action.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowBaselineReleasePropertiesActionBundle_ja.java,2:java:BJ#1 %")
public class ShowBaselineReleasePropertiesActionBundle_ja extends ListResourceBundle 
{
  @Override protected Object[][] getContents() 
  {
    return contents;
  }    
  
  /**
   * There are no MNEMONIC or SMALL_ICON_PATH rows, so readers of those keys must handle
   * MissingResourceException or rely on a parent value.
   */
  static final Object[][] contents = {
    { "Name", "ベースライン・リリース・プロパティー" },   
    { "ShortDescription", "関連するベースライン・リリースを表示" }
  };
}
