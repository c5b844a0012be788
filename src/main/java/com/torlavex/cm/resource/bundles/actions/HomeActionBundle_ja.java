/*
 * Japanese label, tooltip and icon path for the home action, chosen by ResourceBundle.getBundle
 * for Japanese locales.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * 
 * Provides ResourceBundle-based properties for {@link com.torlavex.cm.actions.HomeAction} in ja
 */
@Version("%full_filespec: HomeActionBundle_ja.java,2:java:BJ#1 %")
public class HomeActionBundle_ja extends ListResourceBundle
{

  /**
   * Defines all three keys of HomeActionBundle, so none of them falls back to it; like the base,
   * it has no MNEMONIC entry.
   */
  static final Object[][] contents =
  {
      {
          "Name", "ホーム"
      },
      {
          "ShortDescription", "フォーカス・オブジェクトをビューの中心にする"
      },
      {
          "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/home_button.gif"
      }
  };

  /**
   * @return resource bundle contents
   */
  @Override
  protected Object[][] getContents()
  {
    // ListResourceBundle reads this array on the first lookup.
    return contents;
  }

}
