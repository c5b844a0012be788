/*
 * Japanese label, tooltip and keyboard bindings for the action that shows the message view.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: MessagePaneActionBundle_ja.java,2:java:BJ#1 %")
public class MessagePaneActionBundle_ja extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() 
	{
		return contents;
	}

	/**
	 * ACCELERATOR is Ctrl+Shift+M, created once when the class initializes. Both MNEMONIC (a
	 * Character) and ACCELERATOR (a KeyStroke) are non-String values and must be read with
	 * getObject.
	 */
	static final Object[][] contents =
	{
			{"Name", "メッセージ(M)"}, //$NON-NLS-1$
			{"ShortDescription", "メッセージ・ビューの表示"}, //$NON-NLS-1$
			{"MNEMONIC", 'M'}, //$NON-NLS-1$
			{"ACCELERATOR", KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK)}  //$NON-NLS-1$
	};
}
