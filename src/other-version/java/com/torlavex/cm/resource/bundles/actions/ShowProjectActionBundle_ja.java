/*
 * Japanese label, tooltip, icon path, P mnemonic and a Ctrl+P keyboard accelerator for the
 * show-project action; the accelerator is stored as a ready-made Swing KeyStroke rather than text.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: ShowProjectActionBundle_ja.java,J#3:java:BJ#1 %")
public class ShowProjectActionBundle_ja extends ListResourceBundle
{
    @Override
    protected Object[][] getContents()
    {
        return contents;
    }

    /**
     * The KeyStroke is built once, when the class initializes the static table, which loads AWT
     * and Swing classes; callers must fetch it with getObject and cast to KeyStroke, since
     * getString would throw ClassCastException.
     */
    static final Object[][] contents = { {"Name",                 "プロジェクトの表示(P)..."},
                                         {"MENU_TEXT",            "プロジェクトの表示(P)..."},
                                         {"MNEMONIC",             'P'},
                                         {"ShortDescription",     "プロジェクトの表示"},
                                         {"ACCELERATOR",          KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.CTRL_MASK)},
                                         {"SMALL_ICON_PATH",      "/com/torlavex/cm/resource/images/openproject.gif"},
    };
}
