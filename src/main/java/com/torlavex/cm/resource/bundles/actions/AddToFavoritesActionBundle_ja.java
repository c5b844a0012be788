/*
 * Gives the Japanese favorites labels under the same keys as the English base bundle, so a
 * Japanese locale resolves every key here before any fallback.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: AddToFavoritesActionBundle_ja.java,2:java:BJ#1 %")
public class AddToFavoritesActionBundle_ja extends ListResourceBundle
{
	/**
	 * These key values must match the base bundle's exactly, or lookups would fall back to
	 * English.
	 */
	public static final String FAVORITE_RELEASES= "AddToFavorites/RemoveFromFavorites";
	public static final String ADD_TO_FAVORITES = "AddToFavorites";
	public static final String REMOVE_FROM_FAVORITES = "RemoveFromFavorites";
	/**
	 * Name, ShortDescription and the combined key all carry the same two-way label.
	 */
	static final Object[][] contents = 
	{
	    	{"Name", "お気に入りに追加/お気に入りから削除"},
	        {"ShortDescription", "お気に入りに追加/お気に入りから削除"},
	        {FAVORITE_RELEASES, "お気に入りに追加/お気に入りから削除"},
	        {ADD_TO_FAVORITES, "お気に入りに追加"},
	        {REMOVE_FROM_FAVORITES, "お気に入りから削除"}
	};

	protected Object[][] getContents()
	{
	    return contents;
	}    
}
