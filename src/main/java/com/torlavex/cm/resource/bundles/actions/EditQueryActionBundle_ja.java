/*
 * Japanese-locale text, icon path and key bindings for a query-editing action, served by
 * getContents as a static key/value table to ListResourceBundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

/**
 * The ResourceBundle that conatins the strings for the EditQueryAction class.
 *
 *
 */
@Version("%full_filespec: EditQueryActionBundle_ja.java,2:java:BJ#1 %")
public class EditQueryActionBundle_ja extends ListResourceBundle
{

    @Override
    protected Object[][] getContents()
    {
        return contents;
    }

    /**
     * SMALL_ICON_PATH is a classpath-absolute resource path string, and ACCELERATOR is a KeyStroke
     * for Ctrl+E, built once when the class initializes.
     */
    static final Object[][] contents =
    {
        { "Name", "クエリーの編集(E)..." },
        { "ShortDescription", "クエリーの編集" },
        { "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/editQuery.gif" },
        { "MNEMONIC", new Character( 'E' ) },
        { "ACCELERATOR", KeyStroke.getKeyStroke( KeyEvent.VK_E, ActionEvent.CTRL_MASK ) }
    };

}
