/*
 * Supplies the default text and mnemonic for the find-database-definitions action through
 * ListResourceBundle, and the _ja and _zh bundles in this package fall back to it for any key they
 * lack.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindDatabaseDefinitionsActionBundle.java,2:java:J#1 %")
public class FindDatabaseDefinitionsActionBundle extends ListResourceBundle
    {

        @Override
        protected Object[][] getContents()
            {
                return contents;
            }

        /**
         * Each row is a key/value pair whose value is an Object, so the mnemonic can be a boxed
         * Character while the other three values are Strings.
         */
        static final Object[] [] contents = new Object[] [] 
                { 
                    { "Name", "Find Database Definitions..." }, 
                    { "MENU_TEXT", "Database Definitions..." }, 
                    { "ShortDescription", "Start finding database definitions" }, 
                    { "MNEMONIC", new Character('D') }
                };

    }
// end class FindDatabaseDefinitionsActionBundle
