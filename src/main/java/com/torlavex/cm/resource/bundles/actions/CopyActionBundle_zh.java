/*
 * Chinese text, mnemonic and Ctrl+C accelerator for the copy action, returned to ResourceBundle
 * lookups through getContents.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.Event;
import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version( "%full_filespec: CopyActionBundle_zh.java,4:java:BJ#1 %" )
public class CopyActionBundle_zh extends ListResourceBundle{
    @Override
    protected Object[][] getContents() {
        return contents;
    }

/**
 * MESSAGE carries a {0} placeholder for a value supplied by the caller; MNEMONIC and ACCELERATOR
 * are not Strings and must be read with getObject.
 */
final static Object[][] contents = {
	{ "Name", "复制(C)"},
	{ "ShortDescription", "复制当前正在选择的内容"},
	{ "MESSAGE", "将对象复制到剪贴板：{0}"},
	{ "MNEMONIC", Character.valueOf('C')},
	{ "ACCELERATOR", KeyStroke.getKeyStroke( KeyEvent.VK_C ,Event.CTRL_MASK)},
};
    

}
