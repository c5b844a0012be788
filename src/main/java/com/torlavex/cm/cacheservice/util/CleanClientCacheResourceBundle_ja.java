package com.torlavex.cm.cacheservice.util;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CleanClientCacheResourceBundle_ja.java,2:java:J#1 %")
public class CleanClientCacheResourceBundle_ja extends ListResourceBundle{

	/**
	 * Japanese-locale counterpart of CleanClientCacheResourceBundle, chosen by
	 * ResourceBundle.getBundle through the _ja suffix when the default locale is Japanese. It
	 * defines the same ten keys as the English bundle, so getString in CleanClientCache finds each
	 * key here. A key missing from this class would fall back to the parent base bundle. Messages
	 * are stored as Unicode escapes.
	 */
	private final static Object contents[][] = { { 
			"no_repository", "\u30ad\u30e3\u30c3\u30b7\u30e5\u30fb\u30b5\u30fc\u30d0\u30fc\u306e\u30ea\u30dd\u30b8\u30c8\u30ea\u30fc\u304c\u5b58\u5728\u3057\u307e\u305b\u3093"
		}, {
			"no_db_option", "\u6709\u52b9\u306a dbname \u3068\u4e00\u7dd2\u306b\u30aa\u30d7\u30b7\u30e7\u30f3 -db \u307e\u305f\u306f /db \u3092\u6307\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002"
		}, {
			"one_db_server", "\u6307\u5b9a\u3055\u308c\u305f dbid \u306f\u30011 \u53f0\u306e\u30b5\u30fc\u30d0\u30fc\u4e0a\u3067\u306e\u307f\u5b9f\u884c\u3055\u308c\u3066\u3044\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002"
		}, {
			"no_db_server", "\u6307\u5b9a\u3055\u308c\u305f dbid \u306f\u3001\u3069\u306e\u30b5\u30fc\u30d0\u30fc\u3067\u3082\u5b9f\u884c\u3055\u308c\u3066\u3044\u307e\u305b\u3093\u3002"
		}, {
			"cvid_deletion_failed", "The cvid {0} could not be deleted. Try deleting manually from the path {1}"
		}, {
			"cvid_file_read_failed", "\u6307\u5b9a\u3055\u308c\u305f cvid \u30d5\u30a1\u30a4\u30eb\u3092\u8aad\u307f\u53d6\u308c\u307e\u305b\u3093\u3067\u3057\u305f"
		}, {
			"expiry_days_number", "\u6709\u52b9\u671f\u9650\u65e5\u6570\u306f\u3001\u6b63\u6570\u3067\u65e5\u6570\u3092\u6307\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002"
		}, {
			"one_object_for_clean", "\u30af\u30ea\u30fc\u30f3\u30a2\u30c3\u30d7\u3059\u308b\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u306f\u5c11\u306a\u304f\u3068\u3082 1 \u3064\u6307\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002"
		}, {
			"no_cvid", "cvid {0} \u304c\u5b58\u5728\u3057\u307e\u305b\u3093\u3002"
		}, {
			"cvid_cleared", "cvid {0} \u306e\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u306f\u30ad\u30e3\u30c3\u30b7\u30e5\u304b\u3089\u30af\u30ea\u30a2\u3055\u308c\u307e\u3057\u305f\u3002"
		}
	};

	/**
	 * Returns the shared array itself, which ListResourceBundle reads to build its key lookup.
	 */
	@Override
	protected Object[][] getContents() {
		return contents;
	}

	public CleanClientCacheResourceBundle_ja() {
		super();
	}
}
