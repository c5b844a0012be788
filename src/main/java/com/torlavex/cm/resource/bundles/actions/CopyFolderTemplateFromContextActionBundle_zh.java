/*
 * Chinese labels for the copy-folder-template action. getContents is final, so a subclass cannot
 * swap the table.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version( "%full_filespec: CopyFolderTemplateFromContextActionBundle_zh.java,2:java:BJ#1 %" )
public class CopyFolderTemplateFromContextActionBundle_zh extends ListResourceBundle {
	@Override
	protected final Object[][] getContents() {
		return contents;
	}
	final static Object[][] contents = {
		{ "Name", "复制文件夹模板..."  },
		{ "ShortDescription", "复制文件夹模板"  },
		{ "MENU_TEXT", "复制文件夹模板..."  },
		{ "NameCopyFolderTemplate", "复制文件夹模板..."  },
	};
	/**
	 * Must match the NameCopyFolderTemplate row key, or a lookup through it throws
	 * MissingResourceException.
	 */
	public static final String NAME_COPYFOLDER_TEMPLATE = "NameCopyFolderTemplate";
}
