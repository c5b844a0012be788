/*
 * Supplies Japanese labels, a mnemonic and a key binding for deleting the selected objects or
 * text, served through getContents.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: DeleteActionBundle_ja.java,2:java:BJ#1 %")
public class DeleteActionBundle_ja extends ListResourceBundle
{
	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	/**
	 * Modifiers of 0 make ACCELERATOR the bare Delete key, and MNEMONIC 'D' matches the (D) in
	 * Name. The trailing comma is legal Java and adds no extra row.
	 */
	static final Object[][] contents =
	{
		{"Name","削除(D)..."},
		{"ShortDescription","選択したオブジェクトやテキストを削除"},
		{"MNEMONIC",Character.valueOf('D')},
		{"ACCELERATOR",KeyStroke.getKeyStroke(KeyEvent.VK_DELETE,0)},
	};
}
