/*
 * Supplies the Japanese text for the branding keys as a ListResourceBundle, which
 * ResourceBundle.getBundle picks for a Japanese locale under the base name
 * CcmBrandingResourceBundle. The key constants name each entry, and CONTENTS pairs each key with
 * its text. getContents hands that table to the base class, which reads it on first lookup and
 * serves getString calls from it.
 */
package com.torlavex.cm.client_util;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Resource bundle for CcmBranding. Contains the Japanese strings for resolved keywords.
 * 
 */
@Version("%full_filespec: CcmBrandingResourceBundle_ja.java,19:java:J#1 %")
@SuppressWarnings("javadoc")
public final class CcmBrandingResourceBundle_ja extends ListResourceBundle
{

    // JAVA_BUNDLE -- "Indicates that this class contains message bundle properties."

    public static final String PRODUCT_NAME = "ProductName";
    public static final String PRODUCT_NICKNAME = "ProductNickName";
    public static final String CLIENT_VERSION_MESSAGE = "CLIENT_VERSION_MESSAGE";
    public static final String CLIENT_PATCH_LEVEL_MESSAGE = "CLIENT_PATCH_LEVEL_MESSAGE";
    public static final String SERVER_VERSION_MESSAGE = "SERVER_VERSION_MESSAGE";
    public static final String SERVER_PATCH_LEVEL_MESSAGE = "SERVER_PATCH_LEVEL_MESSAGE";
    public static final String DATABASE_VERSION_MESSAGE = "DATABASE_VERSION_MESSAGE";
    /**
     * Lookups match this string value, not the constant's name, so reach this entry through the
     * constant.
     */
    public static final String DATABASE_SCHEMA_VERSION_MESSAGE = "DATABASE_SCHMA_VERSION_MESSAGE";
    public static final String DATABASE_INFO_MESSAGE = "DATABASE_INFO_MESSAGE";
    public static final String MODEL_INFO_MESSAGE = "MODEL_INFO_MESSAGE";

    /**
     * The line separator is read once when the class loads, so patch-level and info messages break
     * in the platform's own form, such as \r\n on Windows or \n elsewhere. Placeholders {0} to {2}
     * stay in the text for the caller to fill.
     */
    private static final Object[][] CONTENTS = { { PRODUCT_NAME, "{0} Synergy" },
            { PRODUCT_NICKNAME, "Synergy" }, 
            { CLIENT_VERSION_MESSAGE, "クライアント: {0} リリース {1} ビルド {2}" },
            { CLIENT_PATCH_LEVEL_MESSAGE, "クライアントのパッチ・レベル:" + System.getProperty("line.separator") + "{0}" },
            { SERVER_VERSION_MESSAGE, "サーバー: {0} リリース {1} ビルド {2}" },
            { SERVER_PATCH_LEVEL_MESSAGE, "サーバーのパッチ・レベル:" + System.getProperty("line.separator") + "{0}" },
            { DATABASE_VERSION_MESSAGE, "データベースのバージョン: {0}" },
            { DATABASE_SCHEMA_VERSION_MESSAGE, "データベース・スキーマのバージョン: {0}" },
            { DATABASE_INFO_MESSAGE, "データベース情報:" + System.getProperty("line.separator") + "{0}" },
            { MODEL_INFO_MESSAGE, "モデル情報:" + System.getProperty("line.separator") + "{0}" }
    };

    @Override
    protected Object[][] getContents()
    {
        return CONTENTS;
    }
}
