/*
 * Builds the Chinese texts for the company web page action and puts the company full name into the
 * {0} placeholder of the name and the description, once, when the class is initialized.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.CompanyBranding;

import java.text.MessageFormat;
import java.util.ListResourceBundle;

@Version("%full_filespec: TorlavexOnTheWebActionBundle_zh.java,2:java:BJ#1 %")
public class TorlavexOnTheWebActionBundle_zh extends ListResourceBundle {
  protected Object[][] getContents() {
    return contents;
  }

  /**
   * The static block below rewrites rows 0 and 1 in place, so those rows must stay first and keep
   * their {0} patterns; MNEMONIC holds a Character, not a String.
   */
  static final Object[][] contents = {
    { "Name", "{0} 网页(W)" },
    { "ShortDescription", "{0} 网页" },
    { "MNEMONIC", 'W' }
  };

  static {
    // Insert the company name.
    String name = CompanyBranding.getCompanyFullName();
    // This block must come after the array declaration because static initializers run in text
    // order; with a name N, "{0} 网页(W)" becomes "N 网页(W)".
    contents[0][1] = MessageFormat.format((String) contents[0][1], name);
    contents[1][1] = MessageFormat.format((String) contents[1][1], name);
  }

}
