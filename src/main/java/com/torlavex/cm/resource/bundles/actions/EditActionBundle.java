/*
 * Provides the English text for the edit/view action, with separate labels for the modifiable,
 * non-modifiable and disabled cases and a delimiter string.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: EditActionBundle.java,18:java:J#1 %")
public class EditActionBundle extends ListResourceBundle
{
	public static final String MODIFIABLE_NAME = "MODIFIABLE_NAME";
	public static final String NON_MODIFIABLE_NAME = "NON_MODIFIABLE_NAME";
	public static final String DISABLED_NAME = "DISABLED_NAME";
	/**
	 * Joining MODIFIABLE_NAME, DELIMITER and NON_MODIFIABLE_NAME values gives "Edit" + "/" +
	 * "View" = "Edit/View", the same text as DISABLED_NAME and Name.
	 */
	public static final String DELIMITER = "DELIMITER";

	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents =
		{
	      {"Name", "Edit/View"},
          {"ShortDescription", "Edit/View the selected objects"},
	      {"MNEMONIC", 'E'},
	      {MODIFIABLE_NAME, "Edit"},
	      {NON_MODIFIABLE_NAME, "View"},
	      {DISABLED_NAME, "Edit/View"},
	      {DELIMITER, "/"}
	   };
}
