/*
 * Names the keys read from an option's attribute map; AbstractOptionDefinition.isHidden looks up
 * HIDDEN.
 */
package com.torlavex.cm.cli.parser;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: AttributeNames.java,1:java:UJ#1 %")
final class AttributeNames
{
	static final String HIDDEN = "hidden";

	private AttributeNames()
	{
		/*
		 * Contains only constants
		 */
	}
}
