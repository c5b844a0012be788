/*
 * Supplies Chinese labels, a mnemonic and a key binding for deleting the selected objects or text,
 * with the same keys as the Japanese bundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: DeleteActionBundle_zh.java,4:java:BJ#1 %")
public class DeleteActionBundle_zh extends ListResourceBundle
{
	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	/**
	 * A modifier value of 0 binds ACCELERATOR to Delete with no Ctrl or Shift, and MNEMONIC 'D'
	 * matches the (D) in Name. The trailing comma adds no row.
	 */
	static final Object[][] contents =
	{
		{"Name","删除(D)..."},
		{"ShortDescription","删除选中的对象或文本"},
		{"MNEMONIC",Character.valueOf('D')},
		{"ACCELERATOR",KeyStroke.getKeyStroke(KeyEvent.VK_DELETE,0)},
	};
}
