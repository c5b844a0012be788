/*
 * Chinese labels for the copy-process action, with a public constant that names the
 * NameCopyProcess key; a final getContents returns the table.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version( "%full_filespec: CopyProcessFromContextActionBundle_zh.java,2:java:BJ#1 %" )
public class CopyProcessFromContextActionBundle_zh extends ListResourceBundle {
	@Override
	protected final Object[][] getContents() {
		return contents;
	}
	final static Object[][] contents = {
		{ "Name", "复制流程..."  },
		{ "ShortDescription", "复制流程"  },
		{ "MENU_TEXT", "复制流程..."  },
		{ "NameCopyProcess", "复制流程..."  },
	};
	/**
	 * Must equal the NameCopyProcess row key, or a lookup through it throws
	 * MissingResourceException.
	 */
	public static final String NAME_COPY_PROCESS = "NameCopyProcess";
}
