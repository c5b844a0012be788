/*
 * Japanese labels for the copy-process action, with a public constant that names the
 * NameCopyProcess key; a final getContents returns the table.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version( "%full_filespec: CopyProcessFromContextActionBundle_ja.java,2:java:BJ#1 %" )
public class CopyProcessFromContextActionBundle_ja extends ListResourceBundle {
	@Override
	protected final Object[][] getContents() {
		return contents;
	}
	final static Object[][] contents = {
		{ "Name", "プロセスのコピー..."  },
		{ "ShortDescription", "プロセスのコピー"  },
		{ "MENU_TEXT", "プロセスのコピー..."  },
		{ "NameCopyProcess", "プロセスのコピー..."  },
	};
	/**
	 * Same value as the row key above and as NAME_COPYPROCESS in CopyProjectActionBundle_ja.
	 */
	public static final String NAME_COPY_PROCESS = "NameCopyProcess";
}
