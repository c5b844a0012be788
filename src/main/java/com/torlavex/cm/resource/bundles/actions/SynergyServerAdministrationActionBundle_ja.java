/*
 * Supplies Japanese labels for a server administration action as a ListResourceBundle; the static
 * block fills the product nickname into the first two rows once at class initialization, rewriting
 * the array getContents returns.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.client_util.CcmBranding;

import java.text.MessageFormat;
import java.util.ListResourceBundle;

@Version("%full_filespec: SynergyServerAdministrationActionBundle_ja.java,2:java:BJ#1 %")
public class SynergyServerAdministrationActionBundle_ja extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        return contents;
    }

    static final Object[][] contents = {
            {"Name", "{0} サーバー管理(A)"},
            {"MENU_TEXT", "{0} サーバー管理"},
            {"MNEMONIC", 'A' },
            };     
    
    static {
        String nickName = CcmBranding.getProductNickName();
        // Only Name carries the "(A)" marker for the fixed 'A' mnemonic; MENU_TEXT has none.
        contents[0][1] = MessageFormat.format((String) contents[0][1],
                nickName);
        contents[1][1] = MessageFormat.format((String) contents[1][1],
                nickName);
    } 

}
