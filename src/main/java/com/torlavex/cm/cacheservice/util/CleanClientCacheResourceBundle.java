/*
 * English messages for the cleanup tool, looked up by key through ResourceBundle.getBundle with
 * this class's name; entries containing {0} and {1} are filled by MessageFormat with the cvid and
 * its path.
 */
package com.torlavex.cm.cacheservice.util;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CleanClientCacheResourceBundle.java,1:java:J#1 %")
public class CleanClientCacheResourceBundle extends ListResourceBundle{

	/**
	 * Key and message pairs; CleanClientCache calls getString with these keys, so renaming a key
	 * here needs the same change at each call site.
	 */
	private final static Object contents[][] = { { 
			"no_repository", "Cache server repository does not exist"
		}, {
			"no_db_option", "Specify the option -db or /db with valid dbname."
		}, {
			"one_db_server", "Specified dbid should be running on only one server."
		}, {
			"no_db_server", "Specified dbid is not running on any server."
		}, {
			"cvid_deletion_failed", "The cvid {0} could not be deleted. Try deleting manually from the path {1}"
		}, {
			"cvid_file_read_failed", "The specified cvid file could not be read"
		}, {
			"expiry_days_number", "Expiry days should be a positive number to specify number of days."
		}, {
			"one_object_for_clean", "Specify atleast one object to clean."
		}, {
			"no_cvid", "The cvid {0} does not exist."
		}, {
			"cvid_cleared", "The object with cvid {0} is cleared from cache."
		}
	};

	@Override
	protected Object[][] getContents() {
		return contents;
	}

	public CleanClientCacheResourceBundle() {
		super();
	}
}
