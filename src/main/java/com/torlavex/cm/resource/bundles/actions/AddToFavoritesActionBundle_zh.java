/*
 * Gives the Chinese favorites labels under the same keys as the English base bundle, so a Chinese
 * locale resolves all five keys here.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: AddToFavoritesActionBundle_zh.java,2:java:BJ#1 %")
public class AddToFavoritesActionBundle_zh extends ListResourceBundle
{
	/**
	 * Keep these key strings equal to the base bundle's. A mismatch makes the lookup drop to the
	 * English text.
	 */
	public static final String FAVORITE_RELEASES= "AddToFavorites/RemoveFromFavorites";
	public static final String ADD_TO_FAVORITES = "AddToFavorites";
	public static final String REMOVE_FROM_FAVORITES = "RemoveFromFavorites";
	/**
	 * The first three entries share the combined add/remove label, and the last two split it by
	 * direction.
	 */
	static final Object[][] contents = 
	{
	    	{"Name", "添加至收藏夹/从收藏夹中除去"},
	        {"ShortDescription", "添加至收藏夹/从收藏夹中除去"},
	        {FAVORITE_RELEASES, "添加至收藏夹/从收藏夹中除去"},
	        {ADD_TO_FAVORITES, "添加至收藏夹"},
	        {REMOVE_FROM_FAVORITES, "从收藏夹中除去"}
	};

	protected Object[][] getContents()
	{
	    return contents;
	}    
}
