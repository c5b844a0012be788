/*
 * Supplies Japanese labels, a status message and key bindings for cutting the current selection,
 * served through getContents.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: CutActionBundle_ja.java,2:java:BJ#1 %")
public class CutActionBundle_ja extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() 
	{ 
		return contents; 
	}
	
	/**
	 * MESSAGE keeps the {0} placeholder for an argument. MNEMONIC 'T' matches the (T) in Name, and
	 * ACCELERATOR is Ctrl+X, created once at class initialization.
	 */
	static final Object[][] contents = 
	{
		{ "Name", "切り取り(T)" },
		{ "ShortDescription", "現在選択中のものを切り取り"},
		{ "MESSAGE", "オブジェクトを削除し、クリップボードに挿入:  {0}" },
		{ "MNEMONIC", Character.valueOf('T') },
		{ "ACCELERATOR", KeyStroke.getKeyStroke(KeyEvent.VK_X, KeyEvent.CTRL_MASK) }
	};
}
