/*
 * Supplies Japanese labels, an icon path and key bindings for creating a task, as rows that
 * ListResourceBundle serves through getContents.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: CreateTaskActionBundle_ja.java,2:java:BJ#1 %")
public class CreateTaskActionBundle_ja extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() 
	{ 
		return contents; 
	}
	
	/**
	 * MNEMONIC 'T' matches the (T) in Name, and ACCELERATOR is Ctrl+N. The KeyStroke is built
	 * once, when the class initializes, because contents is static.
	 */
	static final Object[][] contents = 
	{
		{ "Name", "タスク(T)..." },
		{ "ShortDescription", "タスクの作成"},
		{"MENU_TEXT", "タスク..." },
		{ "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/newTask.gif" },
		{ "MNEMONIC", Character.valueOf('T') },
		{ "ACCELERATOR", KeyStroke.getKeyStroke(KeyEvent.VK_N, KeyEvent.CTRL_MASK) }
	};
}
