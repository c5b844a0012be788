/*
 * Japanese name and tooltip for the action that previews the versions of a new baseline project
 * and changes its version template.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: PreviewVersionsActionBundle_ja.java,2:java:BJ#1 %")
public class PreviewVersionsActionBundle_ja extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() 
	{
		return contents;
	}

	/**
	 * There is no MNEMONIC or icon entry, so looking those keys up here throws
	 * MissingResourceException unless a parent bundle supplies them.
	 */
	static final Object[][] contents =
	{
			{"Name", "バージョンのプレビュー"}, //$NON-NLS-1$
			{"ShortDescription", "新しいベースライン・プロジェクトのバージョンをプレビューしてバージョン・テンプレートを変更"} //$NON-NLS-1$
	};
}
