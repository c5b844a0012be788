/*
 * Supplies the Chinese text for the branding keys as a ListResourceBundle, which
 * ResourceBundle.getBundle picks for a Chinese locale under the base name
 * CcmBrandingResourceBundle. It declares the same key values as the Japanese bundle, so the same
 * lookups work in either locale. getContents passes the CONTENTS table to the base class, which
 * builds its lookup from it on first use.
 */
package com.torlavex.cm.client_util;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Resource bundle for CcmBranding. Contains the Chinese strings for resolved keywords.
 *
 */
@Version("%full_filespec: CcmBrandingResourceBundle_zh.java,2:java:BJ#1 %")
@SuppressWarnings("javadoc")
public final class CcmBrandingResourceBundle_zh extends ListResourceBundle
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
     * Lookups match this string value rather than the constant's name, so use the constant to
     * reach this entry.
     */
    public static final String DATABASE_SCHEMA_VERSION_MESSAGE = "DATABASE_SCHMA_VERSION_MESSAGE";
    public static final String DATABASE_INFO_MESSAGE = "DATABASE_INFO_MESSAGE";
    public static final String MODEL_INFO_MESSAGE = "MODEL_INFO_MESSAGE";
    
    /**
     * The non-ASCII text is written as Unicode escapes, so the source file stays ASCII while the
     * loaded strings hold the real characters. The line separator is fixed when the class loads,
     * and placeholders {0} to {2} are left for the caller.
     */
    private static final Object[][] CONTENTS = { { PRODUCT_NAME, "{0} Synergy" },
            { PRODUCT_NICKNAME, "Synergy" }, 
            { CLIENT_VERSION_MESSAGE, "\u5ba2\u6237\u7aef\uff1a{0} R{1} \u6784\u5efa {2}" },
            { CLIENT_PATCH_LEVEL_MESSAGE, "\u5ba2\u6237\u7aef\u8865\u4e01\u7ea7\u522b\uff1a" + System.getProperty("line.separator") + "{0}" },
            { SERVER_VERSION_MESSAGE, "\u670d\u52a1\u5668\uff1a{0} R{1} \u6784\u5efa {2}" },
            { SERVER_PATCH_LEVEL_MESSAGE, "\u670d\u52a1\u5668\u8865\u4e01\u7ea7\u522b\uff1a" + System.getProperty("line.separator") + "{0}" },
            { DATABASE_VERSION_MESSAGE, "\u6570\u636e\u5e93\u7248\u672c\uff1a{0}" },
            { DATABASE_SCHEMA_VERSION_MESSAGE, "\u6570\u636e\u5e93\u6a21\u5f0f\uff1a{0}" },
            { DATABASE_INFO_MESSAGE, "\u6570\u636e\u5e93\u4fe1\u606f\uff1a" + System.getProperty("line.separator") + "{0}" },
            { MODEL_INFO_MESSAGE, "\u578b\u53f7\u4fe1\u606f\uff1a" + System.getProperty("line.separator") + "{0}" } 
    };

    @Override
    protected Object[][] getContents()
    {
        // Every call returns the same array; the base class builds its key lookup from it once
        // rather than calling this on each lookup.
        return CONTENTS;
    }
}
