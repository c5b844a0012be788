/*
 * Chinese name, description and mnemonic for the action that copies all tasks of a selected
 * project grouping to the clipboard.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version( "%full_filespec: CopyAllTasksActionBundle_zh.java,2:java:BJ#1 %" )
public class CopyAllTasksActionBundle_zh extends ListResourceBundle{
    @Override
    protected Object[][] getContents() {
        return contents;
    }
    
    /**
     * MNEMONIC 'A' matches the (A) shown in Name, and it is a Character read with getObject.
     */
    final static Object[][] contents = {
    	{ "Name", "复制所有的任务(A)"},
    	{ "ShortDescription", "将选中的项目分组集的所有的任务复制到剪贴板"},
    	{ "MNEMONIC", Character.valueOf('A')},
    	
    };

}
