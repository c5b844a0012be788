/*
 * Supplies Chinese labels, an icon path and key bindings for creating a task, with the same keys
 * as the Japanese bundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: CreateTaskActionBundle_zh.java,3:java:BJ#1 %")
public class CreateTaskActionBundle_zh extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() 
	{ 
		return contents; 
	}
	
	/**
	 * Unlike the Japanese bundle, MENU_TEXT here also carries (T), matching MNEMONIC 'T'.
	 * ACCELERATOR is Ctrl+N, and the icon path is the same.
	 */
	static final Object[][] contents = 
	{
		{ "Name", "任务(T)..." },
		{ "ShortDescription", "创建任务"},
		{"MENU_TEXT", "任务(T)..." },
		{ "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/newTask.gif" },
		{ "MNEMONIC", Character.valueOf('T') },
		{ "ACCELERATOR", KeyStroke.getKeyStroke(KeyEvent.VK_N, KeyEvent.CTRL_MASK) }
	};
}
