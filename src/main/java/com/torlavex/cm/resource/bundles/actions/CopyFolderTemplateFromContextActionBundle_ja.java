/*
 * Japanese labels for the copy-folder-template action. getContents is final, so a subclass cannot
 * replace the returned table.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version( "%full_filespec: CopyFolderTemplateFromContextActionBundle_ja.java,2:java:BJ#1 %" )
public class CopyFolderTemplateFromContextActionBundle_ja extends ListResourceBundle {
	@Override
	protected final Object[][] getContents() {
		return contents;
	}
	final static Object[][] contents = {
		{ "Name", "フォルダー・テンプレートのコピー..."  },
		{ "ShortDescription", "フォルダー・テンプレートのコピー"  },
		{ "MENU_TEXT", "フォルダー・テンプレートのコピー..."  },
		{ "NameCopyFolderTemplate", "フォルダー・テンプレートのコピー..."  },
	};
	/**
	 * Equals the NameCopyFolderTemplate key above; CopyProjectActionBundle_ja uses the same string
	 * as a key.
	 */
	public static final String NAME_COPYFOLDER_TEMPLATE = "NameCopyFolderTemplate";
}
