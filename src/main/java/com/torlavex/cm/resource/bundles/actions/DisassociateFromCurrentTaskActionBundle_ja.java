package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

/**
 * japanese version of resources for the DisassociateFromCurrentTaskAction class.
 */
@Version
(
		"%full_filespec: DisassociateFromCurrentTaskActionBundle_ja.java,2:java:BJ#1 %"
)
public class DisassociateFromCurrentTaskActionBundle_ja extends ListResourceBundle
{
	// MNEMONIC is a Character and ACCELERATOR is a KeyStroke (Ctrl+M) created at class load. Read
	// both with getObject, because getString throws ClassCastException on them.
	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	// method getContents always returns the same array:
	static final Object[][] contents = new Object[][]
	                                               {
			//--- Name.
			{"Name", "カレント・タスクから削除(M)" },   

			//--- Short description.
			{"ShortDescription", "選択したオブジェクトをカレント・タスクから削除" },   

			//--- Mnemonic for the menu.
			{"MNEMONIC", 'M' }, 
			
			//--- Accelerator (Ctrl+M)
			{"ACCELERATOR", KeyStroke.getKeyStroke(KeyEvent.VK_M, KeyEvent.CTRL_MASK)},
	                                               };
}
