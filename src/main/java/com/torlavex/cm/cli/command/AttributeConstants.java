/*
 * Option ids shared by the attribute command executors in this package, so they look up the same
 * parsed options by one name.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: AttributeConstants.java,J#4:java:UJ#1 %")
final class AttributeConstants
{
	/*package-scope*/ static final String APPEND_OPTION_ID = "attr_append";
	/*package-scope*/ static final String SUBALL_OPTION_ID = "attr_suball";
	/*package-scope*/ static final String SUBPROJ_OPTION_ID = "attr_subproject";
	/*package-scope*/ static final String FORCE_OPTION_ID = "attr_force";
	/*package-scope*/ static final String TYPE_OPTION_ID = "attr_type";
	/*package-scope*/ static final String VALUE_OPTION_ID = "attr_value";
	/*package-scope*/ static final String LIST_ALL_OPTION_ID = "attr_list_all";
	/*package-scope*/ static final String LIST_INHERITED_OPTION_ID = "attr_list_inherited";

	/**
	 * Private so the class only holds constants and is never instantiated.
	 */
	private AttributeConstants()
    {
	}
}
