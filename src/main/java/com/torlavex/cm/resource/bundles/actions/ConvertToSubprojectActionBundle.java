/*
 * Supplies the default English labels for the convert-to-subproject action. ResourceBundle lookup
 * uses this base bundle when no locale suffix matches, and it is the parent of the _ja and _zh
 * bundles.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version( "%full_filespec: ConvertToSubprojectActionBundle.java,2:java:J#1 %" )
public class ConvertToSubprojectActionBundle extends ListResourceBundle {

    @Override
    protected Object[][] getContents() {
        return contents;
    }

    /**
     * Each row pairs a key with its text, and the same three keys appear in the _ja and _zh
     * tables.
     */
    final static Object[][] contents = { 
            { "Name" , "Convert to Subproject..."},
            { "ShortDescription", "Convert directory to Subproject"},
            { "MENU_TEXT", "Convert to Subproject..."},
    };

}
