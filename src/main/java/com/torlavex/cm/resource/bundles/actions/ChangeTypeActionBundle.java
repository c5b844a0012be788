/*
 * Supplies the action label and mnemonic for changing an object's type. It also supplies a dialog
 * title, plus an action message and a status message, each in a plain form and a formatted form.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ChangeTypeActionBundle.java,12:java:J#1 %")
public class ChangeTypeActionBundle extends ListResourceBundle
{
	public static final String DIALOG_TITLE = "DIALOG_TITLE";
	public static final String DEFAULT_ACTION_MESSAGE = "DEFAULT_ACTION_MESSAGE";
	/**
	 * Fill {0} with a type and {1} with a file name. For example, "text" and "a.c" give "Change
	 * type of text file, a.c, to:".
	 */
	public static final String FORMATTED_ACTION_MESSAGE = "FORMATTED_ACTION_MESSAGE";
	/**
	 * This message has no placeholders and should be shown as read: MessageFormat would treat its
	 * apostrophe as a quote character.
	 */
	public static final String DEFAULT_STATUS_MESSAGE = "DEFAULT_STATUS_MESSAGE";
	/**
	 * {0} is the object and {1} is the new type, in that order, unlike FORMATTED_ACTION_MESSAGE.
	 */
	public static final String FORMATTED_STATUS_MESSAGE = "FORMATTED_STATUS_MESSAGE";

	protected Object[][] getContents()
	{
		return contents;
	}

	final static Object[][] contents = {
		{ "Name", "Change Type..." },
		{ "ShortDescription", "Change the type of the selected object" },
		{ "MNEMONIC", 'G' },
		{ DIALOG_TITLE, "Change Type" },
		{ DEFAULT_ACTION_MESSAGE, "Choose a new type for the selected object:" },
		{ FORMATTED_ACTION_MESSAGE, "Change type of {0} file, {1}, to:" },
		{ DEFAULT_STATUS_MESSAGE, "Changing the selected object's type" },
		{ FORMATTED_STATUS_MESSAGE, "Changing the type of object {0} to {1}" }
	};
}
