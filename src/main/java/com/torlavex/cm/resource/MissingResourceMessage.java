package com.torlavex.cm.resource;

import com.torlavex.cm.annotations.Version;

/**
 * Holder for display strings to log when loading a message from a resource
 * bundle fails. Intended to be used by resource bundles and/or resource
 * managers, not user code.
 */
@Version("%full_filespec: MissingResourceMessage.java,8:java:J#1 %")
public final class MissingResourceMessage
{
	/**
	 * To be appended to context before any parameters are appended to
	 * {@value MissingResourceMessage#MISSING_RESOURCE_BUNDLE} by messages that
	 * complain about missing resources.
	 * 
	 * @see MissingResourceMessage#MISSING_RESOURCE_BUNDLE
	 * @see MissingResourceMessage#MISSING_RESOURCE_STRING
	 * @see MissingResourceMessage#MISSING_RESOURCE_CHAR
	 * @see MissingResourceMessage#MISSING_RESOURCE_INTEGER
	 */
	public static final String MISSING_RESOURCE_BUNDLE = "Could not load resource bundle named ";

	/**
	 * To be appended to context before any parameters are appended to
	 * {@value MissingResourceMessage#MISSING_RESOURCE_STRING} by messages that
	 * complain about missing resources.
	 * 
	 * @see MissingResourceMessage#MISSING_RESOURCE_BUNDLE
	 * @see MissingResourceMessage#MISSING_RESOURCE_STRING
	 * @see MissingResourceMessage#MISSING_RESOURCE_CHAR
	 * @see MissingResourceMessage#MISSING_RESOURCE_INTEGER
	 */
	public static final String MISSING_RESOURCE_STRING = "Could not find string resource for key ";

	/**
	 * To be appended to context before any parameters are appended to
	 * {@value MissingResourceMessage#MISSING_RESOURCE_CHAR} by messages that
	 * complain about missing resources.
	 * 
	 * @see MissingResourceMessage#MISSING_RESOURCE_BUNDLE
	 * @see MissingResourceMessage#MISSING_RESOURCE_STRING
	 * @see MissingResourceMessage#MISSING_RESOURCE_CHAR
	 * @see MissingResourceMessage#MISSING_RESOURCE_INTEGER
	 */
	public static final String MISSING_RESOURCE_CHAR = "Could not find char resource for key ";

	/**
	 * To be appended to context before any parameters are appended to
	 * {@value MissingResourceMessage#MISSING_RESOURCE_INTEGER} by messages that
	 * complain about missing resources.
	 * 
	 * @see MissingResourceMessage#MISSING_RESOURCE_BUNDLE
	 * @see MissingResourceMessage#MISSING_RESOURCE_STRING
	 * @see MissingResourceMessage#MISSING_RESOURCE_CHAR
	 * @see MissingResourceMessage#MISSING_RESOURCE_INTEGER
	 */
	public static final String MISSING_RESOURCE_INTEGER = "Could not find integer resource for key ";
}
