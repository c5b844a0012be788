package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * A convenient set of action labels to use when doing the "context" style UI. 
 */
@Version("%full_filespec: CopyTaskFromContextActionBundle_zh.java,2:java:BJ#1 %")
public class CopyTaskFromContextActionBundle_zh extends ListResourceBundle {
	protected Object[][] getContents() {
		return contents;
	}
	
	/**
	 * "NameCopyTask" must stay equal to NAME_COPYTASK. There is no MNEMONIC entry in this family.
	 */
	static final Object[][] contents = {
		{"Name","复制任务..."},
		{"ShortDescription","创建选中任务的副本以供个人使用"},
		{"MENU_TEXT","复制任务..."},
		{"NameCopyTask", "复制任务..."}
	};
	
	public static final String NAME_COPYTASK		= "NameCopyTask" ;
}
