/*
 * Japanese texts and key bindings for the action that pastes clipboard contents.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: PasteActionBundle_ja.java,2:java:BJ#1 %")
public class PasteActionBundle_ja extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() 
	{
		return contents;
	}

	/**
	 * Translations of MESSAGE must keep the {0} slot so the object argument is still substituted.
	 * ACCELERATOR is Ctrl+V.
	 */
	static final Object[][] contents =
	{
			{"Name", "貼り付け(P)"}, //$NON-NLS-1$
			{"ShortDescription", "クリップボードの内容を貼り付け"}, //$NON-NLS-1$
			{"MESSAGE", "オブジェクトをクリップボードから貼り付け中:{0}"}, //$NON-NLS-1$
			{"MNEMONIC", 'P'}, //$NON-NLS-1$
			{"ACCELERATOR", KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK)}  //$NON-NLS-1$
	};
}
