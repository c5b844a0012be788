/*
 * Chinese name, tooltip and 'G' mnemonic for the action that shows related project grouping
 * properties.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ProjectGroupingActionBundle_zh.java,3:java:BJ#1 %")
public class ProjectGroupingActionBundle_zh extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() 
	{
		return contents;
	}

	/**
	 * Name ends with (G), which matches the Character mnemonic 'G'.
	 */
	static final Object[][] contents =
	{
			{"Name", "项目分组集属性(G)"}, //$NON-NLS-1$
			{"ShortDescription", "显示相关项目分组集属性"}, //$NON-NLS-1$
			{"MNEMONIC", 'G'} //$NON-NLS-1$
	};
}
