package com.torlavex.cm.migrate;

import com.torlavex.cm.annotations.Version;

/**
 * <p>Enumeration of possible values of an option type. The option type is used to determine whether it is mandatory or optional.</p>
 */
@Version("%full_filespec: OptionType.java,1:java:J#1 %")
public enum OptionType {
	/**
	 * Each MigrateValue reports one of these through optionType().
	 */
	OPTIONAL, MANDATORY;
}
