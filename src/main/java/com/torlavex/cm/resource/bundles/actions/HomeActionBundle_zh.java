/*
 * Chinese label, tooltip and icon path for the home action, chosen by ResourceBundle.getBundle for
 * Chinese locales.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Provides ResourceBundle-based properties for {@link com.torlavex.cm.actions.HomeAction}
 */
@Version("%full_filespec: HomeActionBundle_zh.java,2:java:BJ#1 %")
public class HomeActionBundle_zh extends ListResourceBundle
{

  /**
   * Defines the same three keys as HomeActionBundle with the icon path unchanged, so lookups for
   * these keys never reach the base.
   */
  static final Object[][] contents =
  {
      {
          "Name", "主页"
      },
      {
          "ShortDescription", "将视图中心置于关注对象上"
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
    // Returns the static array itself, not a copy.
    return contents;
  }

}
