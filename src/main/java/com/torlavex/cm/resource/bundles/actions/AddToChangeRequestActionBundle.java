/*
 * Holds the action name and short description for adding selected tasks to change requests.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: AddToChangeRequestActionBundle.java,2:java:BJ#1 %")
@SuppressWarnings("nls")
public class AddToChangeRequestActionBundle extends ListResourceBundle
{
	/**
	 * These keys equal the string values of Swing's Action.NAME and Action.SHORT_DESCRIPTION, so
	 * each entry can be copied onto an Action under the same key.
	 */
	final static Object[][] CONTENTS = {
			{ "Name", "Add to Change Request..." },
			{ "ShortDescription", "Add the selected task(s) to change request(s)" } };

	@Override
	protected Object[][] getContents()
	{
		return CONTENTS;
	}
}
