/*
 * Supplies Japanese labels and mnemonics for a menu of web links as a ListResourceBundle,
 * finishing three rows once at class initialization. The static block runs after the contents
 * array is built and rewrites it in place, and getContents returns that same array, so lookups see
 * the finished values rather than the templates.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.client_util.CcmBranding;

import java.text.MessageFormat;
import java.util.ListResourceBundle;

@Version("%full_filespec: SynergyOntheWebActionBundle_ja.java,2:java:BJ#1 %")
public class SynergyOntheWebActionBundle_ja extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        return contents;
    }

    /**
     * The static block addresses rows 0 to 2 by index, so those rows must keep their order.
     */
    static final Object[][] contents = {
            {"Name", "Web 上の {0}"},
            {"MENU_TEXT", "Web 上の {0}"},
            {"MNEMONIC", ""},
            {"PRODUCT_SUPPORT", "製品サポート(P)"},
            {"PRODUCT_SUPPORT_MNEMONIC", 'P'},
            {"SYNERGY_CM_DOCUMENTS", "ドキュメント(D)"},
            {"SYNERGY_CM_DOCUMENTS_MNEMONIC", 'D'},
            {"SYNERGY_CM_HOMEPAGE", "ホーム・ページ(H)"},
            {"SYNERGY_CM_HOMEPAGE_MNEMONIC", 'H' },
            
            };
    
    static {
       String nickName = CcmBranding.getProductNickName();
        contents[0][1] = MessageFormat.format((String) contents[0][1],
                nickName);
        contents[1][1] = MessageFormat.format((String) contents[1][1],
                nickName);
        // MNEMONIC starts as an empty String and becomes a Character; for a nickname "Abc" it is
        // 'A'.
        contents[2][1] = nickName.charAt(0);
    }   
    
    public static final String PRODUCT_SUPPORT =
            "PRODUCT_SUPPORT";            
    public static final String SYNERGY_CM_HOMEPAGE =
            "SYNERGY_CM_HOMEPAGE";         
    public static final String PRODUCT_SUPPORT_MNEMONIC =
            "PRODUCT_SUPPORT_MNEMONIC";            
    public static final String SYNERGY_CM_HOMEPAGE_MNEMONIC =
            "SYNERGY_CM_HOMEPAGE_MNEMONIC";          
    public static final String SYNERGY_CM_DOCUMENTS =
            "SYNERGY_CM_DOCUMENTS";
    public static final String SYNERGY_CM_DOCUMENTS_MNEMONIC =
            "SYNERGY_CM_DOCUMENTS_MNEMONIC";    
	
}
