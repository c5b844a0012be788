/*
 * Japanese ListResourceBundle for the BOM action, giving name, short description and mnemonic but
 * no icon path.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowBOMActionBundle_ja.java,2:java:BJ#1 %")
public class ShowBOMActionBundle_ja extends ListResourceBundle 
{
  @Override protected Object[][] getContents() 
  {
    return contents;
  }
  
  /**
   * Name ends in (O), the same letter stored under MNEMONIC.
   */
  static final Object[][] contents = {
    { "Name", "部品表 (BOM)(O)" },
    { "ShortDescription", "デフォルトのエディターで部品表 (BOM) を表示します" },      
    { "MNEMONIC", 'O' }
  };
}
