/*
 * English base bundle for the tips action. ResourceBundle.getBundle makes it the parent of the _ja
 * and _zh variants, so any key those lack resolves here.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowKeyMapActionBundle.java,2:java:J#1 %")
public class ShowKeyMapActionBundle extends ListResourceBundle {

    static final Object[][] contents = {
      {"Name", "Tips"},
      {"ShortDescription", "Show keyboard navigation and other tips"},
      {"MNEMONIC", 'T'}
    };

    @Override
    protected Object[][] getContents() {
        return contents;
    }
}
