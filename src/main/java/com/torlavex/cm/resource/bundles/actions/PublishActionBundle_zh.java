/*
 * Chinese name, tooltip and 'H' mnemonic for the action that publishes the selected baseline.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: PublishActionBundle_zh.java,2:java:BJ#1 %")
public class PublishActionBundle_zh extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() 
	{
		return CONTENTS;
	}

	/**
	 * The 'H' mnemonic matches the (H) in Name.
	 */
	static final Object[][] CONTENTS =
	{
			{"Name", "公布(H)"}, //$NON-NLS-1$
			{"ShortDescription", "公布选中的基线"}, //$NON-NLS-1$
			{"MNEMONIC", 'H'} //$NON-NLS-1$
	};
}
