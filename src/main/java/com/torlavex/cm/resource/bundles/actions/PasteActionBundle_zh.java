/*
 * Chinese texts and key bindings for the action that pastes clipboard contents.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: PasteActionBundle_zh.java,4:java:BJ#1 %")
public class PasteActionBundle_zh extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() 
	{
		return contents;
	}

	/**
	 * The {0} in MESSAGE is a positional argument slot. ACCELERATOR binds Ctrl+V and is a
	 * KeyStroke, not a String.
	 */
	static final Object[][] contents =
	{
			{"Name", "粘贴(P)"}, //$NON-NLS-1$
			{"ShortDescription", "粘贴剪贴板的内容"}, //$NON-NLS-1$
			{"MESSAGE", "正在粘贴来自剪贴板的对象：{0}"}, //$NON-NLS-1$
			{"MNEMONIC", 'P'}, //$NON-NLS-1$
			{"ACCELERATOR", KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK)}  //$NON-NLS-1$
	};
}
