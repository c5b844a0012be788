/*
 * Supplies Chinese labels, a status message and key bindings for cutting the current selection,
 * with the same keys as the Japanese bundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: CutActionBundle_zh.java,4:java:BJ#1 %")
public class CutActionBundle_zh extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() 
	{ 
		return contents; 
	}
	
	/**
	 * MESSAGE keeps the {0} placeholder as in Japanese. MNEMONIC 'T' matches the (T) in Name, and
	 * ACCELERATOR is Ctrl+X.
	 */
	static final Object[][] contents = 
	{
		{ "Name", "剪切(T)" },
		{ "ShortDescription", "剪切当前所选中的内容"},
		{ "MESSAGE", "移走对象并插入到剪贴板: {0}" },
		{ "MNEMONIC", Character.valueOf('T') },
		{ "ACCELERATOR", KeyStroke.getKeyStroke(KeyEvent.VK_X, KeyEvent.CTRL_MASK) }
	};
}
