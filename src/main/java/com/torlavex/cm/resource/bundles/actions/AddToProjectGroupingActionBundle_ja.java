/*
 * Holds the Japanese text for an action that adds tasks to a project grouping, served by key
 * through ListResourceBundle. Besides the default Name and ShortDescription, it offers a label and
 * tooltip for each of four cases named object, task, membership conflict and mixed, plus an icon
 * path and a mnemonic.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: AddToProjectGroupingActionBundle_ja.java,2:java:BJ#1 %")
public class AddToProjectGroupingActionBundle_ja extends ListResourceBundle
{
	/**
	 * Each constant's value equals its own name. The NAME_ and SHORT_DESCRIPTION_ constants pair
	 * up by case, giving four labels and four tooltips.
	 */
	public static final String NAME_OBJECT = "NAME_OBJECT";
	public static final String NAME_TASK = "NAME_TASK";
	public static final String NAME_MEMBERSHIP_CONFLICT = "NAME_MEMBERSHIP_CONFLICT";
	public static final String NAME_MIXED = "NAME_MIXED";
	public static final String SHORT_DESCRIPTION_OBJECT = "SHORT_DESCRIPTION_OBJECT";
	public static final String SHORT_DESCRIPTION_TASK = "SHORT_DESCRIPTION_TASK";
	public static final String SHORT_DESCRIPTION_MEMBERSHIP_CONFLICT = "SHORT_DESCRIPTION_MEMBERSHIP_CONFLICT";
	public static final String SHORT_DESCRIPTION_MIXED = "SHORT_DESCRIPTION_MIXED";
	
	protected Object[][] getContents()
	{
		return contents;
	}
	/**
	 * Among the Name keys, only NAME_MEMBERSHIP_CONFLICT lacks the trailing ellipsis.
	 * SMALL_ICON_PATH is stored as a plain string, and the bundle loads no image from it. MNEMONIC
	 * 'T' matches the (T) in Name.
	 */
	static final Object[][] contents =
	{
			{"Name","プロジェクト・グルーピングに追加(T)..."},
			{NAME_OBJECT,"タスクをプロジェクト・グルーピングに追加..."},
			{NAME_TASK,"プロジェクト・グルーピングに追加..."},
			{NAME_MEMBERSHIP_CONFLICT,"タスクをプロジェクト・グルーピングに追加"},
			{NAME_MIXED,"プロジェクト・グルーピングに追加..."},
			{"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/addToProjectGrouping.gif"},
			{"ShortDescription", "選択したタスクをプロジェクト・グルーピングに追加"},
			{SHORT_DESCRIPTION_OBJECT, "選択したオブジェクトの関連タスクをプロジェクト・グルーピングに追加"},
			{SHORT_DESCRIPTION_TASK, "選択したタスクをプロジェクト・グルーピングに追加"},
			{SHORT_DESCRIPTION_MEMBERSHIP_CONFLICT, "選択したタスクをプロジェクト・グルーピングに追加"},
			{SHORT_DESCRIPTION_MIXED, "プロジェクト・グルーピングに追加"},
			{"MNEMONIC", new Character('T')}
	};
}
