/*
 * Japanese name, tooltip and 'G' mnemonic for the action that shows related project grouping
 * properties.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ProjectGroupingActionBundle_ja.java,2:java:BJ#1 %")
public class ProjectGroupingActionBundle_ja extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() 
	{
		return contents;
	}

	/**
	 * The 'G' mnemonic corresponds to the (G) in Name and must be read with getObject.
	 */
	static final Object[][] contents =
	{
			{"Name", "プロジェクト・グルーピング・プロパティー(G)"}, //$NON-NLS-1$
			{"ShortDescription", "関連プロジェクト・グルーピング・プロパティーを表示"}, //$NON-NLS-1$
			{"MNEMONIC", 'G'} //$NON-NLS-1$
	};
}
