/*
 * Japanese text, mnemonic and Ctrl+C accelerator for the copy action, returned to ResourceBundle
 * lookups through getContents.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.Event;
import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version( "%full_filespec: CopyActionBundle_ja.java,2:java:BJ#1 %" )
public class CopyActionBundle_ja extends ListResourceBundle{
    @Override
    protected Object[][] getContents() {
        return contents;
    }

/**
 * MNEMONIC is a Character and ACCELERATOR a KeyStroke built once when the class loads, so callers
 * must read them with getObject; getString would throw ClassCastException.
 */
final static Object[][] contents = {
	{ "Name", "コピー(C)"},
	{ "ShortDescription", "現在選択中のものをコピー"},
	{ "MESSAGE", "オブジェクトをクリップボードにコピー: {0}"},
	{ "MNEMONIC", Character.valueOf('C')},
	{ "ACCELERATOR", KeyStroke.getKeyStroke( KeyEvent.VK_C ,Event.CTRL_MASK)},
};
}
