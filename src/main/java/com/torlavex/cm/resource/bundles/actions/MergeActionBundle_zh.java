/*
 * Holds the Chinese text for the merge action, with separate keys for merging selected objects and
 * for merging the work area with database files. The icon path and mnemonic are the same as in the
 * Japanese bundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: MergeActionBundle_zh.java,2:java:BJ#1 %")
public class MergeActionBundle_zh extends ListResourceBundle
{
	/**
	 * The constants hold their own names, so the variant lookup keys stay in one place.
	 */
	public static final String SHORT_DESCRIPTION_OBJECT = "SHORT_DESCRIPTION_OBJECT";
	public static final String SHORT_DESCRIPTION_CONFLICT = "SHORT_DESCRIPTION_CONFLICT";

	public static final String NAME_OBJECT = "NAME_OBJECT";
	public static final String NAME_CONFLICT = "NAME_CONFLICT";

	public static final String MESSAGE_OBJECT = "MESSAGE_OBJECT";
	public static final String MESSAGE_CONFLICT = "MESSAGE_CONFLICT";
	
	@Override
	protected Object[][] getContents() 
	{
	    return contents;
	}

	/**
	 * "Name" and "ShortDescription" equal the strings behind javax.swing.Action.NAME and
	 * SHORT_DESCRIPTION. The 'M' mnemonic matches the (M) shown in Name.
	 */
	static final Object[][] contents =
	{ 
	    { "Name", "合并(M)" }, //$NON-NLS-1$
	    { NAME_OBJECT, "合并" }, //$NON-NLS-1$
	    { NAME_CONFLICT, "合并工作区及数据库文件" }, //$NON-NLS-1$
	    
		{ "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/merge.gif" }, //$NON-NLS-1$ //$NON-NLS-2$
		{ "ShortDescription", "合并选中的对象" }, //$NON-NLS-1$
		{ SHORT_DESCRIPTION_OBJECT, "合并选中的对象" }, //$NON-NLS-1$
		{ SHORT_DESCRIPTION_CONFLICT, "合并工作区及数据库文件" }, //$NON-NLS-1$
		{ MESSAGE_OBJECT, "正在合并选中的文件..." }, //$NON-NLS-1$
		{ MESSAGE_CONFLICT, "正在合并工作区和数据库文件..." }, //$NON-NLS-1$
		{ "MNEMONIC", 'M' }, //$NON-NLS-1$
	};
}
