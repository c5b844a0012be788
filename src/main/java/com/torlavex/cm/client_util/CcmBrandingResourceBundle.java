/*
 * Supplies the English texts that CcmBranding looks up by key and fills with MessageFormat
 * arguments. Each key constant names one row of CONTENTS, and getContents hands the whole table to
 * ListResourceBundle, which answers the lookups. Patterns that put their value on a new line use
 * the platform line separator, read once when the class is initialized.
 */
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
  /**
   * These keys are package-private, unlike PRODUCT_NAME, so code outside this package cannot name
   * them through the constants.
   */
  static final String PRODUCT_NICKNAME = "ProductNickName";
  static final String CLIENT_VERSION_MESSAGE = "CLIENT_VERSION_MESSAGE";
  static final String CLIENT_PATCH_LEVEL_MESSAGE = "CLIENT_PATCH_LEVEL_MESSAGE";
  static final String SERVER_VERSION_MESSAGE = "SERVER_VERSION_MESSAGE";
  static final String SERVER_PATCH_LEVEL_MESSAGE = "SERVER_PATCH_LEVEL_MESSAGE";
  static final String DATABASE_VERSION_MESSAGE = "DATABASE_VERSION_MESSAGE";
  /**
   * Lookups go through this constant on both sides, so its string only has to match the CONTENTS
   * row that uses the same constant.
   */
  static final String DATABASE_SCHEMA_VERSION_MESSAGE = "DATABASE_SCHMA_VERSION_MESSAGE";
  static final String DATABASE_INFO_MESSAGE = "DATABASE_INFO_MESSAGE";
  static final String MODEL_INFO_MESSAGE = "MODEL_INFO_MESSAGE";

  /**
   * The ProductName value is a MessageFormat pattern: {0} is filled with the company short name
   * before " Synergy".
   */
  private static final Object[][] CONTENTS =
  {
    { PRODUCT_NAME,      "{0} Synergy" },
    { PRODUCT_NICKNAME,  "Synergy" },
    { CLIENT_VERSION_MESSAGE, "Client: {0} Release {1} Build {2}" },
    { CLIENT_PATCH_LEVEL_MESSAGE, "Client patch level:" + System.getProperty("line.separator") + "{0}" },
    { SERVER_VERSION_MESSAGE, "Server: {0} Release {1} Build {2}" },
    { SERVER_PATCH_LEVEL_MESSAGE, "Server patch level:" + System.getProperty("line.separator") + "{0}" },
    { DATABASE_VERSION_MESSAGE, "Database version: {0}" },
    { DATABASE_SCHEMA_VERSION_MESSAGE, "Database schema version: {0}" },
    { DATABASE_INFO_MESSAGE, "Database information:" + System.getProperty("line.separator") + "{0}" },
    { MODEL_INFO_MESSAGE, "Model information:" + System.getProperty("line.separator") + "{0}" },
  };

  @Override
  protected Object[][] getContents()
  {
    // Returns the static array itself, not a copy.
    return CONTENTS;
  }
}
