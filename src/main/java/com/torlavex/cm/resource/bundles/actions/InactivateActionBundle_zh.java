/*
 * Chinese label, tooltip and mnemonic for the inactivate action, chosen by
 * ResourceBundle.getBundle for Chinese locales.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Provides ResourceBundle-based properties for {@link com.torlavex.cm.actions.InactivateAction} for zh
 */
@Version("%full_filespec: InactivateActionBundle_zh.java,2:java:BJ#1 %")
public class InactivateActionBundle_zh extends ListResourceBundle
{

  /**
   * Holds three pairs; MNEMONIC is a Character, so it must be read with getObject, since getString
   * would throw ClassCastException.
   */
  static final Object[][] contents =
  {
      {
          "Name", "未激活(I)"
      },
      {
          "ShortDescription", "未激活"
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
    // Returns the shared static array rather than a copy.
    return contents;
  }

}
