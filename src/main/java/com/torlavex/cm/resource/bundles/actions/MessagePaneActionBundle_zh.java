/*
 * Chinese label, tooltip and keyboard bindings for the action that shows the message window.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: MessagePaneActionBundle_zh.java,4:java:BJ#1 %")
public class MessagePaneActionBundle_zh extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() 
	{
		return contents;
	}

	/**
	 * The accelerator combines the CTRL and SHIFT masks with VK_M, giving Ctrl+Shift+M. Its
	 * KeyStroke value cannot be read with getString.
	 */
	static final Object[][] contents =
	{
			{"Name", "消息(M)"}, //$NON-NLS-1$
			{"ShortDescription", "显示信息窗口"}, //$NON-NLS-1$
			{"MNEMONIC", 'M'}, //$NON-NLS-1$
			{"ACCELERATOR", KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK)}  //$NON-NLS-1$
	};
}
