/*
 * Provides the English base of the favorites action bundle family. ResourceBundle falls back to it
 * when no _ja or _zh variant matches the locale, and for any key a chosen variant lacks. It holds
 * one combined add/remove label and one label for each direction.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: AddToFavoritesActionBundle.java,2:java:J#1 %")
public class AddToFavoritesActionBundle extends ListResourceBundle
{
	/**
	 * The slash is part of the key text only. This key holds the two-way label, while the next two
	 * keys hold the one-direction labels.
	 */
	public static final String FAVORITE_RELEASES= "AddToFavorites/RemoveFromFavorites";
	public static final String ADD_TO_FAVORITES = "AddToFavorites";
	public static final String REMOVE_FROM_FAVORITES = "RemoveFromFavorites";
	static final Object[][] contents = 
	{
	    	{"Name", "Add to Favorites/Remove from Favorites"},
	        {"ShortDescription", "Add to Favorites/Remove from Favorites"},
	        {FAVORITE_RELEASES, "Add to Favorites/Remove from Favorites"},
	        {ADD_TO_FAVORITES, "Add to Favorites"},
	        {REMOVE_FROM_FAVORITES, "Remove from Favorites"}
	};

	protected Object[][] getContents()
	{
	    return contents;
	}    
}
