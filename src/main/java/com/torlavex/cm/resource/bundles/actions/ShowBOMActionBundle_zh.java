/*
 * Chinese ListResourceBundle for the BOM action, with the same three keys and mnemonic as the
 * Japanese bundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowBOMActionBundle_zh.java,2:java:BJ#1 %")
public class ShowBOMActionBundle_zh extends ListResourceBundle
{
  @Override protected Object[][] getContents() 
  {
    return contents;
  }    
      
  /**
   * Without a SMALL_ICON_PATH row, a lookup of that key throws MissingResourceException unless a
   * parent bundle supplies it.
   */
  static final Object[][] contents = {
    { "Name", "物料清单(O)" },
    { "ShortDescription", "在缺省编辑器中显示物料清单" },     
    { "MNEMONIC", 'O' }
  };
}
