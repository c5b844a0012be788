/*
 * Japanese name, description and mnemonic for the action that copies all tasks of a selected
 * project grouping to the clipboard.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version( "%full_filespec: CopyAllTasksActionBundle_ja.java,2:java:BJ#1 %" )
public class CopyAllTasksActionBundle_ja extends ListResourceBundle{
    @Override
    protected Object[][] getContents() {
        return contents;
    }
    
    /**
     * MNEMONIC 'A' matches the (A) shown in Name; this table defines no accelerator.
     */
    final static Object[][] contents = {
    	{ "Name", "すべてのタスクのコピー(A)"},
    	{ "ShortDescription", "選択したプロジェクト・グルーピングのすべてのタスクをクリップボードにコピー"},
    	{ "MNEMONIC", Character.valueOf('A')},
    	
    };
}
