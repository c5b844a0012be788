/*
 * Chinese name and tooltip for the action that previews new baseline project versions and changes
 * the version template.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: PreviewVersionsActionBundle_zh.java,2:java:BJ#1 %")
public class PreviewVersionsActionBundle_zh extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() 
	{
		return contents;
	}

	/**
	 * This bundle defines only two keys. It has no mnemonic or icon entry.
	 */
	static final Object[][] contents =
	{
			{"Name", "预览版本"}, //$NON-NLS-1$
			{"ShortDescription", "预览新基线项目的版本，变更版本模板"} //$NON-NLS-1$
	};
}
