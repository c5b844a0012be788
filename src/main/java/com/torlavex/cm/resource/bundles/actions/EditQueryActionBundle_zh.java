/*
 * Chinese-locale counterpart of the query-editing bundle, serving the same five keys through
 * getContents.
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
@Version("%full_filespec: EditQueryActionBundle_zh.java,2:java:BJ#1 %")
public class EditQueryActionBundle_zh extends ListResourceBundle
{

    @Override
    protected Object[][] getContents()
    {
        return contents;
    }

    /**
     * Only Name and ShortDescription differ from the Japanese table; the icon path, the E mnemonic
     * and the Ctrl+E KeyStroke are the same values.
     */
    static final Object[][] contents =
    {
        { "Name", "编辑查询(E)..." },
        { "ShortDescription", "编辑查询" },
        { "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/editQuery.gif" },
        { "MNEMONIC", new Character( 'E' ) },
        { "ACCELERATOR", KeyStroke.getKeyStroke( KeyEvent.VK_E, ActionEvent.CTRL_MASK ) }
    };

}
