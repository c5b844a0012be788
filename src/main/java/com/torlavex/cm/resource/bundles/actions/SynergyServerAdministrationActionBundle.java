/*
 * Supplies English labels for a server administration action as a ListResourceBundle, filling the
 * product nickname into Name and MENU_TEXT once at class initialization by rewriting the contents
 * array that getContents returns.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.client_util.CcmBranding;

import java.text.MessageFormat;
import java.util.ListResourceBundle;

@Version("%full_filespec: SynergyServerAdministrationActionBundle.java,1:java:J#1 %")
public class SynergyServerAdministrationActionBundle extends ListResourceBundle {
    @Override
    protected final Object[][] getContents() {
        return contents;
    }

    static final Object[][] contents = {
            {"Name", "{0} Server Administration"},
            {"MENU_TEXT", "{0} Server Administration"},
            {"MNEMONIC", 'A' },
            };
    
    static {
        String nickName = CcmBranding.getProductNickName();
        // For a nickname "Abc" this gives "Abc Server Administration"; MNEMONIC stays a fixed 'A'.
        contents[0][1] = MessageFormat.format((String) contents[0][1],
                nickName);
        contents[1][1] = MessageFormat.format((String) contents[1][1],
                nickName);
    }      
 
}
