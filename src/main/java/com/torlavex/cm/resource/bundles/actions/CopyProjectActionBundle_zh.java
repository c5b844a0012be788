/*
 * Supplies Simplified Chinese text for the copy actions. java.util.ResourceBundle calls
 * getContents and builds a key-to-value table from the returned pairs. The public constants give
 * callers names for keys, so they need not repeat literal strings. The generic keys Name,
 * ShortDescription, MENU_TEXT and MNEMONIC have no constants and are looked up by literal.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CopyProjectActionBundle_zh.java,4:java:BJ#1 %")
public class CopyProjectActionBundle_zh extends ListResourceBundle  {
	public CopyProjectActionBundle_zh() { super(); }
	
	public static final String  NAME_COPYOBJECT	= "NameCopyObject";
	public static final String  SHORT_DESCRIPTION_COPYOBJECT	= "ShortDescriptionCopyObject";
	public static final String  NAME_COPYTASK	= "NameCopyTask";
	public static final String  SHORT_DESCRIPTION_COPYTASK	= "ShortDescriptionCopyTask";
	public static final String  NAME_COPYPROJECT	= "NameCopyProject";
	public static final String  SHORT_DESCRIPTION_COPYPROJECT	="ShortDescriptionCopyProject";
	public static final String  OPTION_NAME	="OptionName";
	public static final String  NAME_COPYFOLDER = "NameCopyFolder";
	public static final String  SHORT_DESCRIPTION_COPYFOLDER ="ShortDescriptionCopyFolder";
	public static final String	NAME_COPYFOLDER_TEMPLATE = "NameCopyFolderTemplate";
	public static final String	NAME_COPYRELEASE="NameCopyRelease";
	public static final String  NAME_COPYPROCESS = "NameCopyProcess" ; 
	/**
	 * The base bundle's key, which CopyProjectAction reads for baselines and project groupings.
	 */
	public static final String	NAME_COPYPROJECTS = "NameCopyProjects" ; 
	
	/**
	 * Every value is a String except MNEMONIC, which holds a Character. ResourceBundle.getString
	 * casts its result to String and would throw ClassCastException on that entry, so read it with
	 * getObject.
	 */
	private static final Object[][] contents = {
		{"Name","复制项目(C)"},
		{"ShortDescription","复制选中的项目，供个人使用"},
		{"MENU_TEXT","复制项目(C)..."},
		{"MNEMONIC", 'C'},
		{"NameCopyProjects","复制项目..."},
		{"NameCopyTask","复制任务..."},
		{"NameCopyObject","复制对象(C)..."},
		{"NameCopyProject","复制项目..."},
		{"NameCopyFolder","复制文件夹..."},
		{"NameCopyFolderTemplate","复制文件夹模板..."},
		{"OptionName","复制项目"},
		{"NameCopyRelease","复制发布标识..."}  ,
		{"NameCopyProcess","复制流程..."} 	
	};

	/**
	 * Returns the same static array on every call. ListResourceBundle loads it into a hash table
	 * once, so if a key appears twice, the later pair's value is the one kept.
	 */
	protected Object[][] getContents() {
		return contents;
	}
}
