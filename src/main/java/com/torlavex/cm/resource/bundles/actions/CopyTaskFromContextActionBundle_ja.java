package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * A convenient set of action labels to use when doing the "context" style UI. 
 */
@Version("%full_filespec: CopyTaskFromContextActionBundle_ja.java,2:java:BJ#1 %")
public class CopyTaskFromContextActionBundle_ja extends ListResourceBundle {
	protected Object[][] getContents() {
		return contents;
	}
	
	/**
	 * Keys mirror the base bundle exactly. Any key dropped here falls back to the base bundle's
	 * English text.
	 */
	static final Object[][] contents = {
		{"Name","タスクのコピー..."},
		{"ShortDescription","個人用に選択したタスクのコピーを作成します"},
		{"MENU_TEXT","タスクのコピー..."},
		{"NameCopyTask", "タスクのコピー..."}
	};
	
	public static final String NAME_COPYTASK		= "NameCopyTask" ;
}
