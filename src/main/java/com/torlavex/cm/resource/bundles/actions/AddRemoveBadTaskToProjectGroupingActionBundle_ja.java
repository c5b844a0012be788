/*
 * Supplies Japanese text for an action that either adds a bad task to a project grouping or
 * removes one. Each direction has its own name key and description key, and there are also a
 * generic Name and a generic ShortDescription. The generic Name equals the remove name with the
 * (D) marker appended, which matches mnemonic D. The generic ShortDescription equals the add
 * description. So text that must agree with the current direction has to come from the
 * direction-specific keys exposed by the constants.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: AddRemoveBadTaskToProjectGroupingActionBundle_ja.java,2:java:BJ#1 %")
public class AddRemoveBadTaskToProjectGroupingActionBundle_ja extends ListResourceBundle {
	
	/**
	 * Name keys for the two directions. Neither value carries the (D) marker; only the generic
	 * Name does.
	 */
	public static final String NAME_REMOVE_BAD_TASK = "NAME_REMOVE_BAD_TASK";
	public static final String NAME_ADD_BAD_TASK = "NAME_ADD_BAD_TASK";

	/**
	 * Description keys. In this bundle each description value is identical to the matching name
	 * value.
	 */
	public static final String SHORT_DESCRIPTION_REMOVE_BAD_TASK = "SHORT_DESCRIPTION_REMOVE_BAD_TASK";
	public static final String SHORT_DESCRIPTION_ADD_BAD_TASK = "SHORT_DESCRIPTION_ADD_BAD_TASK";

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.ResourceBundle#getContents()
	 */
	protected Object[][] getContents() {
		// Returns the static table. Its seven entries have distinct keys, so no entry replaces
		// another when the lookup map is built.
		return contents;
	}

	/** The contents affiliated to the add/remove bad task action **/
	static final Object[][] contents = {
			{ "Name", 
					"\u554F\u984C\u30BF\u30B9\u30AF\u3092\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u30FB\u30B0\u30EB\u30FC\u30D4\u30F3\u30B0\u304B\u3089\u524A\u9664(D)"},
			{ "NAME_REMOVE_BAD_TASK", 
                    "\u554F\u984C\u30BF\u30B9\u30AF\u3092\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u30FB\u30B0\u30EB\u30FC\u30D4\u30F3\u30B0\u304B\u3089\u524A\u9664"},
            { "NAME_ADD_BAD_TASK", 
                    "\u554F\u984C\u30BF\u30B9\u30AF\u3092\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u30FB\u30B0\u30EB\u30FC\u30D4\u30F3\u30B0\u306B\u8FFD\u52A0"},
            { "ShortDescription", 
            		"\u554F\u984C\u30BF\u30B9\u30AF\u3092\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u30FB\u30B0\u30EB\u30FC\u30D4\u30F3\u30B0\u306B\u8FFD\u52A0"},
			{ "SHORT_DESCRIPTION_REMOVE_BAD_TASK", 
					"\u554F\u984C\u30BF\u30B9\u30AF\u3092\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u30FB\u30B0\u30EB\u30FC\u30D4\u30F3\u30B0\u304B\u3089\u524A\u9664"},
            { "SHORT_DESCRIPTION_ADD_BAD_TASK", 
                    "\u554F\u984C\u30BF\u30B9\u30AF\u3092\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u30FB\u30B0\u30EB\u30FC\u30D4\u30F3\u30B0\u306B\u8FFD\u52A0"},
            { "MNEMONIC", Character.valueOf('D')}
	};

}
