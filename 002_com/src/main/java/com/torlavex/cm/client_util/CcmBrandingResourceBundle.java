package com.torlavex.cm.client_util;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Resource bundle for CcmBranding.
 */
@Version("%full_filespec: CcmBrandingResourceBundle.java,UJ#18:java:J#1 %")
public final class CcmBrandingResourceBundle extends ListResourceBundle
{
  /**
   * Product Name.  The MessageFormat feature is used with
   *  {0} replaced with the company short name.
   */
  public static final String PRODUCT_NAME = "ProductName";
  static final String PRODUCT_NICKNAME = "ProductNickName";

  /**
   * The ProductName value is a MessageFormat pattern: {0} is filled with the company short name
   * before " Synergy".
   */
  private static final Object[][] CONTENTS =
  {
    { PRODUCT_NAME,      "{0} Synergy" },
    { PRODUCT_NICKNAME,  "Synergy" },
  };

  @Override
  protected Object[][] getContents()
  {
    return CONTENTS;
  }
}
