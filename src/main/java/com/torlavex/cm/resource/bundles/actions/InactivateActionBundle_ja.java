/*
 * Japanese label, tooltip and mnemonic for the inactivate action, chosen by
 * ResourceBundle.getBundle for Japanese locales.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Provides ResourceBundle-based properties for {@link com.torlavex.cm.actions.InactivateAction} for ja
 */
@Version("%full_filespec: InactivateActionBundle_ja.java,2:java:BJ#1 %")
public class InactivateActionBundle_ja extends ListResourceBundle
{

  static final Object[][] contents =
  {
      {
          "Name", "非アクティブ化(I)"
      },
      {
          "ShortDescription", "非アクティブ化"
      },
      {
          "MNEMONIC", 'I'
      }
  };

  /**
   * @return resource bundle contents
   */
  @Override
  protected Object[][] getContents()
  {
    // Returns the static array itself.
    return contents;
  }

}
