/*
 * Supplies the Japanese name, descriptions, progress messages, icon path and mnemonic for the
 * merge action; ResourceBundle.getBundle picks this class for Japanese locales by its _ja suffix.
 * There are two variants: merging selected objects, and merging the work area with database files.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: MergeActionBundle_ja.java,2:java:BJ#1 %")
public class MergeActionBundle_ja extends ListResourceBundle
{
	/**
	 * Each key constant's value is its own name, so callers can use these compile-time constants
	 * instead of repeating the literal key strings.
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
	 * Every value is a String except MNEMONIC, which is a boxed Character. Read it with getObject,
	 * because getString would throw ClassCastException.
	 */
	static final Object[][] contents =
	{ 
	    { "Name", "マージ(M)" }, //$NON-NLS-1$
	    { NAME_OBJECT, "マージ" }, //$NON-NLS-1$
	    { NAME_CONFLICT, "ワークエリアとデータベース・ファイルをマージ" }, //$NON-NLS-1$
	    
		{ "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/merge.gif" }, //$NON-NLS-1$ //$NON-NLS-2$
		{ "ShortDescription", "選択したオブジェクトをマージ" }, //$NON-NLS-1$
		{ SHORT_DESCRIPTION_OBJECT, "選択したオブジェクトをマージ" }, //$NON-NLS-1$
		{ SHORT_DESCRIPTION_CONFLICT, "ワークエリアとデータベース・ファイルをマージ" }, //$NON-NLS-1$
		{ MESSAGE_OBJECT, "選択したオブジェクトのマージ中..." }, //$NON-NLS-1$
		{ MESSAGE_CONFLICT, "ワークエリアとデータベース・ファイルのマージ中..." }, //$NON-NLS-1$
		{ "MNEMONIC", 'M' }, //$NON-NLS-1$
	};
}
