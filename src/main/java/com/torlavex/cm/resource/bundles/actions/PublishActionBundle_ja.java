/*
 * Japanese name, tooltip and 'H' mnemonic for the action that publishes the selected baseline.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: PublishActionBundle_ja.java,2:java:BJ#1 %")
public class PublishActionBundle_ja extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() 
	{
		return CONTENTS;
	}

	/**
	 * The array here is named CONTENTS, and getContents returns it.
	 */
	static final Object[][] CONTENTS =
	{
			{"Name", "公開(H)"}, //$NON-NLS-1$
			{"ShortDescription", "選択したベースラインを公開"}, //$NON-NLS-1$
			{"MNEMONIC", 'H'} //$NON-NLS-1$
	};
}
