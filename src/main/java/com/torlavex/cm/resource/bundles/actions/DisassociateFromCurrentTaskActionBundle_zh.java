package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

/**
 * simplchinese version of resources for the DisassociateFromCurrentTaskAction class.
 */
@Version
(
		"%full_filespec: DisassociateFromCurrentTaskActionBundle_zh.java,4:java:BJ#1 %"
)
public class DisassociateFromCurrentTaskActionBundle_zh extends ListResourceBundle
{
	// The mnemonic is a Character and the accelerator is a KeyStroke for Ctrl+M. Neither is a
	// String, so fetch them with getObject rather than getString.
	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	// method getContents always returns the same array:
	static final Object[][] contents = new Object[][]
	                                               {
			//--- Name.
			{"Name", "从当前任务移走(M)" },   

			//--- Short description.
			{"ShortDescription", "将选中的对象从当前任务移走" },   

			//--- Mnemonic for the menu.
			{"MNEMONIC", 'M' }, 
			
			//--- Accelerator (Ctrl+M)
			{"ACCELERATOR", KeyStroke.getKeyStroke(KeyEvent.VK_M, KeyEvent.CTRL_MASK)},
	                                               };
}
