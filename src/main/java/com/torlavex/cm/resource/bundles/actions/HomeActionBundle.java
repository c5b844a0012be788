/*
 * Default English label, tooltip and icon path for the home action; being suffix-free, it is the
 * parent ResourceBundle.getBundle attaches to the _ja and _zh variants.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Provides ResourceBundle-based properties for {@link com.torlavex.cm.actions.HomeAction}
 */
@Version("%full_filespec: HomeActionBundle.java,3:java:J#1 %")
public class HomeActionBundle extends ListResourceBundle
{

  /**
   * No MNEMONIC or ACCELERATOR key is defined, so getObject for either throws
   * MissingResourceException unless a more specific bundle supplies it.
   */
  static final Object[][] contents =
  {
      {
          "Name", "Home"
      },
      {
          "ShortDescription", "Centers the view on the focus object"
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
